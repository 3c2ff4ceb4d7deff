/*
 * Each language choice runs in its own java process, because the choice is made only once per JVM,
 * while message lookup is checked in this JVM by setting the locale directly. chosenLanguage runs
 * Probe in a child JVM whose class path holds the code-source locations of CoreResourceHelper and
 * Probe, sets the temp directory as the working directory, and returns the one line Probe prints.
 * The first test writes the language file into that same directory between runs, so only the later
 * runs find it.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The message language: chosen once per JVM from the working directory's language file or the
 * JVM's default language, so each choice is made in a JVM of its own.
 */
class CoreResourceHelperTest {
	/**
	 * A fresh directory for each test, used as the child JVM's working directory and as the place
	 * the language file is written.
	 */
	@TempDir
	Path work;

	/** Prints the language that CoreResourceHelper chose in this JVM. */
	public static class Probe {
		public static void main(String[] args) {
			// Printed without a newline; the parent's readLine still returns it once the stream
			// ends.
			System.out.print(CoreResourceHelper.getLocale().getLanguage());
		}
	}

	private String chosenLanguage(String jvmLanguage) throws Exception {
		// Joins both code-source locations, so the child finds the main and test classes even when
		// they sit in different output directories.
		String classPath = new File(CoreResourceHelper.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator
				+ new File(Probe.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Uses the launcher of the running JVM, so the child runs on the same Java installation.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// -Duser.language sets the JVM's default language, which decides the result when no
		// language file exists.
		Process process = new ProcessBuilder(java, "-Duser.language=" + jvmLanguage, "-cp", classPath, Probe.class.getName())
				.directory(work.toFile()).redirectErrorStream(true).start();
		try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
			String line = out.readLine();
			// The line is read before waiting, and a non-zero exit from the child fails the test
			// here.
			assertEquals(0, process.waitFor());
			return line;
		}
	}

	@Test
	void languageComesFromTheFileOrTheJvm() throws Exception {
		assertEquals("en", chosenLanguage("en"));
		assertEquals("ja", chosenLanguage("ja"));

		// The file's culture overrides the JVM language: ja wins over -Duser.language=en, and
		// below en wins over ja.
		Files.write(work.resolve("QuiQproLanguage.xml"), "<setting><culture>ja</culture></setting>".getBytes(StandardCharsets.UTF_8));
		assertEquals("ja", chosenLanguage("en"));
		Files.write(work.resolve("QuiQproLanguage.xml"), "<setting><culture>en</culture></setting>".getBytes(StandardCharsets.UTF_8));
		assertEquals("en", chosenLanguage("ja"));
	}

	@Test
	void messagesFollowTheLocale() {
		try {
			CoreResourceHelper.setLocale(Locale.JAPAN);
			// I001 with argument 30 is formatted into the text for the locale that is set.
			assertEquals("お試し版として動作しています。残日数： 30日", CoreResourceHelper.getString("I001", new Object[] {30}));
			CoreResourceHelper.setLocale(Locale.US);
			assertEquals("Executing as Trial version. 30 days remain.", CoreResourceHelper.getString("I001", new Object[] {30}));
			CoreResourceHelper.setLocale(Locale.FRANCE);
			// French has no messages, so even looking up E009 throws.
			assertThrows(LicenseException.class, () -> CoreResourceHelper.getString("E009"));
		} finally {
			// Puts the shared locale back to US, the locale the other test classes also set in
			// setUp.
			CoreResourceHelper.setLocale(Locale.US);
		}
	}
}
