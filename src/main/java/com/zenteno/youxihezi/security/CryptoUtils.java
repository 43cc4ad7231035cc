/*
 * Turns the Base64 key into an X.509 public key and encrypts the UTF-8 text in pieces that each
 * fit one RSA block, then Base64-encodes the joined blocks; the other two methods only call
 * encrypt.
 */
package com.zenteno.youxihezi.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用服务端 RSA 公钥加密（公钥为 GetRsaKey 返回的 Base64 X.509 文本，存于 rsapbk）。
 * 密文为 RSA/ECB/PKCS1Padding 各块相连后的 Base64；公钥未取到或无效时返回空串。
 */
public final class CryptoUtils {

	public static String encrypt(String plain, String key) {
		try {
			RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] data = plain.getBytes("UTF-8");
			// PKCS#1 v1.5 padding takes 11 bytes a block, so a 1024-bit key allows 117 plain bytes
			// per 128-byte cipher block; 300 bytes become 3 blocks, or 384 bytes.
			int block = publicKey.getModulus().bitLength() / 8 - 11;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < data.length; i += block) {
				out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
			}
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	public static String encryptWithKey(String plain, String key) {
		return encrypt(plain, key);
	}

	/** 设备校验串 XCheck：加密后的设备 ID */
	public static String buildXCheck(String deviceId, String key) {
		return encrypt(deviceId, key);
	}
}
