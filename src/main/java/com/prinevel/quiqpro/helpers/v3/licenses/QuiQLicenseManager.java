package com.prinevel.quiqpro.helpers.v3.licenses;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class control way of managing QuiQPro License file.
 *
 */
public class QuiQLicenseManager {
	/**
	 * Trial files live in the user's home directory, read once per manager instance.
	 */
	private final String TRIAL_APPDIR = System.getProperty("user.home");
	/**
	 * Static, so the directory set by readRuntimeFile is shared by every instance, and the last
	 * call wins.
	 */
	private static String CONFIG_DIR;


	/**
	 * Write runtime file from LicenseKey and HostName.
	 *
	 * @param license License key
	 * @param host Host name to bind
	 * @param dir Directory path to write runtime file
	 * @param editType Product edition type to write runtime file
	 * @param lipass passToken
	 */
	public String writeRuntimeFile(String license, String host, String dir, ProductEditionType editType, String[] lipass) {
	    // Every public entry point checks the pass token first, so nothing is written without it.
	    LicenseUtil.checkPassword(lipass);
		// create timestamp infomation
		Calendar ca = Calendar.getInstance();
		Date date = ca.getTime();
		// Two-digit year, month and day; for example, 5 March 2024 is formatted as "240305".
		// Create and update dates start out equal.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");

		LicenseFileInfo finfo = new LicenseFileInfo();
		finfo.setLicenseKey(license);
		finfo.setHostName(host);
		finfo.setFileCreateDate(sdf.format(date));
		finfo.setFileUpdateDate(sdf.format(date));

		finfo = LicenseUtil.encodeLicenseFile(finfo, "create");
		// The file name comes from the edition, so each edition has its own runtime file in dir,
		// and writing replaces the previous file for that edition.
		File file = new File(dir, editType.getRuntimeFileName());
		LicenseUtil.writeBinaryFile(finfo, file);
		return "success";
	}


	/**
	 * @param license LicenseKey
	 * @param editType Product edition type to check against
	 * @param lipass passToken
	 * @return RuntimeType
	 */
	public RuntimeType checkRuntimeType(String license, ProductEditionType editType, String[] lipass) {
	    LicenseUtil.checkPassword(lipass);
		// decode LicenseKey
		LicenseInfo linfo = LicenseUtil.decodeLicenseKey(license);

		StringBuilder errPefix = new StringBuilder("Product Edition is invalid. ");
		// The edition field is a bit mask. For example, a mask of 6 (2 | 4) passes for WEBCF and
		// WEBJAVA but fails for VB (1).
		if ((linfo.getProductEdition() & editType.getProductCode()) == 0) {
			throw new LicenseInvalidException(CoreResourceHelper.getString("E009"), errPefix.toString(), 2);
		}
		// Beyond the mask check, the license must also carry one of these Java-side flags.
		// Otherwise it is rejected with the same error.
		if (linfo.isJava() || linfo.isRiaApplet() || linfo.isRiaAjax() || linfo.isDCJava() || linfo.isDCCOBOL() || linfo.isListBatchJava()) {
			;
		} else {
			throw new LicenseInvalidException(CoreResourceHelper.getString("E009"), errPefix.toString(), 2);
		}

		// get RuntimeType
		RuntimeType runtimeType = linfo.getRuntimeType();

		return runtimeType;
	}


	/**
	 * Read config file for web.xml servlet param
	*
	 * @param dir param for web.xml file
	 * @param lipass passToken
	 */
	public void readRuntimeFile(String dir, String[] lipass) {
	    LicenseUtil.checkPassword(lipass);
		LicenseFileInfo finfo = new LicenseFileInfo();
		LicenseCheck licenseCheck = new LicenseCheck();

		// An empty or null dir fails before CONFIG_DIR is changed, so a bad call keeps the
		// previous directory.
		if (dir == null || dir.length() == 0) {
			throw new LicenseException(CoreResourceHelper.getString("E009"), "Can not find config file.");
		} else {
			CONFIG_DIR = dir;
		}

		// This path is always checked as the WEBJAVA edition, whatever the caller runs.
		File file = new File(CONFIG_DIR, ProductEditionType.WEBJAVA.getRuntimeFileName());
		if (file.exists()) {
			finfo = LicenseUtil.readBinaryFile(file);
			finfo = LicenseUtil.decodeLicenseFile(finfo);
			LicenseInfo linfo = LicenseUtil.decodeLicenseKey(finfo.getLicenseKey());

			// check runtime license file (main method)
			licenseCheck.checkLicenseFile(linfo,finfo,ProductEditionType.WEBJAVA,false);

		} else {
			File dirTrial = new File(TRIAL_APPDIR);
			File trialFile = new File(dirTrial, ProductEditionType.WEBJAVA.getTrialFileName());
			// If there is no runtime file and no trial file, this is the first start. A trial file
			// is created and no date check is made on this call.
			if (!trialFile.exists()) {

				LicenseUtil.writeTrialFile(trialFile, ProductEditionType.WEBJAVA, null);

			} else {
				finfo = LicenseUtil.readBinaryFile(trialFile);
				finfo = LicenseUtil.decodeLicenseFile(finfo);

				// check trial license file (main method)
				licenseCheck.checkTrialDate(finfo, ProductEditionType.WEBJAVA);

				// update runtime file with current date
				licenseCheck.updateRuntimeFile(finfo, TRIAL_APPDIR, ProductEditionType.WEBJAVA.getTrialFileName());
			}
		}
	}

