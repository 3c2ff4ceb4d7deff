/*
 * Base for message catalogs: its constructor creates an empty map and hands it to the subclass's
 * initializeMessages to fill. Its constants are the edition names and the error (E) and
 * information (I) message keys, and each key string equals its constant's name. getMessage looks a
 * key up in that map and returns an empty string when the key is absent.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

import java.util.HashMap;

abstract class MessageBase {
	/**
	 * Edition names, one per product edition.
	 */
	static final String WEBCF                = "WEBCF";
	static final String WEBJAVA                = "WEBJAVA";
	static final String WEBCS                = "WEBCS";
	static final String SCCS                 = "SCCS";
	static final String SCVB                 = "SCVB";
	static final String RIAAPP               = "RIAAPP";
	static final String RIAAJAX              = "RIAAJAX";
	static final String DCJAVA               = "DCJAVA";
	static final String DCCOBOL              = "DCCOBOL";
	static final String LBCS                 = "LBCS";
	static final String LBJAVA               = "LBJAVA";
	static final String LCM                  = "LCM";
	static final String RAPID                = "RAPID";
	//Error Message
	static final String E001 = "E001";
	static final String E002 = "E002";
	static final String E003 = "E003";
	static final String E004 = "E004";
	static final String E005 = "E005";
	static final String E006 = "E006";
	static final String E007 = "E007";
	static final String E008 = "E008";
	static final String E009 = "E009";
	static final String E010 = "E010";
	static final String E011 = "E011";
	static final String E012 = "E012";
	static final String E013 = "E013";
	static final String E014 = "E014";
	
	//Information Message
	static final String I001 = "I001";
	static final String I002 = "I002";
	
	private HashMap messageList;

	public MessageBase() {
		this.messageList = new HashMap();
		this.initializeMessages(this.messageList);
	}

	/**
	 * Called from the base constructor before any subclass field initializers or constructor body
	 * run, so subclass fields are still at their defaults here.
	 */
	abstract protected void initializeMessages(HashMap messages);

	public String getMessage(String msgKey) {
		String ret = "";

		// An unknown or null key, or a key mapped to null, leaves the result as an empty string.
		if (this.messageList.containsKey(msgKey)) {
			ret = (String) this.messageList.get(msgKey);
		}

		return ret;
	}
}
