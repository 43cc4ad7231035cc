/*
 * Plain holder for one record of a code, counts and IDs, each with an unchecked getter and setter.
 * All numeric fields are boxed Integers, so they read as null until set rather than 0.
 */
package com.zenteno.youxihezi.model.json;

public class TokenPackage
{
    private String Code;
    private Integer Count;
    private Integer ID;
    private Integer LiBaoID;   //礼包的ID
    private Integer UseCount;  //使用的个数
	public String getCode() {
		return Code;
	}
	public Integer getCount() {
		return Count;
	}
	public Integer getID() {
		return ID;
	}
	public Integer getLiBaoID() {
		return LiBaoID;
	}
	public Integer getUseCount() {
		return UseCount;
	}
	public void setCode(String code) {
		Code = code;
	}
	public void setCount(Integer count) {
		Count = count;
	}
	public void setID(Integer iD) {
		ID = iD;
	}
	public void setLiBaoID(Integer liBaoID) {
		LiBaoID = liBaoID;
	}
	public void setUseCount(Integer useCount) {
		UseCount = useCount;
	}
}
