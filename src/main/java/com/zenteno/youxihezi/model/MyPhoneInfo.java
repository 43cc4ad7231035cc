/*
 * Gathers details about a phone and the client making a request: a bound phone number, the device
 * maker, name and versions, power and keyboard state, two identifiers, an app URI, and the client
 * name, version and code. Each instance field is private and is set and read only through its
 * accessor pair, and toString joins the fields into one bracketed line.
 */
package com.zenteno.youxihezi.model;

import java.io.Serializable;

public class MyPhoneInfo implements Serializable {
	/**
	 * Fixing the serial version at 1 stops Java serialization from rejecting stored objects after
	 * fields are added or removed; added fields simply read back as their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String Phone;// 绑定手机号

	private String DeviceManufacturer;// 设备生产商

	private String DeviceName;// 设备上机子的名字

	private String DeviceFirmwareVersion;// 设备软件版本号

	private String DeviceHardwareVersion;// 设备硬件版本号

	private String PowerSource;// 电源连接状态

	/**
	 * The two keyboard flags are primitives, so an unset object reports false for both rather than
	 * an unknown state.
	 */
	private boolean IsKeyboardDeployed;// 键盘是否可用

	private boolean IsKeyboardPresent;// 是否有键盘

	private String AnonymousUserId;// 一个随机ID

	private String DeviceUniqueID;// 设备唯一ID

	private String AppUri;// 应用URI

	private String ReqClient;// 请求来源

	private String ReqClientVersion;// 请求来源版本号

	/**
	 * ReqClientCode is an int, so it reads 0 on a fresh object.
	 */
	private int ReqClientCode;

	/**
	 * Returns the static serial version constant; it is a class-level getter and is not tied to
	 * any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAnonymousUserId() {
		return AnonymousUserId;
	}

	public String getAppUri() {
		return AppUri;
	}

	public String getDeviceFirmwareVersion() {
		return DeviceFirmwareVersion;
	}

	public String getDeviceHardwareVersion() {
		return DeviceHardwareVersion;
	}

	public String getDeviceManufacturer() {
		return DeviceManufacturer;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public String getDeviceUniqueID() {
		return DeviceUniqueID;
	}

	public String getPhone() {
		return Phone;
	}

	public String getPowerSource() {
		return PowerSource;
	}

	public String getReqClient() {
		return ReqClient;
	}

	public int getReqClientCode() {
		return ReqClientCode;
	}

	public String getReqClientVersion() {
		return ReqClientVersion;
	}

	public boolean isIsKeyboardDeployed() {
		return IsKeyboardDeployed;
	}

	public boolean isIsKeyboardPresent() {
		return IsKeyboardPresent;
	}

	public void setAnonymousUserId(String anonymousUserId) {
		AnonymousUserId = anonymousUserId;
	}

	public void setAppUri(String appUri) {
		AppUri = appUri;
	}

	public void setDeviceFirmwareVersion(String deviceFirmwareVersion) {
		DeviceFirmwareVersion = deviceFirmwareVersion;
	}

	public void setDeviceHardwareVersion(String deviceHardwareVersion) {
		DeviceHardwareVersion = deviceHardwareVersion;
	}

	public void setDeviceManufacturer(String deviceManufacturer) {
		DeviceManufacturer = deviceManufacturer;
	}

	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}

	public void setDeviceUniqueID(String deviceUniqueID) {
		DeviceUniqueID = deviceUniqueID;
	}

	public void setIsKeyboardDeployed(boolean isKeyboardDeployed) {
		IsKeyboardDeployed = isKeyboardDeployed;
	}

	public void setIsKeyboardPresent(boolean isKeyboardPresent) {
		IsKeyboardPresent = isKeyboardPresent;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setPowerSource(String powerSource) {
		PowerSource = powerSource;
	}

	public void setReqClient(String reqClient) {
		ReqClient = reqClient;
	}

	public void setReqClientCode(int reqClientCode) {
		ReqClientCode = reqClientCode;
	}

	public void setReqClientVersion(String reqClientVersion) {
		ReqClientVersion = reqClientVersion;
	}

	/**
	 * Builds the text by plain concatenation, so any unset string field shows as the word null;
	 * the fields appear in declaration order, except ReqClientCode, which is left out.
	 */
	@Override
	public String toString() {
		return "MyPhoneInfo [Phone=" + Phone + ", DeviceManufacturer=" + DeviceManufacturer + ", DeviceName="
				+ DeviceName + ", DeviceFirmwareVersion=" + DeviceFirmwareVersion + ", DeviceHardwareVersion="
				+ DeviceHardwareVersion + ", PowerSource=" + PowerSource + ", IsKeyboardDeployed=" + IsKeyboardDeployed
				+ ", IsKeyboardPresent=" + IsKeyboardPresent + ", AnonymousUserId=" + AnonymousUserId
				+ ", DeviceUniqueID=" + DeviceUniqueID + ", AppUri=" + AppUri + ", ReqClient=" + ReqClient
				+ ", ReqClientVersion=" + ReqClientVersion + "]";
	}

}
