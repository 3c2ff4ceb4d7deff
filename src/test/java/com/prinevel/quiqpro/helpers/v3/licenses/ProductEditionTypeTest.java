/*
 * Checks that valueOf(int) returns the same constant for the product code of each of the fourteen
 * listed editions, and throws LicenseException for codes outside the list.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ProductEditionTypeTest {
	@Test
	void valueOfGivesTheListedEditionsOnly() {
		ProductEditionType[] editions = {ProductEditionType.VB, ProductEditionType.WEBCF, ProductEditionType.WEBJAVA,
				ProductEditionType.WEBCS, ProductEditionType.SCCS, ProductEditionType.SCVB, ProductEditionType.RIAAPP,
				ProductEditionType.RIAAJAX, ProductEditionType.DCJAVA, ProductEditionType.DCCOBOL,
				ProductEditionType.LISTBATCH_CS, ProductEditionType.LISTBATCH_JAVA, ProductEditionType.LCM,
				ProductEditionType.RAPID};
		for (ProductEditionType edition : editions) {
			assertSame(edition, ProductEditionType.valueOf(edition.getProductCode()));
		}
		// Codes 0, 3 and 16 must throw rather than fall back to some edition.
		for (int code : new int[] {0, 3, 16}) {
			assertThrows(LicenseException.class, () -> ProductEditionType.valueOf(code));
		}
	}
}
