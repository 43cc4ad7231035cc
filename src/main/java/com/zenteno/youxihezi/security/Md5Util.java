/*
 * Hashes the string's bytes in the platform default charset, so the same text can give different
 * digests on systems with different defaults.
 */
package com.zenteno.youxihezi.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算字符串的 MD5 摘要，返回小写十六进制字符串
 */
public final class Md5Util {
	
	public static String md5(String str){
		String s = str;
		byte[] btInput = null;
		try {
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(s.getBytes());
			btInput = mdInst.digest();
		}catch (NoSuchAlgorithmException e) {
		}
		StringBuffer sb = new StringBuffer(); 
		for(int i=0;i<btInput.length;i++) {
			// Pads bytes below 0x10 with a leading zero so every byte gives two hex digits; e.g.
			// 0x0a becomes "0a" and a 16-byte digest gives 32 characters.
			if((btInput[i]&0xff)<0x10)
				sb.append("0" + Integer.toHexString(btInput[i]&0xff));
			else
				sb.append(Integer.toHexString(btInput[i]&0xff));
		}
		return sb.toString();
	}
}
