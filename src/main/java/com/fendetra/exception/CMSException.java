/*
 * Checked toolkit exception whose message begins with its numeric code in brackets.
 */
package com.fendetra.exception;

public class CMSException extends USToolkitException {
	public CMSException(int code, String msg) {
		super(code, msg);
	}
}
