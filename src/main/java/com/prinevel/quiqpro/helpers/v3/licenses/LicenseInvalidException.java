/*
 * An unchecked exception that rejects a license. It carries a message for the user and, through
 * the package-private constructors, an internal message and one of the numeric reason codes below.
 * The public constructors leave errorCode at 0 and internalMessage at null.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

public class LicenseInvalidException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Reason codes 1 to 5 passed to the package-private constructors; 0 means no code was given.
	 */
	public final static int FAIL_ANALYZE = 1;
	public final static int EDITION_INVALID = 2;
	public final static int EXPIRED = 3;
	public final static int NOT_IN_USE = 4;
	public final static int HOSTNAME_INVALID = 5;
	
	private int errorCode;
	private String internalMessage;

	/**
	 * @param message
	 */
	public LicenseInvalidException( String message ) {
		super(message);
	}

	/**
	 * @param message
	 * @param t
	 */
	public LicenseInvalidException( String message, Throwable t ) {
		super(message, t);
	}

	/**
	 * @param message
	 */
	LicenseInvalidException( String message, String intMsg, int errCode ) {
		super(message);
		this.errorCode = errCode;
		this.internalMessage = intMsg;
	}

	/**
	 * @param message
	 * @param t
	 */
	LicenseInvalidException( String message, String intMsg, Throwable t, int errCode ) {
		super(message, t);
		this.errorCode = errCode;
		this.internalMessage = intMsg;
	}

	/**
	 * @return the errorCode
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * @return the internalMessage
	 */
	public String getInternalMessage() {
		return internalMessage;
	}
}
