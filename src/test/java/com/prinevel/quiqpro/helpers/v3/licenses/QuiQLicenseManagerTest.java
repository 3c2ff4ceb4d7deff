/*
 * Drives QuiQLicenseManager the way the runtime calls it, with real files. Runtime files go to one
 * temp directory; user.home is pointed at another before each test and put back after, so the
 * trial file the manager creates there stays out of the real home. KEY is well-formed but fails
 * decoding, so every check on it throws, while a license path that does not exist sends the
 * manager to the trial. day gives yyMMdd dates counted from today and is shared with
 * LicenseCheckTest. Every call passes LIPASS, and a wrong token is refused before any file is
 * touched.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of QuiQLicenseManager, called as the product's runtime calls them.
 */
class QuiQLicenseManagerTest {
	/** The pass token that the product's runtime hands in. */
	static final String[] LIPASS = {"a:pfokAS9#09ugawr", "q2049CIasfdg'&$lk", "odijfa76$Erjqe$('r785P("};
	/** Well-formed symbols, but no licence: its check digits do not match. */
	static final String KEY = "123456789ABCDEFGHIJKLMNP";

	@TempDir
	Path home;
	@TempDir
	Path dir;
	/**
	 * Saved in setUp and restored in tearDown, since user.home is a property shared by the whole
	 * JVM.
	 */
	private String userHome;
	private QuiQLicenseManager manager;

	@BeforeEach
	void setUp() {
		userHome = System.getProperty("user.home");
		// Moves the trial file's location into this test's temp directory.
		System.setProperty("user.home", home.toString());
		CoreResourceHelper.setLocale(Locale.US);
		manager = new QuiQLicenseManager();
	}

	@AfterEach
	void tearDown() {
		System.setProperty("user.home", userHome);
	}

	static String day(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		// Calendar rolls month and year over, so day(30) is right even across a month end; yyMMdd
		// is the form the files store.
		return new SimpleDateFormat("yyMMdd").format(calendar.getTime());
	}

	private File trialFile() {
		// The trial file sits directly under user.home, named by the edition's trial file name.
		return home.resolve(ProductEditionType.WEBJAVA.getTrialFileName()).toFile();
	}

	private String missingLicense() {
		// A path that never exists, so checkRuntimeLicense falls back to the trial.
		return dir.resolve("none.config").toString();
	}

	@Test
	void writeRuntimeFileReadsBack() throws Exception {
		String host = InetAddress.getLocalHost().getHostName();
		// Returns the word success and writes RunLicense_WEBJAVA.config into the given directory.
		assertEquals("success", manager.writeRuntimeFile(KEY, host, dir.toString(), ProductEditionType.WEBJAVA, LIPASS));

		LicenseFileInfo finfo = LicenseUtil.decodeLicenseFile(LicenseUtil.readBinaryFile(dir.resolve("RunLicense_WEBJAVA.config").toFile()));
		assertEquals(KEY, finfo.getLicenseKey());
		assertEquals(host, finfo.getHostName());
		// A new file has both its create and update dates set to today.
		assertEquals(day(0), finfo.getFileCreateDate());
		assertEquals(day(0), finfo.getFileUpdateDate());
	}

	@Test
	void licenseFileWithNoLicenceIsRefused() throws Exception {
		manager.writeRuntimeFile(KEY, InetAddress.getLocalHost().getHostName(), dir.toString(), ProductEditionType.WEBJAVA, LIPASS);
		String path = dir.resolve("RunLicense_WEBJAVA.config").toString();

		// The file itself reads fine but its key does not decode, so both overloads throw.
		assertThrows(LicenseException.class, () -> manager.checkRuntimeLicense(path, ProductEditionType.WEBJAVA, LIPASS));
		assertThrows(LicenseException.class, () -> manager.checkRuntimeLicense(path, ProductEditionType.WEBJAVA, true, LIPASS));
	}

	@Test
	void trialStartsThenIsReadCheckedAndRewritten() {
		// The first call without a license file creates the trial file and starts a 30-day trial
		// from today.
		LicenseInfo first = manager.checkRuntimeLicense(missingLicense(), ProductEditionType.WEBJAVA, LIPASS);
		assertTrue(trialFile().exists());
		assertSame(ProductType.TRIAL, first.getProductType());
		assertSame(RuntimeType.DEV_RUNTIME, first.getRuntimeType());
		assertTrue(first.hasExpirationDate());
		assertEquals(day(30), first.getLimitDateString());
		assertEquals("Executing as Trial version. 30 days remain.", first.getExpireAlertMessage());

		// A trial created two days ago and last used yesterday gives a limit of day(28), that is
		// 30 minus 2, and the check rewrites the update date to today while keeping the create
		// date.
		LicenseUtil.writeBinaryFile(trialFileInfo(day(-2), day(-1)), trialFile());
		LicenseInfo second = manager.checkRuntimeLicense(missingLicense(), ProductEditionType.WEBJAVA, LIPASS);
		assertEquals(day(28), second.getLimitDateString());
		LicenseFileInfo rewritten = LicenseUtil.decodeLicenseFile(LicenseUtil.readBinaryFile(trialFile()));
		assertEquals(day(-2), rewritten.getFileCreateDate());
		assertEquals(day(0), rewritten.getFileUpdateDate());
	}

	/** A trial file as the product writes it, with the given dates. */
	private static LicenseFileInfo trialFileInfo(String create, String update) {
		LicenseFileInfo finfo = new LicenseFileInfo();
		finfo.setLicenseKey(KEY);
		finfo.setFileCreateDate(create);
		// The update date is set after encoding and combined by addData with a digest of
		// version14, so it replaces whatever encodeLicenseFile put in that field.
		finfo = LicenseUtil.encodeLicenseFile(finfo, "update");
		finfo.setFileUpdateDate(LicenseUtil.addData(update, LicenseUtil.getStringDigest("version14")));
		return finfo;
	}

