/*
 * Root of the toolkit's checked exceptions; the int-code and String-code constructors both lead to
 * one bracketed message format.
 */
package com.fendetra.exception;

/**
 * Base of the toolkit's checked exceptions. The toolkit's error code, when one is given, leads the message.
 */
public class USToolkitException extends Exception {
	public USToolkitException(String msg) {
		super(msg);
	}

	public USToolkitException(int code, String msg) {
		this(String.valueOf(code), msg);
	}

	public USToolkitException(String code, String msg) {
		// A code of 12 with the message "bad key" gives "[12] bad key"; a null String code prints
		// as "[null]".
		super("[" + code + "] " + msg);
	}
}
