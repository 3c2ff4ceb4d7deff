/*
 * Defines a closed set of product editions as shared constant instances. Each one pairs a display
 * name, a trial file name, a runtime file name and an integer product code. The private
 * constructor means only these fourteen constants exist, so comparing them by identity works.
 * valueOf maps a code back to its constant. The license manager resolves getRuntimeFileName
 * against a caller-supplied directory and getTrialFileName against the user.home directory, and
 * checks editions against a license's edition bitmask with getProductCode.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

public class ProductEditionType {

	/**
	 * Each code is a distinct single power of two, so several codes can be OR-ed into one int and
	 * tested with a bitwise AND, as checkRuntimeType does; 16, 64 and 512 have no edition here.
	 */
	public static final ProductEditionType VB = new ProductEditionType("", ".intarfrm1rc", "RunLicense_VB.config", 1);
	public static final ProductEditionType WEBCF = new ProductEditionType("Pro Web CF", ".intarfrm2rc", "RunLicense_WEB.config", 2);
	public static final ProductEditionType WEBJAVA = new ProductEditionType("Pro Web Java Servlet", ".intarfrm4rc", "RunLicense_WEBJAVA.config", 4);
	public static final ProductEditionType WEBCS = new ProductEditionType("Pro Web C#", ".intarfrm8rc", "RunLicense_WEBCS.config", 8);
	public static final ProductEditionType SCCS = new ProductEditionType("Pro SmartClient C#", ".intarfrm32rc", "RunLicense_SCCS.config", 32);
	public static final ProductEditionType SCVB = new ProductEditionType("Pro SmartClient VB", ".intarfrm128rc", "RunLicense_SCVB.config", 128);
	public static final ProductEditionType RIAAPP = new ProductEditionType("RIA Java Applet", ".intarfrm256rc", "RunLicense_RIAAPP.config", 256);
	public static final ProductEditionType RIAAJAX = new ProductEditionType("RIA Java Ajax", ".intarfrm1024rc", "RunLicense_RIAAJAX.config", 1024);
	public static final ProductEditionType DCJAVA = new ProductEditionType("Distributed Component Java", ".intarfrm2048rc", "RunLicense_DCJAVA.config", 2048);
	public static final ProductEditionType DCCOBOL = new ProductEditionType("Distributed Component COBOL", ".intarfrm4096rc", "RunLicense_DCCOBOL.config", 4096);
	public static final ProductEditionType LISTBATCH_CS = new ProductEditionType("List(Batch) C#", ".intarfrm8192rc", "RunLicense_LBCS.config", 8192);
	public static final ProductEditionType LISTBATCH_JAVA = new ProductEditionType("List(Batch) Java", ".intarfrm16384rc", "RunLicense_LBJAVA.config", 16384);
	public static final ProductEditionType LCM = new ProductEditionType("Pro LCM", ".intarfrm32768rc", "RunLicense_LCM.config", 32768);
	public static final ProductEditionType RAPID = new ProductEditionType("Rapid", ".intarfrm65536rc", "RunLicense_RAPID.config", 65536);
	
	/**
	 * @return Short name of this product edition
	 */
	public String getProductShortName() {
		return this.productShortName;
	}

    /**
     * @return File name for trial
     */
	String getTrialFileName() {
		return this.trialFileName;
	}
	
    /**
     * @return File name for runtime
     */
    public String getRuntimeFileName() {
        return this.runtimeFileName;
    }

	/**
     * @return Product code
	 */
	public int getProductCode() {
		return this.productCode;
	}
	
    /**
	 * Get instance of product edition from product code.
	 * 
	 * @param prodCode The product edition code
	 */
    public static ProductEditionType valueOf(int prodCode) {
		// Only an exact single code matches. A combined mask such as 6 (WEBCF 2 | WEBJAVA 4), or
		// 0, falls to default and throws LicenseException rather than returning null.
		switch (prodCode) {
			case 1: return VB;
			case 2: return WEBCF;
			case 4: return WEBJAVA;
			case 8: return WEBCS;
			case 32: return SCCS;
			case 128: return SCVB;
			case 256: return RIAAPP;
			case 1024: return RIAAJAX;
			case 2048: return DCJAVA;
			case 4096: return DCCOBOL;
			case 8192: return LISTBATCH_CS;
			case 16384: return LISTBATCH_JAVA;
			case 32768: return LCM;
			case 65536: return RAPID;
			default:
				throw new LicenseException(CoreResourceHelper.getString("E010"), "ProductEditionType not exist. product code:" + prodCode);
		}
	}

	private String productShortName;
	private String trialFileName;
    private String runtimeFileName;
    private int productCode;

	/**
	 * Private so that no edition exists beyond the constants above, which valueOf depends on when
	 * it returns them.
	 */
	private ProductEditionType(String prodName, String fname, String rname, int prodCode) {
		productShortName = prodName;
		trialFileName = fname;
        runtimeFileName = rname;
        productCode = prodCode;
	}

}
