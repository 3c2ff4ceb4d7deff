/*
 * Static helpers that decode license keys and read and write license files. decodeLicenseKey turns
 * a base-34 key into 36 decimal digits and removes five check digits at fixed positions. It then
 * undoes a digit-wise offset taken from the SHA-1 of those check digits, compares them with the
 * SHA-1 of the remaining 31 digits, and slices those digits into a LicenseInfo. A license file
 * stores one serialized LicenseFileInfo: encodeLicenseFile adds a fixed digest to its key and
 * dates before writeBinaryFile, and decodeLicenseFile subtracts the digest after readBinaryFile.
 * addData and subtractData work modulo 10 at each position, so each undoes the other.
 */
package com.prinevel.quiqpro.helpers.v3.licenses;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

class LicenseUtil {
    /**
     * Its SHA-1 decimal digest is the offset for every encoded license file; changing it makes
     * existing files decode to wrong digits.
     */
    private static final String HASH_CODE = "version14";
    /**
     * Key stored in each file written by writeTrialFile.
     */
    private static final String TRIAL_LICENSE_KEY = "IQ3S0P05S13D4KN54R5CVRNB";
    
    /**
     * One of the three values checkPassword requires, compared in order with PASS2 and PASS3.
     */
    private static final String PASS1 = "a:pfokAS9#09ugawr";
	private static final String PASS2 = "q2049CIasfdg'&$lk";
	private static final String PASS3 = "odijfa76$Erjqe$('r785P(";

    private LicenseUtil() {
    }

    static LicenseInfo decodeLicenseKey(String key) {
        try {
            // Gives 36 decimal digits, 3 for every 2 key characters, so a valid key has 24
            // characters.
            key = conv34to10(key, 2);
            StringBuffer sub5buff = new StringBuffer();
            // Check digits are taken from positions 32, 26, 20, 11 and 5 of the 36-digit string.
            sub5buff.append((key.substring(32, 32 + 1)));
            sub5buff.append((key.substring(26, 26 + 1)));
            sub5buff.append((key.substring(20, 20 + 1)));
            sub5buff.append((key.substring(11, 11 + 1)));
            sub5buff.append((key.substring(5, 5 + 1)));
            String sub5 = sub5buff.toString();

            StringBuffer keybuff = new StringBuffer(key);
            // Deleting from the highest index down keeps the lower indices valid; deleting 5 first
            // would shift every later position by one. Afterwards 31 digits remain.
            keybuff = keybuff.delete(32, 32 + 1);
            keybuff = keybuff.delete(26, 26 + 1);
            keybuff = keybuff.delete(20, 20 + 1);
            keybuff = keybuff.delete(11, 11 + 1);
            keybuff = keybuff.delete(5, 5 + 1);
            key = keybuff.toString();

            String sub5_sha = getStringDigest(sub5);
            // Undoes the per-digit offset with the digest of the check digits; the digest string
            // must have at least 31 characters.
            key = subtractData(key, sub5_sha);

            String sha = getStringDigest(key);
            // The five removed digits must match the first five digits of the SHA-1 of the
            // restored 31-digit body.
            if (!sub5.equals(sha.substring(0, 5))) {
                throw new LicenseException(CoreResourceHelper.getString(MessageBase.E009), "License Key is not correct.");
            }

            LicenseInfo linfo = new LicenseInfo();
            // Layout of the 31 digits: request ID 0–4, key number 5–8, edition 9–14, version
            // 15–16, language 17, product type 18, limit days 19–21, create date as yyMMdd 22–27,
            // runtime type 28, accept number 29–30; digit 31 is never read.
            linfo.setRequestID(key.substring(0, 5));
            linfo.setRequestKeyNo(key.substring(5, 9));
            linfo.setProductEdition(key.substring(9, 15));
            linfo.setProductVersion(key.substring(15, 17));
            linfo.setLanguage(key.substring(17, 18));
            linfo.setProductType(key.substring(18, 19));
            linfo.setCreateDate(key.substring(22, 28));
            linfo.setLimitDate(key.substring(19, 22));
            linfo.setRuntimeType(key.substring(28, 29));
            linfo.setAcceptNumber(key.substring(29, 31));

            LicenseCheck licenseCheck = new LicenseCheck();
            // The decoded values go to LicenseCheck.checkLicenseKey before the info is returned.
            licenseCheck.checkLicenseKey(linfo);

            return linfo;
        } catch (Exception ex) {
            // Exceptions from the body, including the check-digit mismatch, are rethrown as
            // "Unexpected Error." with the original as the cause.
            throw new LicenseException("Unexpected Error.", "Unexpected Error." + ex.toString(), ex);
        }
    }

