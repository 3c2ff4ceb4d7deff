package com.prinevel.quiqpro.helpers.v3.licenses;

/**
 * ライセンス エラー クラスです。
 * 
 */
public class LicenseException extends RuntimeException {
	/**
	 * Unchecked, so license failures pass through callers without throws clauses.
	 */
	private final static long serialVersionUID = 1L;
	/**
	 * getMessage holds the localized text for the user. This field holds English detail for logs
	 * and is null when the one-argument constructor is used.
	 */
	private String internalMessage = null;

	/**
	 * <code>LicenseException</code>のインスタンスを生成します。
	 * 
	 * @param message
	 *            推奨される説明文
	 */
	public LicenseException(String message) {
		super(message);
	}

	/**
	 * <code>LicenseException</code>のインスタンスを生成します。
	 * 
	 * @param message
	 *            推奨される説明文
	 * @param intMsg
	 *            内部用のメッセージ
	 */
	LicenseException(String message, String intMsg) {
		super(message);
		this.internalMessage = intMsg;
	}

	/**
	 * <code>LicenseException</code>のインスタンスを生成します。
	 * 
	 * @param message
	 *            推奨される説明文
	 * @param intMsg
	 *            内部用のメッセージ
	 * @param ex
	 *            元となった例外
	 */
	LicenseException(String message, String intMsg, Exception ex) {
		// The original exception is kept as the cause, so its stack trace survives.
		super(message, ex);
		this.internalMessage = intMsg;
	}

	/**
	 * 内部用メッセージを取得します。
	 * 
	 * @return 内部用メッセージ
	 */
	public String getInternalMessage() {
		return this.internalMessage;
	}
}
