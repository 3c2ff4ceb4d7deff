/*
 * Serializable holder for one license file's values: the key, the host name, the creation and
 * update dates, and the file's path. LicenseCheck compares the two dates as yyMMdd strings against
 * today, and it rewrites the file at the stored path. All accessors are package-private.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

import java.io.Serializable;

/**
 * ライセンスの情報を保持するクラスです。
 * 
 */
public class LicenseFileInfo implements Serializable {
	public static final long serialVersionUID = 1L;

	//ライセンスキー
	private String licenseKey;

	//ホスト名
	private String hostName;

	//ファイル作製日
	private String fileCreateDate;

	//ファイル更新日
	private String fileUpdateDate;

	/**
	 * The full path that LicenseCheck passes to updateRuntimeFile.
	 */
	private String filePath;

	LicenseFileInfo() {
		super();
	}

	String getLicenseKey() {
		return licenseKey;
	}

	void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	/**
	 * Compared exactly with the local host name unless that check is skipped.
	 */
	String getHostName() {
		return hostName;
	}

	void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Expected in yyMMdd form, because LicenseCheck compares it lexicographically.
	 */
	String getFileCreateDate() {
		return fileCreateDate;
	}

	void setFileCreateDate(String fileCreateDate) {
		this.fileCreateDate = fileCreateDate;
	}

	String getFileUpdateDate() {
		return fileUpdateDate;
	}

	void setFileUpdateDate(String fileUpdateDate) {
		this.fileUpdateDate = fileUpdateDate;
	}

	String getLicenseFilePath() {
		return filePath;
	}

	void setLicenseFilePath(String path) {
		this.filePath = path;
	}
}
