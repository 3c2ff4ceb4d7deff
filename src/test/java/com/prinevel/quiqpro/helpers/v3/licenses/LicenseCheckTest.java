/*
 * Calls LicenseCheck directly with a decoded key and a license file both built in memory. info
 * makes a LicenseInfo for edition WEBJAVA, version 14 and language 1, and file makes a
 * LicenseFileInfo tied to a config path in the temp directory. Dates are yyMMdd strings from
 * QuiQLicenseManagerTest.day, counted from today, so each case stays valid on whatever day it
 * runs. assertRefused calls checkLicenseFile with false as its last argument and compares the
 * error code carried by the LicenseInvalidException it throws.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

import static com.prinevel.quiqpro.helpers.v3.licenses.QuiQLicenseManagerTest.KEY;
import static com.prinevel.quiqpro.helpers.v3.licenses.QuiQLicenseManagerTest.day;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules that LicenseCheck applies to a decoded key and its license file, with both filled in
 * memory.
 */
class LicenseCheckTest {
	@TempDir
	Path dir;
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own LicenseCheck.
	 */
	private final LicenseCheck check = new LicenseCheck();

	@BeforeEach
	void setUp() {
		// Pins the message locale, which the helper keeps for the whole JVM across test classes.
		CoreResourceHelper.setLocale(Locale.US);
	}

	private static LicenseInfo info(ProductType type, int limit, String createDate) {
		LicenseInfo linfo = new LicenseInfo();
		linfo.setProductEdition(ProductEditionType.WEBJAVA.getProductCode());
		linfo.setProductVersion("14");
		linfo.setLanguage("1");
		linfo.setProductType(type);
		linfo.setRuntimeType(RuntimeType.DEV_RUNTIME);
		linfo.setLimitDate(limit);
		linfo.setCreateDate(createDate);
		return linfo;
	}

	private LicenseFileInfo file(String host, String create, String update) {
		LicenseFileInfo finfo = new LicenseFileInfo();
		finfo.setLicenseKey(KEY);
		finfo.setHostName(host);
		finfo.setFileCreateDate(create);
		finfo.setFileUpdateDate(update);
		// checkLicenseFile writes back to this path, which the expired rental case reads to see
		// the rewritten dates.
		finfo.setLicenseFilePath(new File(dir.toFile(), "RunLicense_WEBJAVA.config").getPath());
		return finfo;
	}

	private static String localHost() throws Exception {
		// The host name the file is compared with; adding -other to it makes a foreign host.
		return InetAddress.getLocalHost().getHostName();
	}

	private void assertRefused(int code, LicenseInfo linfo, LicenseFileInfo finfo) {
		assertEquals(code, assertThrows(LicenseInvalidException.class,
				() -> check.checkLicenseFile(linfo, finfo, ProductEditionType.WEBJAVA, false)).getErrorCode());
	}

	@Test
	void keyFieldsOutOfRangeAreRefused() {
		LicenseInfo edition = info(ProductType.RETAIL, 0, day(0));
		// An edition code that checkLicenseKey rejects, unlike the WEBJAVA code set in info.
		edition.setProductEdition(131072);
		assertThrows(LicenseInvalidException.class, () -> check.checkLicenseKey(edition));

		LicenseInfo version = info(ProductType.RETAIL, 0, day(0));
		// Version 99 is refused where 14 passes, and language 3 is refused below where 1 passes.
		version.setProductVersion("99");
		assertThrows(LicenseInvalidException.class, () -> check.checkLicenseKey(version));

		LicenseInfo language = info(ProductType.RETAIL, 0, day(0));
		language.setLanguage("3");
		assertThrows(LicenseInvalidException.class, () -> check.checkLicenseKey(language));
	}

	@Test
	void licenseFileWithoutKeyHostOrEditionIsRefused() throws Exception {
		LicenseFileInfo noKey = file(localHost(), day(0), day(0));
		// A file with no key is refused with a LicenseException rather than a coded
		// LicenseInvalidException.
		noKey.setLicenseKey(null);
		assertThrows(LicenseException.class,
				() -> check.checkLicenseFile(info(ProductType.RETAIL, 0, day(0)), noKey, ProductEditionType.WEBJAVA, false));

		LicenseInfo vbOnly = info(ProductType.RETAIL, 0, day(0));
		// A key for VB checked as WEBJAVA gives EDITION_INVALID.
		vbOnly.setProductEdition(ProductEditionType.VB.getProductCode());
		assertRefused(LicenseInvalidException.EDITION_INVALID, vbOnly, file(localHost(), day(0), day(0)));

		assertRefused(LicenseInvalidException.HOSTNAME_INVALID, info(ProductType.RETAIL, 0, day(0)),
				file(localHost() + "-other", day(0), day(0)));
	}

	@Test
	void rentalOutOfItsPeriodIsRefused() throws Exception {
		// A file created tomorrow, and next a file updated tomorrow, are both FAIL_ANALYZE; a key
		// whose create date is two days ahead is NOT_IN_USE.
		assertRefused(LicenseInvalidException.FAIL_ANALYZE, info(ProductType.RENTAL_INTERNAL, 30, day(-1)),
				file(localHost(), day(1), day(0)));
		assertRefused(LicenseInvalidException.FAIL_ANALYZE, info(ProductType.RENTAL_INTERNAL, 30, day(-1)),
				file(localHost(), day(-1), day(1)));
		assertRefused(LicenseInvalidException.NOT_IN_USE, info(ProductType.RENTAL_INTERNAL, 30, day(2)),
				file(localHost(), day(0), day(0)));

		// Created 40 days ago with a 30-day limit, so the rental has run out and is EXPIRED.
		LicenseFileInfo expired = file(localHost(), day(-40), day(-1));
		assertRefused(LicenseInvalidException.EXPIRED, info(ProductType.RENTAL_INTERNAL, 30, day(-40)), expired);
		// The refusal still rewrites the file: the create date stays, and the update date becomes
		// today.
		LicenseFileInfo rewritten = LicenseUtil.decodeLicenseFile(LicenseUtil.readBinaryFile(new File(expired.getLicenseFilePath())));
		assertEquals(day(-40), rewritten.getFileCreateDate());
		assertEquals(day(0), rewritten.getFileUpdateDate());
	}

	@Test
	void licenseWithoutExpiryMustBeRetailOrCloud() throws Exception {
		// Limit 0 gives a license with no expiry, which a rental type is refused.
		assertRefused(LicenseInvalidException.FAIL_ANALYZE, info(ProductType.RENTAL_INTERNAL, 0, day(0)),
				file(localHost(), day(0), day(0)));
	}

	@Test
	void radixConversionRoundTrips() {
		// conv34to10 with 2, then conv10to34 with 3, returns KEY unchanged; the decimal form is
		// exactly 36 digits.
		assertEquals(KEY, LicenseUtil.conv10to34(LicenseUtil.conv34to10(KEY, 2), 3));
		assertTrue(LicenseUtil.conv34to10(KEY, 2).matches("[0-9]{36}"));
	}
}
