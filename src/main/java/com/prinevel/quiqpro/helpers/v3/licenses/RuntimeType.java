/*
 * Four runtime type constants keyed 1 to 4, with getKey and a package-private valueOf that returns
 * the shared instance for a key.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

public class RuntimeType {
	public static final RuntimeType DEV_CLIENT = new RuntimeType(1);
	public static final RuntimeType DEV_RUNTIME = new RuntimeType(2);
	public static final RuntimeType SV_RUNTIME = new RuntimeType(3);
	public static final RuntimeType DEV_CLIENT_EXTEND = new RuntimeType(4);

	public int getKey() {
		return keyCode;
	}

	/**
	 * Any key outside 1 to 4 throws LicenseException, so this never returns null.
	 */
	static RuntimeType valueOf(int key) {
		switch (key) {
			case 1: return DEV_CLIENT;
			case 2: return DEV_RUNTIME;
			case 3: return SV_RUNTIME;
			case 4: return DEV_CLIENT_EXTEND;
			default:
				throw new LicenseException(CoreResourceHelper.getString("E010"), "RuntimeType not exist. key: " + key);
		}
	}

	private int keyCode;

	private RuntimeType(int key) {
		keyCode = key;
	}

}
