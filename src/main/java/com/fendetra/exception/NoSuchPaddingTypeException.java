/*
 * Checked toolkit exception that carries only a message, with no error code.
 */
package com.fendetra.exception;

public class NoSuchPaddingTypeException extends USToolkitException {
	public NoSuchPaddingTypeException(String msg) {
		super(msg);
	}
}
