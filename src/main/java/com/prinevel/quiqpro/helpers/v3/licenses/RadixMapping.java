/*
 * Builds two lookup tables between decimal value strings "0" to "33" and the single-character
 * symbols of a 34-symbol alphabet, one table for each direction. Each getter fills its own field
 * and returns that same map, so callers share it and can change it. A repeated call re-puts
 * identical entries and leaves the contents unchanged. The tables are exact inverses: "23" maps to
 * "P" and "P" maps back to "23".
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

import java.util.HashMap;

class RadixMapping {
	/**
	 * Fill and return HashMap for radix 10 to 34<br>
	 * mapping.
	 * @return Result HashMap
	 */
	HashMap getMap10To34() {
		
		map10To34.put("0","1");
		map10To34.put("1","2");
		map10To34.put("2","3");
		map10To34.put("3","4");
		map10To34.put("4","5");
		map10To34.put("5","6");
		map10To34.put("6","7");
		map10To34.put("7","8");
		map10To34.put("8","9");
		map10To34.put("9","A");// 10
		map10To34.put("10","B");
		map10To34.put("11","C");
		map10To34.put("12","D");
		map10To34.put("13","E");
		map10To34.put("14","F");// 15
		map10To34.put("15","G");
		map10To34.put("16","H");
		map10To34.put("17","I");
		map10To34.put("18","J");
		map10To34.put("19","K");// 20
		map10To34.put("20","L");
		map10To34.put("21","M");
		map10To34.put("22","N");
		map10To34.put("23","P");// skip o
		map10To34.put("24","Q");// 25
		map10To34.put("25","R");
		map10To34.put("26","S");
		map10To34.put("27","T");
		map10To34.put("28","U");
		map10To34.put("29","V");// 30
		map10To34.put("30","W");
		map10To34.put("31","X");
		map10To34.put("32","Y");
		map10To34.put("33","Z");
		
		return map10To34;
		
	}

	/**
	 * An initial capacity of 34 with load factor 1 lets all 34 entries fit without the table
	 * resizing.
	 */
	private HashMap map10To34 = new HashMap(34, 1);
	/**
	 * Fill and return HashMap for radix 34 to 10<br>
	 * mapping.
	 * @return Result HashMap
	 */
	HashMap getMap34To10() {
		
		map34To10.put("1","0");// 0 -> 1
		map34To10.put("2","1");
		map34To10.put("3","2");
		map34To10.put("4","3");
		map34To10.put("5","4");
		map34To10.put("6","5");
		map34To10.put("7","6");
		map34To10.put("8","7");
		map34To10.put("9","8");
		map34To10.put("A","9");
		map34To10.put("B","10");
		map34To10.put("C","11");
		map34To10.put("D","12");
		map34To10.put("E","13");
		map34To10.put("F","14");
		map34To10.put("G","15");
		map34To10.put("H","16");
		map34To10.put("I","17");
		map34To10.put("J","18");
		map34To10.put("K","19");
		map34To10.put("L","20");
		map34To10.put("M","21");
		map34To10.put("N","22");
		map34To10.put("P","23");
		map34To10.put("Q","24");
		map34To10.put("R","25");
		map34To10.put("S","26");
		map34To10.put("T","27");
		map34To10.put("U","28");
		map34To10.put("V","29");
		map34To10.put("W","30");
		map34To10.put("X","31");
		map34To10.put("Y","32");
		map34To10.put("Z","33");
		
		return map34To10;
		
	}

	private HashMap map34To10 = new HashMap(34, 1);
	
}
