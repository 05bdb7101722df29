/*
 * Checked toolkit exception, created either with a bracketed numeric code before its message or
 * with the message alone.
 */
package com.fendetra.exception;

public class CryptoKeyException extends USToolkitException {
	public CryptoKeyException(int code, String msg) {
		super(code, msg);
	}
	public CryptoKeyException(String msg) {
		super(msg);
	}
}
