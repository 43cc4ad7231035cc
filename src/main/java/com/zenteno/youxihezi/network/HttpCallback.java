/*
 * Receives the outcome of an HTTP POST made by HttpRequester.
 */
package com.zenteno.youxihezi.network;

public interface HttpCallback {
	// resultCode: 3 编码或 IO 错误, 5 协议错误, 6 非 200 状态, 8 成功（附带响应内容）
	public void onResult(int resultCode,String response);
}