    /**
     * Mutates and returns the same object. The key is restored by subtracting the digest and
     * converting the 36 digits back to base 34 in groups of 3, which gives 24 characters; the two
     * dates need only the subtraction.
     */
    static LicenseFileInfo decodeLicenseFile(LicenseFileInfo finfo) {
        // SHA1 digest
        String digest = getStringDigest(HASH_CODE);

        // remainder computing of the license key
        finfo.setLicenseKey(conv10to34(subtractData(finfo.getLicenseKey(), digest), 3));

        // remainder computing of the license file create date
        finfo.setFileCreateDate(subtractData(finfo.getFileCreateDate(), digest));

        // remainder computing of the license file update date
        finfo.setFileUpdateDate(subtractData(finfo.getFileUpdateDate(), digest));

        return finfo;
    }

    /**
     * mode "create" stamps today's date as the file create date; any other value re-encodes the
     * existing create date, which must then be plain yyMMdd digits. The update date is always
     * today, and mode must not be null.
     */
    static LicenseFileInfo encodeLicenseFile(LicenseFileInfo finfo, String mode) {
        // create current date (yyMMdd)
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");

        // SHA1 digest
	        String digest = getStringDigest(HASH_CODE);
	
	        // convert the license key to decimal and add the digest
	        finfo.setLicenseKey(addData(conv34to10(finfo.getLicenseKey(), 2), digest));
	
	        if (mode.equals("create")) {
	            finfo.setFileCreateDate(addData(sdf.format(date), digest));
	        } else {
	            finfo.setFileCreateDate(addData(finfo.getFileCreateDate(), digest));
	        }
	
	        finfo.setFileUpdateDate(addData(sdf.format(date), digest));
	
	        return finfo;
    }

    /**
     * Adds digits modulo 10 position by position: target "58" with data "73" gives 5+7=12→2 and
     * 8+3=11→1, so "21". Only the first target.length() digits of data are used, and both strings
     * must be all digits.
     */
    static String addData(String target, String data) {
        try {
            StringBuffer targetbuff = new StringBuffer();
            int temp = 0;
            for (int i = 0; i < target.length(); i++) {
                temp = Integer.parseInt((target.substring(i, i + 1))) + Integer.parseInt((data.substring(i, i + 1)));
                if (temp <= 9) {
                    targetbuff.append(temp);
                } else {
                    targetbuff.append(temp - 10);
                }
            }
            return targetbuff.toString();
        } catch (LicenseException ex) {
            throw ex;
        }
    }

    /**
     * Reverses addData: "21" minus "73" gives 2−7=−5→5 and 1−3=−2→8, so "58" again.
     */
    static String subtractData(String target, String data) {
        try {
            StringBuffer targetbuff = new StringBuffer();
            int temp = 0;
            for (int i = 0; i < target.length(); i++) {
                temp = Integer.parseInt(target.substring(i, i + 1)) - Integer.parseInt(data.substring(i, i + 1));
                if (temp >= 0) {
                    targetbuff.append(temp);
                } else {
                    targetbuff.append(temp + 10);
                }
            }
            return targetbuff.toString();
        } catch (LicenseException ex) {
            throw ex;
        }
    }

