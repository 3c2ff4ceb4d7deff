/*
 * Fixed set of product type constants, each holding an integer key; getKey exposes the key and the
 * package-private valueOf turns a key back into its shared instance.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

public class ProductType {

    public static final ProductType RETAIL = new ProductType(1);
    public static final ProductType TRIAL = new ProductType(3);
    public static final ProductType ALMIGHTY = new ProductType(4);
    public static final ProductType RENTAL_INTERNAL = new ProductType(6);
    public static final ProductType CLOUD = new ProductType(7);

    public int getKey() {
        return typeKey;
    }

    /**
     * Keys 2 and 5 have no constant, so valueOf(2) or valueOf(5), like any other unlisted key,
     * throws LicenseException instead of returning null.
     */
    static ProductType valueOf(int key) {
        switch (key) {
            case 1:
                return RETAIL;
            case 3:
                return TRIAL;
            case 4:
                return ALMIGHTY;
            case 6:
                return RENTAL_INTERNAL;
            case 7:
                return CLOUD;
            default:
                throw new LicenseException(CoreResourceHelper.getString("E010"),
                        "ProductType not exist. key: " + key);
        }
    }

    private int typeKey;

    private ProductType(int typeKey) {
        this.typeKey = typeKey;
    }

}
