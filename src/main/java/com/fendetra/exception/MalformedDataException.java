/*
 * Checked toolkit exception that carries only a message, with no error code.
 */
package com.fendetra.exception;

public class MalformedDataException extends USToolkitException {
	public MalformedDataException(String msg) {
		super(msg);
	}
}
