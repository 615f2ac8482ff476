/*
 * Keeps one AES key spec in a lazily created singleton and builds a new Cipher on every encrypt or
 * decrypt call, so Cipher objects are never shared between calls. encrypt and decrypt are
 * inverses: text is UTF-8 encoded, encrypted and then Base64-encoded on one line, and decrypt
 * trims its input and reverses those steps.
 */
package com.dalvelix.enterprise.tuniu.util.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 与服务器通信的字段加解密：AES(ECB/PKCS5Padding)，密文转Base64（纯ASCII）。
 * 登录、注册、修改密码等接口的表单字段逐个加密，服务器返回的整段内容解密后为JSON。
 */
public class CryptoHelper {

	/**
	 * 与服务器约定的密钥（16字节，AES-128）。原密钥不在代码中，需与服务器一致。
	 */
	public static final String KEY = "TuniuWordKey2015";

	/**
	 * PKCS5 padding rounds the ciphertext up to the next 16-byte block: 5 bytes of text become 16
	 * bytes (24 Base64 chars), and 16 bytes become 32 (44 chars).
	 */
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static CryptoHelper instance;

	private final SecretKeySpec keySpec;

	private CryptoHelper() {
		try {
			// The UTF-8 bytes of the key string become the raw key, so their byte count sets the
			// AES key size; UTF-8 is always supported, so this catch does not run in practice.
			keySpec = new SecretKeySpec(KEY.getBytes("UTF-8"), "AES");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized CryptoHelper getInstance() {
		if (instance == null) {
			instance = new CryptoHelper();
		}
		return instance;
	}

	/**
	 * 加密：UTF-8明文 -> AES -> Base64
	 */
	public String encrypt(String text) {
		// Checked failures are wrapped in IllegalStateException, so callers see only unchecked
		// errors; a null text throws NullPointerException.
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, keySpec);
			byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 解密：Base64 -> AES -> UTF-8明文
	 */
	public String decrypt(String text) throws GeneralSecurityException, UnsupportedEncodingException {
		// Unlike encrypt, failures here are declared: the wrong key, corrupted data or a length
		// that is not a whole number of blocks raise GeneralSecurityException, and malformed
		// Base64 raises IllegalArgumentException from Base64.decode.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		// trim removes surrounding whitespace and line breaks in the server response before it is
		// decoded.
		byte[] decrypted = cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT));
		return new String(decrypted, "UTF-8");
	}
}
