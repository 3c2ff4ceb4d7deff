/*
 * Holds the fields decoded from one license key and derives expiry facts from them. The
 * package-private String setters parse the fixed-width digit fields that
 * LicenseUtil.decodeLicenseKey slices from a key, and the public setters take typed values
 * directly. The expiry methods treat limitDate as a day offset from createDate, so getLimitDate
 * and getLimitDateString need createDate set first, or Calendar.setTime fails on null.
 * productEdition is a bit mask, and each is* method tests one bit of it.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LicenseInfo {
	private String reqID;
	private String reqKeyNo;
	private int productEdition;
	private String productVersion;
	private String language;
	private ProductType productType;
	/**
	 * Number of days after createDate that the license runs; zero or a negative value means the
	 * license has no expiration date.
	 */
	private int limitDate;
	private Date  createDate;
	private RuntimeType runtimeType;
	/**
	 * Never 0 when set through setAcceptNumber, which turns a parsed 0 into 100.
	 */
	private int acceptNumber;
	
	
	/**
	 * Package-private, so instances are built inside this package and filled field by field by the
	 * setters.
	 */
	LicenseInfo(){
	}

	
	/**
	 * @return the requestID
	 */
	public String getRequestID() {
		return reqID;
	}

	/**
	 * @param requestID
	 *            the requestID to set
	 */
	public void setRequestID( String requestID ) {
		this.reqID = requestID;
	}

	/**
	 * @return the requestKeyNo
	 */
	public String getRequestKeyNo() {
		return reqKeyNo;
	}

	/**
	 * @param keyNo
	 *            the requestKeyNo to set
	 */
	public void setRequestKeyNo( String keyNo ) {
		this.reqKeyNo = keyNo;
	}

	/**
	 * @return the productEdition
	 */
	public int getProductEdition() {
		return productEdition;
	}

	
	public void setProductEdition (int productEdition ) {
		this.productEdition = productEdition;
	}
	
	
	/**
	 * @param productEdition
	 *            the productEdition to set
	 */
	void setProductEdition( String productEdition ) {
		// Throws NumberFormatException on non-digit text; "000005" gives 5, which sets bits 1 and
		// 4, so both isVb and isJava return true.
		this.productEdition = Integer.parseInt(productEdition);
	}

	/**
	 * @return the productVersion
	 */
	public String getProductVersion() {
		return productVersion;
	}

	/**
	 * @param version
	 */
	void setProductVersion(String version ) {
		this.productVersion = version;
	}
	
	
	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}
	
	
	/**
	 * @param language
	 */
	public void setLanguage(String language ) {
		this.language = language;
	}
	

	/**
	 * @return the productType
	 */
	public ProductType getProductType() {
		return productType;
	}



	/**
	 * @param productType
	 */
	public void setProductType (ProductType productType ) {
		this.productType = productType;
	}
	
	
	/**
	 * @param productType
	 *            the productType to set
	 */
	void setProductType( String productType ) {
		// The digit is parsed and mapped through ProductType.valueOf(int); non-digit text throws
		// NumberFormatException.
		this.productType = ProductType.valueOf(Integer.parseInt(productType));
	}

	/**
	 * @return the limitDate
	 */
	public String getLimitDateString() {
		// Uses the same yyMMdd pattern that setCreateDate parses, so the output can be fed back to
		// that setter.
		return getLimitDateString("yyMMdd");
	}

	/**
	 * @return the limitDate
	 */
	public String getLimitDateString(String format) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		cal.setTime(createDate);
		// The limit day is createDate moved forward by limitDate days; with limitDate 30, a
		// createDate on the 1st of a 31-day month gives the 31st.
		cal.add(Calendar.DATE, limitDate);
		return sdf.format( cal.getTime() );
	}
	
	
	
	public Date getLimitDate() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(createDate);
		cal.add(Calendar.DATE, limitDate);
		return cal.getTime();
	}
	
	
	/**
	 * @param limitDate
	 */
	public void setLimitDate(int limitDate ) {
		this.limitDate = limitDate;
	}
	

	/**
	 * @param limitDate
	 *            the limitDate to set
	 */
	void setLimitDate( String limitDate ) {
		this.limitDate = Integer.parseInt(limitDate);
	}
	
	public boolean hasExpirationDate(){
		// A limitDate of 0 marks an unlimited license; getRemainDates and expired depend on this
		// test.
		if (this.limitDate > 0) {
			return true;
		}
		return false;
	}
	
	
	
	public int getRemainDates(){
		if (this.limitDate > 0) {
			Calendar limit = Calendar.getInstance();
			limit.setTime(this.createDate);
			// interval is the lisence eff date and the expiration date
			limit.add(Calendar.DATE, this.limitDate + 1);
			
			Calendar today = Calendar.getInstance();	
			// The license counts as expired only once the current time passes that following
			// midnight.
			if (today.after(limit)) {
				// already expired
				return -1;
			}
			
			// get a remaining dates
			 long limitMl = limit.getTimeInMillis();
			 long todayMl = today.getTimeInMillis();
			 // Integer division drops partial days: 36 hours left gives 1, and 10 hours left on
			 // the limit day gives 0, which expired() does not treat as expired.
			 int days = (int) ((limitMl - todayMl) / 1000 / 60 / 60 / 24);
			return days;
		
		}
		// Also returns -1 when there is no expiration, so callers must check hasExpirationDate
		// before reading -1 as expired, as expired() does.
		return -1;

	}
	
	public String getExpireAlertMessage(){
		// days may be -1, either because the license has expired or because it has none, and that
		// -1 goes straight into the message.
		Integer days = new Integer(getRemainDates());
		String msg = null;
		// productType must be set, or this throws NullPointerException; trial licenses get message
		// I001 and all others get I002, with days filled into the pattern's {0} by MessageFormat.
		if (this.productType.equals(ProductType.TRIAL)) {
			msg = CoreResourceHelper.getString("I001");
		} else {
			msg = CoreResourceHelper.getString("I002");
		} 
		return MessageFormat.format(msg, days);

	}
	
	
	public boolean expired(){
		// Requires an expiration date, so a license with limitDate 0 never counts as expired even
		// though getRemainDates returns -1.
		if (hasExpirationDate() && getRemainDates() < 0) {
			return true;
		}
		return false;
	}
	
	
	public boolean inUse(){
		if (hasExpirationDate()) {
			Calendar today = Calendar.getInstance();
			// An expiring license whose createDate is later than now is not yet in use; a license
			// without an expiration date always counts as in use.
			if ( createDate.compareTo(today.getTime()) > 0 ) {
				return false;
			}
			return true;
		}
		return true;
	}
	
	
	
	
	
	/**
	 * @return the createDate
	 */
	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * @param createDate
	 *            the createDate to set
	 */
	public void setCreateDate( String createDate ) {
		// SimpleDateFormat is lenient by default, so six digits such as a month of 13 roll over
		// into the next year rather than failing; only text that cannot be parsed reaches the
		// catch.
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
		Date crtDate = null;
		try {
			crtDate = sdf.parse(createDate );
		} catch (ParseException e) { 
			// Parse failure is reported as a LicenseException carrying the E009 resource message,
			// with the bad input in the internal message.
			throw new LicenseException(CoreResourceHelper.getString("E009"), "Create Date is invalid: " + createDate, e);
		} 
		this.createDate = crtDate;
	}

	/**
	 * @return the runtimeType
	 */
	public RuntimeType getRuntimeType() {
		return runtimeType;
	}

	/**
	 * @param runtimeType
	 *            the runtimeType to set
	 */
	public void setRuntimeType(RuntimeType runtimeType) {
		 this.runtimeType = runtimeType;
	}
	
	
	/**
	 * @param runtimeType
	 *            the runtimeType to set
	 */
	void setRuntimeType(String runtimeType ) {
		this.runtimeType = RuntimeType.valueOf(Integer.parseInt(runtimeType));
	}

	/**
	 * @return the acceptNumber
	 */
	public int getAcceptNumber() {
		return acceptNumber;
	}

	/**
	 * @param acceptNumber
	 *            the acceptNumber to set
	 */
	void setAcceptNumber( String acceptNumber ) {
		int val = 0;
		try {
			// Non-numeric text becomes a LicenseException instead of a NumberFormatException.
			val = Integer.parseInt(acceptNumber);
		} catch (NumberFormatException e) {
			throw new LicenseException(CoreResourceHelper.getString("E009"), "Accept Number is invalid: " + acceptNumber, e);
		}
		// A key that encodes "00" yields 100, while "05" yields 5.
		if (val == 0) {
			val = 100;
		}
		this.acceptNumber = val;
	}

	public boolean isVb() {
		// Each is* test checks a single bit, so any combination of them can be true at once for
		// one edition value.
		if ((this.productEdition & 1) > 0) {
			return true;
		}
		return false;
	}

	public boolean isWebCF() {
		if ((this.productEdition & 2) > 0) {
			return true;
		}
		return false;
	}

	public boolean isJava() {
		if ((this.productEdition & 4) > 0) {
			return true;
		}
		return false;
	}

	public boolean isWebCS() {
		if ((this.productEdition & 8) > 0) {
			return true;
		}
		return false;
	}

	public boolean isSCCS() {
		if ((this.productEdition & 0x20) > 0) {
			return true;
		}
		return false;
	}

	public boolean isSCVB() {
		if ((this.productEdition & 0x80) > 0) {
			return true;
		}
		return false;
	}

	public boolean isRiaApplet() {
		if ((this.productEdition & 0x100) > 0) {
			return true;
		}
		return false;
	}

	public boolean isRiaAjax() {
		if ((this.productEdition & 0x400) > 0) {
			return true;
		}
		return false;
	}

	public boolean isDCJava() {
		if ((this.productEdition & 0x800) > 0) {
			return true;
		}
		return false;
	}

	public boolean isDCCOBOL() {
		if ((this.productEdition & 0x1000) > 0) {
			return true;
		}
		return false;
	}

	public boolean isListBatchCS() {
		if ((this.productEdition & 0x2000) > 0) {
			return true;
		}
		return false;
	}

	public boolean isListBatchJava() {
		if( (this.productEdition & 0x4000) > 0 ){
			return true;
		}
		return false;
	}
	
	
	public boolean isLCM() {
		if( (this.productEdition & 0x8000) > 0 ){
			return true;
		}
		return false;
	}
	
	
	public boolean isRapid() {
		if( (this.productEdition & 0x10000) > 0 ){
			return true;
		}
		return false;
	}
	
	

	@Override
	public String toString() {
		// Dereferences productType, createDate and runtimeType, so all three must be set before
		// calling, or this throws NullPointerException.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[LicenseInfo]\n");
		buffer.append("Request ID: " + this.reqID + "\n");
		buffer.append("Request Key No: " + this.reqKeyNo + "\n");
		buffer.append("ProductEdition: " + this.productEdition + "\n");
		buffer.append("ProductVersion: " + this.productVersion + "\n");
		buffer.append("Language: " + this.language + "\n");
		buffer.append("ProductType: " + this.productType.getKey() + "\n");
		buffer.append("LimitDate(Days): " + this.limitDate + "\n");
		buffer.append("CreateDate: " + this.createDate.toString() + "\n");
		buffer.append("RuntimeType: " + this.runtimeType.getKey() + "\n");
		buffer.append("AcceptNumber: " + this.acceptNumber + "\n");
		return buffer.toString();
	}	
	
}