	@Test
	void trialOutOfItsDatesIsRefused() {
		// Created 31 days ago, past the 30-day trial, so EXPIRED with message E005.
		LicenseUtil.writeBinaryFile(trialFileInfo(day(-31), day(0)), trialFile());
		LicenseInvalidException expired = assertThrows(LicenseInvalidException.class,
				() -> manager.checkRuntimeLicense(missingLicense(), ProductEditionType.WEBJAVA, LIPASS));
		assertEquals(LicenseInvalidException.EXPIRED, expired.getErrorCode());
		assertEquals(CoreResourceHelper.getString("E005"), expired.getMessage());

		// A create date tomorrow is FAIL_ANALYZE with message E004, and so is an update date
		// tomorrow below.
		LicenseUtil.writeBinaryFile(trialFileInfo(day(1), day(0)), trialFile());
		LicenseInvalidException future = assertThrows(LicenseInvalidException.class,
				() -> manager.checkRuntimeLicense(missingLicense(), ProductEditionType.WEBJAVA, LIPASS));
		assertEquals(LicenseInvalidException.FAIL_ANALYZE, future.getErrorCode());
		assertEquals(CoreResourceHelper.getString("E004"), future.getMessage());

		LicenseUtil.writeBinaryFile(trialFileInfo(day(-1), day(1)), trialFile());
		assertEquals(LicenseInvalidException.FAIL_ANALYZE, assertThrows(LicenseInvalidException.class,
				() -> manager.checkRuntimeLicense(missingLicense(), ProductEditionType.WEBJAVA, LIPASS)).getErrorCode());
	}

	@Test
	void readRuntimeFileForTheServlet() throws Exception {
		// A null or empty directory is refused before any file is read.
		assertThrows(LicenseException.class, () -> manager.readRuntimeFile(null, LIPASS));
		assertThrows(LicenseException.class, () -> manager.readRuntimeFile("", LIPASS));

		// With no runtime file this starts the trial; the second call reads the trial that now
		// exists without error.
		manager.readRuntimeFile(dir.toString(), LIPASS);
		assertTrue(trialFile().exists());
		manager.readRuntimeFile(dir.toString(), LIPASS);

		manager.writeRuntimeFile(KEY, InetAddress.getLocalHost().getHostName(), dir.toString(), ProductEditionType.WEBJAVA, LIPASS);
		// Once a runtime file holding the undecodable KEY exists, it is read in place of the trial
		// and refused.
		assertThrows(LicenseException.class, () -> manager.readRuntimeFile(dir.toString(), LIPASS));
	}

	@Test
	void runtimeTypeOfNoLicenceIsRefused() {
		assertThrows(LicenseException.class, () -> manager.checkRuntimeType(KEY, ProductEditionType.WEBJAVA, LIPASS));
	}

	@Test
	void decodingNoLicenceIsRefused() {
		assertThrows(LicenseException.class, () -> manager.createLicenseInfo(KEY, LIPASS));
		// the key that the trial file holds
		assertThrows(LicenseException.class, () -> manager.createLicenseInfo("IQ4U1P91M91B2TV15K2PQGVB", LIPASS));
		// Two extra symbols or one missing symbol: a key of the wrong length is refused too.
		assertThrows(LicenseException.class, () -> manager.createLicenseInfo(KEY + "12", LIPASS));
		assertThrows(LicenseException.class, () -> manager.createLicenseInfo(KEY.substring(1), LIPASS));
	}

	@Test
	void developmentRuntimeRunsOnLocalhostOnly() {
		LicenseInfo trial = manager.checkRuntimeLicense(missingLicense(), ProductEditionType.WEBJAVA, LIPASS);
		// A trial is a development runtime, so only a localhost URI may be served.
		assertTrue(manager.checkDevRestrict(trial, "http://localhost:8080/app", LIPASS));
		assertFalse(manager.checkDevRestrict(trial, "http://example.com/app", LIPASS));
	}

	@Test
	void wrongPassTokenIsRefusedBeforeAnyFile() {
		// Has as many elements as LIPASS but the wrong values; the two-element token below shows
		// that a short array is refused too.
		String[] wrong = {"a", "b", "c"};
		String path = missingLicense();
		String dirName = dir.toString();
		assertPassRefused(() -> manager.writeRuntimeFile(KEY, "host", dirName, ProductEditionType.WEBJAVA, wrong));
		assertPassRefused(() -> manager.checkRuntimeLicense(path, ProductEditionType.WEBJAVA, wrong));
		assertPassRefused(() -> manager.checkRuntimeLicense(path, ProductEditionType.WEBJAVA, true, new String[] {LIPASS[0], LIPASS[1]}));
		assertPassRefused(() -> manager.readRuntimeFile(dirName, wrong));
		assertPassRefused(() -> manager.checkRuntimeType(KEY, ProductEditionType.WEBJAVA, wrong));
		assertPassRefused(() -> manager.createLicenseInfo(KEY, wrong));
		assertPassRefused(() -> manager.checkDevRestrict(new LicenseInfo(), "http://localhost", wrong));
		// Neither a trial nor a runtime file exists afterwards, so each method checks the token
		// before any file work.
		assertFalse(trialFile().exists());
		assertEquals(0, dir.toFile().list().length);
	}

	private static void assertPassRefused(org.junit.jupiter.api.function.Executable call) {
		// Each refusal carries exactly this message.
		assertEquals("Cannot use this method...", assertThrows(LicenseException.class, call).getMessage());
	}
}
