/*
 * Chooses the language of license messages once, when the class loads. If QuiQproLanguage.xml
 * exists in the working directory, the language comes from that file; otherwise it comes from the
 * JVM default language. A map from language code to message class is built, holding only Japanese
 * and English. getString looks up the current language in that map and can fill MessageFormat
 * placeholders. setLocale switches the language for later lookups.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * ライセンス メッセージのリソースクラスです。
 */
class CoreResourceHelper {
	private static final Locale DEFAULT_LOCALE = new Locale("ja", "JP");
	private static final Locale ENGLISH_LOCALE = new Locale("en", "US");
	private static final String LANGUAGE_FILE_NAME = "QuiQproLanguage.xml";
	/**
	 * Shared by every caller and replaced by setLocale. Lookups use only getLanguage(), so the
	 * country part is ignored.
	 */
	private static Locale locale;
	/**
	 * Maps a language code ("ja" or "en") to its MessageBase instance; raw map entries are cast
	 * back in getMessages.
	 */
	private static HashMap messageResourceList;

	static {
		//言語設定のファイルがあるか？
		if (existLanguageSettingFile()) {
			//言語設定のファイルがある場合は、ファイルよりロケール設定を取得
			readLanguageSettingFile();
		} else {
			//言語設定のファイルがない場合は、デフォルトよりロケール設定を取得
			if (Locale.getDefault().getLanguage().equals(DEFAULT_LOCALE.getLanguage())) {
				// A default of ja_JP or plain "ja" selects Japanese; any other language, for
				// example fr, falls back to English.
				locale = DEFAULT_LOCALE;
			} else {
				locale = ENGLISH_LOCALE;
			}
		}

		// Filled after the locale is chosen, so a failed language file stops class loading before
		// this map exists.
		messageResourceList = new HashMap();

		//各国のメッセージをリストに追加します
		messageResourceList.put(DEFAULT_LOCALE.getLanguage(), new JapaneseMessages());
		messageResourceList.put(ENGLISH_LOCALE.getLanguage(), new EnglishMessage());
	}

	/**
	 * 現在のロケールを取得します。
	 * 
	 * @return 現在のロケール
	 */
	public static Locale getLocale() {
		return locale;
	}

	/**
	 * カレントのロケールを変更します。
	 * 
	 * @param loc
	 *            ロケール
	 */
	public static void setLocale(Locale loc) {
		// Only the language part counts. A language other than ja or en makes later getString
		// calls throw LicenseException, and null fails in getMessages.
		locale = loc;
	}

	/**
	 * メッセージ リソースを取得します。
	 * 
	 * @return メッセージ リソース
	 */
	public static HashMap getMessageResourceList() {
		return messageResourceList;
	}

	/**
	 * キーからメッセージを取得します。
	 * 
	 * @param name
	 *            キー
	 * @return 現在のロケールのメッセージリソースマネージャが返す文字列
	 */
	public static String getString(String name) {
		return getMessages().getMessage(name);
	}

	/**
	 * キーとパラメータからメッセージを取得します。
	 * 
	 * @param name
	 *            キー
	 * @param args
	 *            パラメータ
	 * @return 現在のロケールのメッセージリソースマネージャが返す文字列
	 */
	public static String getString(String name, Object[] args) {
		String temp = getMessages().getMessage(name);
		if (temp != null && args != null) {
			// For example, I001 with args {5} in English gives "Executing as Trial version. 5 days
			// remain."; with null args the pattern comes back with its braces intact.
			temp = MessageFormat.format(temp, args);
		}
		return temp;
	}

	/**
	 * ロケールを元に、メッセージリソース クラスを取得します。
	 * 
	 * @return メッセージ リソース クラス
	 * @exception LicenseException
	 */
	private static MessageBase getMessages() {
		if (!messageResourceList.containsKey(locale.getLanguage())) {
			throw new LicenseException(
					"CoreResource is invalid.",
					"Resource Class is not found. Language : "
							+ locale.getLanguage());
		}
		return (MessageBase) messageResourceList.get(locale.getLanguage());
	}

	/**
	 * 言語設定ファイルがあるかをチェックします。
	 * 
	 * @return 言語設定ファイルがあるかの真偽
	 */
	private static boolean existLanguageSettingFile() {
		// A relative name resolves against the process working directory.
		File f = new File(LANGUAGE_FILE_NAME);
		return f.exists();
	}

	/**
	 * QuiQproLanguage.xmlを読込みロケールを設定します。
	 */
	private static void readLanguageSettingFile() {
		File f = new File(LANGUAGE_FILE_NAME);

		// Checked again, so the method does nothing if the file is absent.
		if (f.exists()) {
			try {
				//言語設定ファイルを読み込み（外部エンティティは読み込まない）
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// External general and parameter entities are turned off so parsing reads only the
				// file itself.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setExpandEntityReferences(false);
				javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(LANGUAGE_FILE_NAME);
				NodeList nodes = doc.getElementsByTagName("culture");
				//1件だけのはず
				if (nodes.getLength() != 1) {
					// Zero or several culture elements are rejected. This throw sits inside the
					// try, so the catch below replaces it with the read-failure message.
					throw new LicenseException(
							"Language setting is invalid.",
							"Language setting is invalid.");
				}
				//言語名を確認
				String localeName = nodes.item(0).getTextContent();
				// A value such as "ja-JP" selects Japanese; "en-US" or any other value selects
				// English.
				if (localeName.startsWith(DEFAULT_LOCALE.getLanguage())) {
					locale = DEFAULT_LOCALE;
				} else {
					locale = ENGLISH_LOCALE;
				}
			} catch (Exception e) {
				// Thrown from the static initializer, this makes class initialization fail with
				// ExceptionInInitializerError.
				throw new LicenseException(
						"Fail to read Language File.",
						"Fail to read Language File.");
			}
		}
	}
}
