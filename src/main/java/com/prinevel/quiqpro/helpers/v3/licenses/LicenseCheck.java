/*
 * Validates license data that has already been decoded. Each failure throws LicenseException or
 * LicenseInvalidException, carrying a localized message from CoreResourceHelper, an English
 * internal message, and, for the invalid kind, a numeric code. checkLicenseKey bounds-checks key
 * fields. checkLicenseFile matches the file against the key, the requested edition, the host name
 * and the rental dates. checkTrialDate enforces a 30-day window counted from the file's creation
 * date. Expired rental and trial licenses, and every passing rental check, re-encode and rewrite
 * the license file through LicenseUtil.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * ライセンスキーをチェックします。
 * 
 */
class LicenseCheck {
	/**
	 * ライセンスキーのチェックを行います。
	 * 
	 * @param linfo
	 *            ライセンスキー情報クラス
	 */
	void checkLicenseKey(LicenseInfo linfo) {
		//エディション種類情報チェック
		if (linfo.getProductEdition() >= 131072) {
			// Only an upper bound is checked; any edition value below 131072 passes.
			throw new LicenseInvalidException(
					CoreResourceHelper.getString("E010"),
					"Product edition type is not correct.", 1);
		}
		//バージョン情報チェック
		if (Integer.parseInt(linfo.getProductVersion()) >= 99) {
			// parseInt throws NumberFormatException for a non-numeric version, and that exception
			// is not wrapped in a license exception.
			throw new LicenseInvalidException(
					CoreResourceHelper.getString("E010"),
					"Product version is not correct.", 1);
		}
		//言語情報
		if (Integer.parseInt(linfo.getLanguage()) >= 3) {
			// Language values 0 to 2 pass; 3 or more fail with code 1.
			throw new LicenseInvalidException(
					CoreResourceHelper.getString("E010"),
					"Language type is not correct.", 1);
		}
	}

