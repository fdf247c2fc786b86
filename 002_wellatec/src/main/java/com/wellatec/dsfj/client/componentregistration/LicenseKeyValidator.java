/*
 * Checks 32-character license keys by mapping chosen characters to numbers and comparing a
 * checksum, and extracts a component key from a valid one. decrypt turns one character into its
 * position in VALID_CHAR_SET minus a code derived from a key string. isValidLicense builds eight
 * numbers and a total from fixed positions. getComponentKey runs that check before reading its own
 * positions.
 */
package com.wellatec.dsfj.client.componentregistration;

public class LicenseKeyValidator {

    private final String VALID_CHAR_SET = "ZAKIDFCVBHNERMPLQSkXpd";

    private final String PRIVATE_KEY_1 = "PrivateKeyOne";
    private final String PRIVATE_KEY_2 = "PrivateKeyTwo";
    private final String PRIVATE_KEY_FOR_LENGTH = "PrivateKeyForLength";

    private static LicenseKeyValidator singletonInstance;

    public static LicenseKeyValidator getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new LicenseKeyValidator();
        }
        return singletonInstance;
    }

    /**
     * This method validates the given license key 
     * @param licenseKey
     * @return true if license key is a valid otherwise false 
     */
    public boolean isValidLicense(String licenseKey) {
        //If  Key is null or key length is not valid then return false
        if(licenseKey==null || licenseKey.length() != 32) return false;

        try{
            int hh1,mi1,ss1,ms1;
            int hh2,mi2,ss2,ms2;
            int total;

            hh1= Integer.parseInt(decrypt(licenseKey.charAt(3),PRIVATE_KEY_1)+decrypt(licenseKey.charAt(4),PRIVATE_KEY_1));
            mi1= Integer.parseInt(decrypt(licenseKey.charAt(6),PRIVATE_KEY_1)+decrypt(licenseKey.charAt(7),PRIVATE_KEY_1));
            ss1= Integer.parseInt(decrypt(licenseKey.charAt(9),PRIVATE_KEY_1)+decrypt(licenseKey.charAt(10),PRIVATE_KEY_1));
            ms1= Integer.parseInt(decrypt(licenseKey.charAt(12),PRIVATE_KEY_1)+decrypt(licenseKey.charAt(13),PRIVATE_KEY_1)+decrypt(licenseKey.charAt(15),PRIVATE_KEY_1));

            hh2= Integer.parseInt(decrypt(licenseKey.charAt(27),PRIVATE_KEY_2)+decrypt(licenseKey.charAt(28),PRIVATE_KEY_2) );
            mi2= Integer.parseInt(decrypt(licenseKey.charAt(24),PRIVATE_KEY_2)+decrypt(licenseKey.charAt(25),PRIVATE_KEY_2) );
            ss2= Integer.parseInt(decrypt(licenseKey.charAt(21),PRIVATE_KEY_2)+decrypt(licenseKey.charAt(22),PRIVATE_KEY_2) );
            ms2= Integer.parseInt(decrypt(licenseKey.charAt(18),PRIVATE_KEY_2)+decrypt(licenseKey.charAt(19),PRIVATE_KEY_2)+decrypt(licenseKey.charAt(16),PRIVATE_KEY_2) );

            total = Integer.parseInt(decrypt(licenseKey.charAt(0),PRIVATE_KEY_FOR_LENGTH)+
                    decrypt(licenseKey.charAt(1),PRIVATE_KEY_FOR_LENGTH) +
                    decrypt(licenseKey.charAt(30),PRIVATE_KEY_FOR_LENGTH) + 
                    decrypt(licenseKey.charAt(31),PRIVATE_KEY_FOR_LENGTH) );

            // Integer division: eight fields summing to 301 give 150, so the total field must read
            // 150; sums of 300 and 301 share the same total.
            if((hh1+mi1+ss1+ms1+hh2+mi2+ss2+ms2)/2!=total)
                return false;

            return true;
        }
        catch(Exception e){
            // Any unparsable field, including the marker decrypt returns, makes the key invalid.
            return false;
        }
    }

    public int getComponentKey(String licenseKey) {
        // Invalid keys map to 0, which collectUsage compares against componentKey.
        if (!isValidLicense(licenseKey)) {
            return 0;
        }

        int componentKey = 0;
        int index[] = { 11, 17, 23 };
        // Each decoded value is appended in base ten: values 1, 2, 3 give ((0*10+1)*10+2)*10+3 =
        // 123; a marker here throws NumberFormatException to the caller.
        for (int i = 0; i < index.length; i++) {
            String ck = decrypt(licenseKey.charAt(index[i]), PRIVATE_KEY_1);
            int tmp = Integer.parseInt(ck);
            componentKey = componentKey * 10 + tmp;
        }
        return componentKey;
    }

    private String decrypt(char ch,String privateKey){
        int pck;
        pck = getPrivateKeyCode(privateKey);
        // indexOf gives -1 for a character outside the set, which is below any non-negative code.
        // Such characters, and those positioned below the offset, yield the non-numeric marker.
        if(pck<=VALID_CHAR_SET.indexOf(ch))
            return ""+(VALID_CHAR_SET.indexOf(ch)-pck);
        else
            return "INVALIED";
    }   

    private int getPrivateKeyCode (String privateKey){
        byte[] bytes;
        int tot=0;
        bytes = privateKey.getBytes();
        for(int i=0;i<bytes.length;i++){
            tot+=bytes[i];
        }
        // Sum of the string's bytes modulo 10; for these ASCII key strings the result lies in
        // 0..9.
        return tot%10;
    }
}
