/*
 * Provides MD5 and SHA-256 digests as lowercase hex, SHA-1 digests as raw bytes from an array, a
 * stream or a file, and AES/CBC/PKCS5Padding text encryption to Base64 with its reverse. Both AES
 * methods derive key and IV alike, so decryption needs a key whose first 16 UTF-8 bytes match. The
 * string methods signal failure with null or "", while the SHA-1 methods throw IOException.
 */
package com.fensarix.common;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommonEncrypt {
	public String getMD5(String data) {
		// getBytes() without a charset uses the platform default, so non-ASCII text can hash
		// differently where the defaults differ. The same applies to getSHA256(String).
		return getMD5(data.getBytes());
	}

	public String getMD5(byte[] data) {
		MessageDigest messageDigest = null;
		String result = null;
		StringBuilder stringBuilder = new StringBuilder();

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(data);

			byte byteData[] = messageDigest.digest();
			for (int i = 0; i < byteData.length; i++) {
				// Adding 0x100 forces three hex digits, and substring(1) drops the first, so every
				// byte keeps its leading zero: 0x0A becomes "10a" and then "0a".
				stringBuilder.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
			}

			result = stringBuilder.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result;
	}

	@SuppressLint("TrulyRandom")
	public String getAESEncrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			byte[] keyBytes = new byte[16];
			byte[] byteKey = key.getBytes("UTF-8");
			int len = byteKey.length;

			// The key is cut or zero-padded to exactly 16 bytes, giving AES-128. "abc" becomes its
			// 3 bytes followed by 13 zeros, and bytes past the 16th are ignored.
			if (len > keyBytes.length) {
				len = keyBytes.length;
			}

			System.arraycopy(byteKey, 0, keyBytes, 0, len);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

			// the padded key bytes double as the IV
			IvParameterSpec ivParameterSpec = new IvParameterSpec(keyBytes);

			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);

			byte[] results = cipher.doFinal(data.getBytes("UTF-8"));

			// Flag 0 is Base64.DEFAULT, which inserts line breaks; Base64.decode in getAESDecrypt
			// accepts them.
			return Base64.encodeToString(results, 0);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}

		// This is reached only after a caught exception. A null data or key throws
		// NullPointerException, which is not caught here.
		return "";
	}

	public String getAESDecrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			byte[] keyBytes = new byte[16];
			byte[] byteKey = key.getBytes("UTF-8");
			int keyLength = byteKey.length;

			if (keyLength > keyBytes.length) {
				keyLength = keyBytes.length;
			}

			System.arraycopy(byteKey, 0, keyBytes, 0, keyLength);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

			// the padded key bytes double as the IV
			IvParameterSpec ivParameterSpec = new IvParameterSpec(keyBytes);

			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
			// A wrong key, damaged text or bad Base64 all end in the catch below and return "",
			// the same value as an empty plaintext.
			byte[] results = cipher.doFinal(Base64.decode(data, 0));

			return new String(results, "UTF-8");
		} catch (Exception e) {

		}

		return "";
	}

	public String getSHA256(String data) {
		return getSHA256(data.getBytes());
	}

	public String getSHA256(byte[] data) {
		MessageDigest messageDigest = null;
		String result = null;
		StringBuilder stringBuilder = new StringBuilder();

		try {
			messageDigest = MessageDigest.getInstance("SHA-256");
			messageDigest.update(data);

			byte byteData[] = messageDigest.digest();
			for (int i = 0; i < byteData.length; i++) {
				stringBuilder.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
			}

			result = stringBuilder.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return result;
	}

	public byte[] getSHA1(byte[] bytes) throws IOException {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
			return messageDigest.digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			throw new IOException("SHA1 Algorithm Not Found", e);
		}
	}

	public byte[] getSHA1(InputStream inputStream) throws IOException {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
			byte[] buffer = new byte[1024];
			int read;

			// The stream is read in 1024-byte chunks until it returns -1. It is not closed here,
			// so the caller still owns it.
			while ((read = inputStream.read(buffer)) != -1) {
				messageDigest.update(buffer, 0, read);
			}

			return messageDigest.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException("SHA1 Algorithm Not Found", e);
		}
	}

	public byte[] getSHA1(File file) throws IOException {
		BufferedInputStream bufferedInputStream = null;

		try {
			bufferedInputStream = new BufferedInputStream(new FileInputStream(file));

			return getSHA1(bufferedInputStream);
		} finally {
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {

				}
			}
		}
	}

}