	/**
	 * ライセンスファイルのチェックを行います。
	 * 
	 * @param linfo
	 *            ライセンスキー情報クラス
	 * @param finfo
	 *            ライセンスファイル情報クラス
	 * @param editType
	 *            エディション種類
	 * @param hostNameUnspecified
	 *            ホスト名一致のチェックを省略するか
	 */
	void checkLicenseFile(LicenseInfo linfo, LicenseFileInfo finfo,
			ProductEditionType editType, boolean hostNameUnspecified) {

		// A missing key raises the plain LicenseException, with no numeric code.
		if (finfo.getLicenseKey() == null) {
			throw new LicenseException(CoreResourceHelper.getString("E009"),
					"License key is not recognized.");
		}
		//ALMIGHTY？
		if (linfo.getProductType().equals(ProductType.ALMIGHTY)) {
			//エディション種類比較。対象外はエラー。
			if ((linfo.getProductEdition() & editType.getProductCode()) == 0) {
				// Bitmask test: edition 0b0110 with product code 0b0100 gives nonzero and passes,
				// while code 0b1000 gives zero and fails. Passing returns at once, skipping the
				// host and date checks.
				throw new LicenseInvalidException(
						CoreResourceHelper.getString("E009"),
						"Product Edition is invalid.", 2);
			} else {
				//正常
				return;
			}
		}

		//ホスト名を持っているか？
		if (finfo.getHostName() == null) {
			throw new LicenseException(CoreResourceHelper.getString("E009"),
					"Hostname is not recognized");
		} else {
			// The host comparison is skipped when hostNameUnspecified is true or the runtime type
			// is SV_RUNTIME. Otherwise String.equals compares it exactly, case-sensitively, with
			// the local host name.
			try {
				//hostNameUnspecifiedがfalseの場合は、ホスト名一致のチェック
				if (!hostNameUnspecified
						&& !(finfo.getHostName().equals(InetAddress
								.getLocalHost().getHostName()))
						&& !(linfo.getRuntimeType()
								.equals(RuntimeType.SV_RUNTIME))) {
					throw new LicenseInvalidException(
							CoreResourceHelper.getString("E009"),
							"Hostname matching failed.", 5);
				}
			} catch (UnknownHostException ex) {
				// UnknownHostException is kept as the cause.
				throw new LicenseException(
						CoreResourceHelper.getString("E009"),
						"Hostname getting failed.", ex);
			}
		}

		//エディション種類比較。対象外はエラー。
		if ((linfo.getProductEdition() & editType.getProductCode()) == 0) {
			// The same bitmask test as the ALMIGHTY branch, applied here after the host check.
			throw new LicenseInvalidException(
					CoreResourceHelper.getString("E009"),
					"Product Edition is invalid.", 2);
		}

		//Rは期間種類があって、それ以外のRetailやCloudはない。
		if (linfo.hasExpirationDate()) {
			//期限切れチェック
			Calendar calendar = Calendar.getInstance();
			Date date = calendar.getTime();
			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
					"yyMMdd");
			// Fixed-width yyMMdd strings compare lexicographically in date order within one
			// century, so compareTo can stand in for date comparison.
			String now = sdf.format(date);
			//ファイルの作製日時が未来じゃないかをチェック
			if (finfo.getFileCreateDate().compareTo(now) > 0) {
				// A creation or update date later than today suggests the clock was set back and
				// fails with code 1.
				throw new LicenseInvalidException(
						CoreResourceHelper.getString("E006"),
						"License's first date is future from now.(Rental)", 1);
			}
			if (finfo.getFileUpdateDate().compareTo(now) > 0) {
				throw new LicenseInvalidException(
						CoreResourceHelper.getString("E006"),
						"License's previous date is future from now.(Rental)",
						1);
			}
			//使用開始前か？
			if (!linfo.inUse()) {
				throw new LicenseInvalidException(
						CoreResourceHelper.getString("E008"),
						"Before the period in use.", 4);
			}
			//期限切れか？
			if (linfo.expired()) {
				// The file is rewritten before the exception, so the rewrite still happens when
				// the rental has expired.
				updateRuntimeFile(finfo, finfo.getLicenseFilePath());
				throw new LicenseInvalidException(
						CoreResourceHelper.getString("E007"),
						"Rental period is expired.", 3);
			}

			//ライセンスファイルを更新
			updateRuntimeFile(finfo, finfo.getLicenseFilePath());
		} else {
			//期限のないものはRetailかCloudのみ
			if (!linfo.getProductType().equals(ProductType.RETAIL)
					&& !linfo.getProductType().equals(ProductType.CLOUD)) {
				// A license with no expiry passes only as RETAIL or CLOUD; any other type fails
				// with code 1.
				throw new LicenseInvalidException(
						CoreResourceHelper.getString("E010"),
						"License type is invalid. type: "
								+ linfo.getProductType(), 1);
			}
		}
	}

	/**
	 * 試用日付のチェックを行います。
	 * 
	 * @param finfo
	 *            ライセンスファイル情報クラス
	 * @param editionType
	 *            editionType
	 */
	void checkTrialDate(LicenseFileInfo finfo, ProductEditionType editionType) {
		//現在日付取得
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"yyMMdd");
		String now = sdf.format(date);

		if (finfo.getFileCreateDate().compareTo(now) > 0) {
			throw new LicenseInvalidException(
					CoreResourceHelper.getString("E004"),
					"License's first date is future from now.(Trial)", 1);
		}
		if (finfo.getFileUpdateDate().compareTo(now) > 0) {
			throw new LicenseInvalidException(
					CoreResourceHelper.getString("E004"),
					"License's previous date is future from now.(Trial)", 1);
		}

		//期限切れチェック（初回起動日から30日）
		calendar.add(Calendar.DAY_OF_MONTH, -30);
		// Thirty days before today. A creation date exactly 30 days old equals this string and
		// still passes; one day older fails.
		date = calendar.getTime();
		String trial = sdf.format(date);

		if (finfo.getFileCreateDate().compareTo(trial) < 0) {
			// Rewritten before throwing, as in the rental expiry path.
			updateRuntimeFile(finfo, finfo.getLicenseFilePath());
			throw new LicenseInvalidException(
					CoreResourceHelper.getString("E005"),
					"Trial period is expired.", 3);
		}
	}

	/**
	 * ライセンスファイルを更新します。
	 * 
	 * @param finfo
	 *            ライセンスファイル情報クラス
	 * @param targetDir
	 *            対象ディレクトリ
	 * @param targetFileName
	 *            ライセンスファイル名
	 */
	void updateRuntimeFile(LicenseFileInfo finfo, String targetDir,
			String targetFileName) {
		finfo = LicenseUtil.encodeLicenseFile(finfo, "update");

		File file = new File(targetDir, targetFileName);
		// The existing file is removed first, and the result of delete is not checked.
		file.delete();

		//ライセンスファイルを書き込み
		LicenseUtil.writeBinaryFile(finfo, file);
	}

	/**
	 * ライセンスファイルを更新します。
	 * 
	 * @param finfo
	 *            ライセンスファイル情報クラス
	 * @param targetFile
	 *            ライセンスファイルフルパス
	 */
	void updateRuntimeFile(LicenseFileInfo finfo, String targetFile) {
		// Same as the overload that takes a directory and a file name, but with a full path; the
		// checks above call this one.
		finfo = LicenseUtil.encodeLicenseFile(finfo, "update");

		File file = new File(targetFile);
		file.delete();

		//ライセンスファイルを書き込み
		LicenseUtil.writeBinaryFile(finfo, file);
	}
}
