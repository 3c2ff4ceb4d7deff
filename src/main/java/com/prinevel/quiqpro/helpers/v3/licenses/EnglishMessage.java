package com.prinevel.quiqpro.helpers.v3.licenses;

import java.util.HashMap;

/**
 * ライセンス メッセージのリソースクラス(英語)です。
 */
class EnglishMessage extends MessageBase {
	/**
	 * Keys mirror JapaneseMessages, so switching the locale changes only the text a caller
	 * receives. Product names such as WEBJAVA read the same in both sets. E-codes are error texts
	 * and I-codes are notices. I001 and I002 expect the remaining day count as argument {0},
	 * filled through CoreResourceHelper.getString(name, args). Any key added here needs a matching
	 * key in JapaneseMessages.
	 */
	public EnglishMessage() {
	}

	/**
	 * メッセージを定義します。
	 * 
	 * @param msg
	 *            メッセージのリスト
	 */
	@Override
	protected void initializeMessages(HashMap msg) {
		//Web CF
		msg.put("WEBCF", "Web CF");

		//Web Java
		msg.put("WEBJAVA", "Web Java");

		//Web C#
		msg.put("WEBCS", "Web C#");

		//SmartClient C#
		msg.put("SCCS", "SmartClient C#");

		//SmartClient VB
		msg.put("SCVB", "SmartClient VB");

		//RIA (Java, Applet)
		msg.put("RIAAPP", "RIA Java Applet");

		//RIA (Java, Ajax)
		msg.put("RIAAJAX", "RIA Java Ajax");

		//分散コンポーネント (Java)
		msg.put("DCJAVA", "Distributed Component Java");

		//分散コンポーネント (COBOL)
		msg.put("DCCOBOL", "Distributed Component COBOL");

		//帳票 (C#)
		msg.put("LBCS", "List(Batch) C#");

		//帳票 (Java)
		msg.put("LBJAVA", "List(Batch) Java");

		//LCM
		msg.put("LCM", "LCM");

		//Rapid Edition
		msg.put("RAPID", "Rapid Edition");

		//E001「インストールタイプが不正です。」
		msg.put("E001", "Installation type is not correct.");

		//E002「製品タイプが不正です。」
		msg.put("E002", "Product type is not correct.");

		//E003「トライアル期間タイプが不正です。」
		msg.put("E003", "Trail term type is not correct.");

		//E004「起動できません。(お試し版)\n不正な操作を検出しました。」
		msg.put("E004", "Cannot start.(Trial Version) \nInvalid operation has been detected.");

		//E005「試用期間が過ぎました。(お試し版)\n製品ライセンスをインストールしてください。」
		msg.put("E005", "Trial period has expired.(Trial Version)\nPlease install a product license.");

		//E006「起動できません。(レンタル版)\n不正な操作を検出しました。」
		msg.put("E006", "Cannot start.(Rental Version)\nInvalid operation has been detected.");

		//E007「レンタル期間が過ぎました。(レンタル版)\n製品ライセンスをインストールしてください。」
		msg.put("E007", "Rental period is expired.(Rental Version)\nPlease install a product license.");

		//E008「(レンタル版)有効期間外です。」
		msg.put("E008", "(Rental Version) Your license is out of the validity period.");

		//E009「ライセンスが認識できません。」
		msg.put("E009", "Cannot to recognize the license key.");

		//E010「ライセンスキーが不正です。」
		msg.put("E010", "License key is not correct.");

		//E011「16桁以上のコンピュータ名が使用されています。」
		msg.put("E011", "The computer name is in more than 16-digits.");

		//E012「コンピュータ名に全角文字が使用されています。」
		msg.put("E012", "The computer name contains\nsome double-byte characters.");

		//E013「言語タイプが不正です。」
		msg.put("E013", "Language type is not correct.");

		//E014「ランタイムの利用形態が不正です。」
		msg.put("E014", "Runtime type is not correct.");

		//I001「お試し版として動作しています。残日数： {0}日」
		msg.put("I001", "Executing as Trial version. {0} days remain.");

		//I002「レンタル版として動作しています。残日数： {0}日」
		msg.put("I002", "Executing as Rental version. {0} days remain.");
	}
}
