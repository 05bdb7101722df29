/*
 * Checked toolkit exception whose message begins with its numeric code in brackets.
 */
package com.fendetra.exception;

public class CryptoException extends USToolkitException {
	public CryptoException(int code, String msg) {
		super(code, msg);
	}
}