	/**
	 * Check license file.
	 *
	 * @param psPath Key file path
	 * @param edition The product edition type.
	 * @param lipass passToken
	 * @return LicenseInfo
	 */
	public LicenseInfo checkRuntimeLicense(String psPath, ProductEditionType edition, String[] lipass) {
		 // Same as the four-argument form with the host name check enabled.
		 return checkRuntimeLicense(psPath, edition, false, lipass);
	}

	/**
	 * Check license file.
	 *
	 * @param psPath Key file path
	 * @param edition The product edition type.
	 * @param bIgnoreServerCheck Flag for host name check
	 * @param lipass passToken
	 * @return LicenseInfo
	 */
	public LicenseInfo checkRuntimeLicense(String psPath, ProductEditionType edition, boolean bIgnoreServerCheck, String[] lipass) {
	    LicenseUtil.checkPassword(lipass);
	    LicenseFileInfo finfo = new LicenseFileInfo();
		LicenseCheck licenseCheck = new LicenseCheck();

		// psPath names the key file itself, not its directory. If it is missing, the trial path is
		// taken.
		File file = new File(psPath);
		if (file.exists()) {
			finfo = LicenseUtil.readBinaryFile(file);
			finfo = LicenseUtil.decodeLicenseFile(finfo);

			LicenseInfo linfo = LicenseUtil.decodeLicenseKey(finfo.getLicenseKey());

			licenseCheck.checkLicenseFile(linfo,finfo,edition,bIgnoreServerCheck);

			return linfo;

		} else {
			File dir = new File(TRIAL_APPDIR);
			File trialFile = new File(dir, edition.getTrialFileName());
			// Built in memory for the trial case: trial type, runtime type "2" and a 30-day limit.
			// It is returned instead of anything decoded from a key.
			LicenseInfo linfo = new LicenseInfo();
			// check trial license file
			linfo.setLanguage("1");
			linfo.setProductEdition(edition.getProductCode());
			linfo.setProductType(ProductType.TRIAL);
			linfo.setProductVersion("14");
			linfo.setAcceptNumber("99");
			linfo.setRuntimeType("2");
			linfo.setRequestKeyNo("");
			linfo.setRequestID("");
			linfo.setLimitDate(30);

			if (!trialFile.exists()) {
				// On first start the new trial file is written from this linfo. The create date is
				// left unset in what is returned.
				LicenseUtil.writeTrialFile(trialFile, edition, linfo);
			} else {
				finfo = LicenseUtil.readBinaryFile(trialFile);
				finfo = LicenseUtil.decodeLicenseFile(finfo);

				// check trial license file (main method)
				licenseCheck.checkTrialDate(finfo, edition);

				// set create date
				linfo.setCreateDate(finfo.getFileCreateDate());
				// update runtime file with current date
				licenseCheck.updateRuntimeFile(finfo, TRIAL_APPDIR, edition.getTrialFileName());
			}
			return linfo;
		}
	}


	/**
	 *
	 * Check development runtime file to restrict.<br>
	 *
	 * @param info LicenseInfo
	 * @param uriStr URI string
	 * @param lipass passToken
	 * @return boolean result.
	 */
	public boolean checkDevRestrict(LicenseInfo info, String uriStr, String[] lipass){
	    LicenseUtil.checkPassword(lipass);
	    // typeCheck
		if(!info.getRuntimeType().equals(RuntimeType.DEV_RUNTIME)){
			return true;
		}
		// serverCheck
		if(uriStr.indexOf("localhost") <= -1){
			return false;
		}
		return true;
	}

	/**
	 * Create LicenseInfo instance from encrypted licence key.
	 *
	 * @param key The encrypted licence key
	 * @param lipass passToken
	 * @return LicenseInfo with this key
	 */
	public LicenseInfo createLicenseInfo(String key, String[] lipass) {
	    LicenseUtil.checkPassword(lipass);
	    return LicenseUtil.decodeLicenseKey(key);
	}

}