    static String getStringDigest(String data) {
    	MessageDigest md;
    	try {
    		md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException ex) {
            throw new LicenseException(CoreResourceHelper.getString(MessageBase.E009), "License analysis failed.", ex);
        }
        
        // getBytes uses the platform default charset, so non-ASCII input can hash differently on
        // different machines.
        byte[] dat = data.getBytes();
        md.update(dat);
        byte digest[] = md.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            int d = digest[i];
            // Java bytes are signed, so −1 becomes 255; each of the 20 bytes is written as 1 to 3
            // unpadded decimal digits, giving 20 to 60 characters.
            if (d < 0) {
                d += 256;
            }
            sb.append(Integer.toString(d, 10));
        }
        return sb.toString();
    }

    static String conv10to34(String target, int moji) {
        long[] modList = new long[100];
        StringBuffer sb = new StringBuffer();
        int list = 0;
        int div = 0;
        int count = 1;

        try {
            // Reads groups of moji digits from the right end; the target length must be a multiple
            // of moji, or substring gets a negative start.
            for (div = target.length(); div > 0; div = div - moji) {
                String division = target.toString().substring(div - moji, div);
                long value = Long.parseLong(division);
                if (value != 0) {
                    while (value > 0) {
                        // Base-34 digits are stored least significant first and reversed when
                        // output; with moji 3, 999 = 29×34 + 13 stores 13 and then 29.
                        modList[list++] =  (value % 34);
                        value = value / 34;
                    }
                }
                // Zero-pads each group to moji*2/3 base-34 digits, 2 for moji 3, so a group of 0
                // still produces two characters and groups stay aligned.
                while (list < moji*2/3*count) {
                    modList[list++] = 0;
                }
                count = count + 1;
            }

            RadixMapping radixMapping = new RadixMapping();
            HashMap map = radixMapping.getMap10To34();

            for (int i = list - 1; i >= 0; i--) {
                // RadixMapping turns each digit value, as a decimal string, into its key
                // character.
                sb.append((String) map.get(String.valueOf(modList[i])));
            }
        } catch (LicenseException ex) {
            throw ex;
        }

        return sb.toString();
    }

    static String conv34to10(String target, int moji) {
        if ((target.length() % moji) != 0) {
            throw new LicenseException(CoreResourceHelper.getString(MessageBase.E009), "License Key is not correct.");
        }
        long sum = 0;
        StringBuffer sb = new StringBuffer();
        int count = 1;

        try {
            RadixMapping radixMapping = new RadixMapping();
            HashMap map = radixMapping.getMap34To10();

            for (int div = 0; div < target.length(); div = div + moji) {
                String division = target.toString().substring(div, div + moji);

                sum = 0;
                for (int i = 0; i < moji; i++) {
                    // Weights each character's value by a power of 34; with moji 2, characters
                    // worth 1 and 2 give 1×34+2 = 36. Math.pow returns a double, which is exact
                    // for these small powers.
                    sum = (long) (sum + ((Long.parseLong((String) map.get(division.substring(i, i + 1))))
							* (java.lang.Math.pow(34, moji - 1 - i)))); // 34-radix
                }

                sb.append(sum);
                // Left-pads the group just appended to moji*3/2 digits at its own start, so 36
                // becomes "036".
                while (sb.length() < moji*3/2*count) {
                    sb.insert(moji*3/2*(count-1), "0");
                }
                count = count + 1;
            }

            // Any result that is not exactly 36 digits is rejected as an incorrect key.
            if (sb.length() != 36) {
                throw new LicenseException(CoreResourceHelper.getString(MessageBase.E009), "License Key is not correct.");
            }

        } catch (LicenseException ex) {
            throw ex;
        }
        return sb.toString();
    }

    static void showConsole(String productType, String limit) {
        System.out.println("***********************************************");
        if (limit == null) {
            System.out.println("           [" + productType + "]");
        } else {
            // limit is read as yyMMdd and printed as 20yy/MM/dd, so it needs at least six
            // characters; a null limit prints only the product type.
            System.out.println(" [" + productType + "]" + " Expiration Date : 20" + limit.substring(0, 2) + "/" + limit.substring(2, 4) + "/" + limit.substring(4, 6));
        }
        System.out.println("***********************************************");
    }

    static void writeTrialFile(File file, ProductEditionType editionType, LicenseInfo linfo) {
        // create current date (yyMMdd)
        Calendar calendar = Calendar.getInstance();                  
        Date date = calendar.getTime();                             
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");               

        LicenseFileInfo finfo = new LicenseFileInfo();
        finfo.setLicenseKey(TRIAL_LICENSE_KEY);
        try {
            finfo.setHostName(InetAddress.getLocalHost().getHostName());
        } catch (UnknownHostException ex) {
            throw new LicenseException(CoreResourceHelper.getString(MessageBase.E009), "Hostname getting failed.", ex);
        }
        
        // Both dates are stored here as plain yyMMdd text and are only offset later by
        // encodeLicenseFile.
        finfo.setFileCreateDate(sdf.format(date));
        finfo.setFileUpdateDate(sdf.format(date));
        
        // linfo is optional; when given, its create date becomes today.
        if (linfo != null) {
            linfo.setCreateDate(sdf.format(date));
        }
        
        LicenseCheck licenseCheck = new LicenseCheck();
        // LicenseCheck.checkTrialDate runs on the plain dates before they are encoded.
        licenseCheck.checkTrialDate(finfo, editionType);

        finfo = LicenseUtil.encodeLicenseFile(finfo, "create");

        writeBinaryFile(finfo, file);
    }

    static void writeBinaryFile(LicenseFileInfo finfo, File file) {
        FileOutputStream outFile = null;
        int counter = 0;
        boolean success = false;
        Exception exp = null;
        // Tries to open the file up to 100 times, sleeping 100 ms after each failure, about 10
        // seconds in all, so a brief open failure does not end the write.
        while (counter < 100 && !success) {
            try {
                outFile = new FileOutputStream(file);
                success = true;
            } catch (Exception ex) {
                counter = counter + 1;
                exp = ex;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
            }
        }
        if (!success) {
            // Reports the last open failure as the cause.
            throw new LicenseException("License File creation failed.", "License File creation failed.", exp);
        }
        
        ObjectOutputStream outObject = null;
        try {
            outObject = new ObjectOutputStream(outFile);
            outObject.writeObject(finfo);
        } catch (IOException ex) {
        	throw new LicenseException("License File creation failed.", "License File creation failed.", ex);
        } finally {
            try {
                // Runs even when serialization failed; closeStream skips the null entry if the
                // ObjectOutputStream was never created.
                closeStream(new OutputStream[] {outFile, outObject});
            } catch (IOException ex) {
                throw new LicenseException("License File creation failed.", "License File creation failed.", ex);
            }
        }
    }

    static LicenseFileInfo readBinaryFile(File file) {
        FileInputStream inFile = null;
        int counter = 0;
        boolean success = false;
        Exception exp = null;
        // Uses the same retry loop as writeBinaryFile: up to 100 attempts, 100 ms apart.
        while (counter < 100 && !success) {
            try {
                inFile = new FileInputStream(file);
                success = true;
            } catch (Exception ex) {
                counter = counter + 1;
                exp = ex;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
            }
        }
        if (!success) {
            throw new LicenseException("License File reading failed.", "License File reading failed.", exp);
        }
        
        ObjectInputStream inObject = null;
        LicenseFileInfo finfo = null;
        try {
            inObject = new ObjectInputStream(inFile);
            finfo = (LicenseFileInfo) inObject.readObject();
        } catch (Exception ex) {
        	// Any failure, including a ClassCastException when the file holds another type,
        	// becomes a LicenseException.
        	throw new LicenseException("License File reading failed.", "License File reading failed.", ex);
        } finally {
            try {
                closeStream(new InputStream[] {inFile, inObject});
            } catch (IOException ex) {
                throw new LicenseException("License File reading failed.", "License File reading failed.", ex);
            }
        }
        // Records where the info was read from; the stored fields are still encoded and need
        // decodeLicenseFile.
        finfo.setLicenseFilePath(file.getPath());
        
        return finfo;
    }

    /**
     * Tries to close every non-null stream even after a failure, then throws the first
     * IOException; a null or empty array is rejected up front.
     */
    static void closeStream(InputStream[] streams) throws IOException {
        if (streams == null || streams.length == 0) {
            throw new IllegalArgumentException("streams");
        }

        IOException exception = null;
        for (int i = 0; i < streams.length; i++) {
            InputStream s = streams[i];
            try {
                if (s != null) {
                    s.close();
                }
            } catch (IOException e) {
                if (exception == null) {
                    exception = e;
                }
            }
        }
        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Works the same way as the InputStream overload, but for output streams.
     */
    static void closeStream(OutputStream[] streams) throws IOException {
        if (streams == null || streams.length == 0) {
            throw new IllegalArgumentException("streams");
        }

        IOException exception = null;
        for (int i = 0; i < streams.length; i++) {
            OutputStream s = streams[i];
            try {
                if (s != null) {
                    s.close();
                }
            } catch (IOException e) {
                if (exception == null) {
                    exception = e;
                }
            }
        }
        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Never returns false: a mismatch throws instead, as does an array without exactly three
     * entries.
     */
    static boolean checkPassword(String[] pass) {
        if (pass.length != 3) {
            throw new LicenseException("Cannot use this method...", "Cannot use this method...");
        }
        if (pass[0].equals(PASS1) && pass[1].equals(PASS2) && pass[2].equals(PASS3)) {
            return true;
        }
        throw new LicenseException("Cannot use this method...", "Cannot use this method...");
    }
    
    
}
