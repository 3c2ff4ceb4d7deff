package com.prinevel.quiqpro.helpers.v3.licenses;

import java.util.HashMap;

/**
 * ライセンス メッセージのリソースクラス(日本語)です。
 */
class JapaneseMessages extends MessageBase {
	/**
	 * Keys must match EnglishMessage one for one, because CoreResourceHelper picks a set by
	 * language alone. Product names are kept in English. The line breaks in E004 to E007 are part
	 * of the text shown to the user. I001 and I002 take the remaining day count as {0}.
	 */
	public JapaneseMessages() {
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
		msg.put("E001", "インストールタイプが不正です。");

		//E002「製品タイプが不正です。」
		msg.put("E002", "製品タイプが不正です。");

		//E003「トライアル期間タイプが不正です。」
		msg.put("E003", "トライアル期間タイプが不正です。");

		//E004「起動できません。(お試し版)\n不正な操作を検出しました。」
		msg.put("E004", "起動できません。(お試し版)\n不正な操作を検出しました。");

		//E005「試用期間が過ぎました。(お試し版)\n製品ライセンスをインストールしてください。」
		msg.put("E005", "試用期間が過ぎました。(お試し版)\n製品ライセンスをインストールしてください。");

		//E006「起動できません。(レンタル版)\n不正な操作を検出しました。」
		msg.put("E006", "起動できません。(レンタル版)\n不正な操作を検出しました。");

		//E007「レンタル期間が過ぎました。(レンタル版)\n製品ライセンスをインストールしてください。」
		msg.put("E007", "レンタル期間が過ぎました。(レンタル版)\n製品ライセンスをインストールしてください。");

		//E008「(レンタル版)有効期間外です。」
		msg.put("E008", "(レンタル版)有効期間外です。");

		//E009「ライセンスが認識できません。」
		msg.put("E009", "ライセンスが認識できません。");

		//E010「ライセンスキーが不正です。」
		msg.put("E010", "ライセンスキーが不正です。");

		//E011「16桁以上のコンピュータ名が使用されています。」
		msg.put("E011", "16桁以上のコンピュータ名が使用されています。");

		//E012「コンピュータ名に全角文字が使用されています。」
		msg.put("E012", "コンピュータ名に全角文字が使用されています。");

		//E013「言語タイプが不正です。」
		msg.put("E013", "言語タイプが不正です。");

		//E014「ランタイムの利用形態が不正です。」
		msg.put("E014", "ランタイムの利用形態が不正です。");

		//I001「お試し版として動作しています。残日数： {0}日」
		msg.put("I001", "お試し版として動作しています。残日数： {0}日");

		//I002「レンタル版として動作しています。残日数： {0}日」
		msg.put("I002", "レンタル版として動作しています。残日数： {0}日");
	}
}
