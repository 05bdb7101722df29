/*
 * Checked toolkit exception; the no-argument form reports that the toolkit is not initialized, and
 * the others take a message with an optional code.
 */
package com.fendetra.exception;

public class InitializeException extends USToolkitException {
	public InitializeException() {
		super("USToolkit is not initialized.");
	}
	public InitializeException(String msg) {
		super(msg);
	}
	public InitializeException(int code, String msg) {
		super(code, msg);
	}
}
