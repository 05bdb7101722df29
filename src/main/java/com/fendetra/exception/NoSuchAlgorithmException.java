/*
 * Checked toolkit exception that carries only a message, with no error code.
 */
package com.fendetra.exception;

public class NoSuchAlgorithmException extends USToolkitException {
	public NoSuchAlgorithmException(String msg) {
		super(msg);
	}
}
