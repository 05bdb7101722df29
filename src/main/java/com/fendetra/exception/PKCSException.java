/*
 * Checked toolkit exception whose message begins with its numeric code in brackets.
 */
package com.fendetra.exception;

public class PKCSException extends USToolkitException {
	public PKCSException(int code, String msg) {
		super(code, msg);
	}
}
