/*
 * Checked toolkit exception that carries only a message, with no error code.
 */
package com.fendetra.exception;

public class CertPathValidateException extends USToolkitException {
	public CertPathValidateException(String msg) {
		super(msg);
	}
}
