/*
 * Keeps two in-memory sets of license combinations, each keyed by the five values joined with |:
 * one for loaded licenses and one for licenses already reported. ComponentRegistrationClient
 * checks isCollected and then calls collectLicense, so each combination is reported once per
 * instance. The getters hand out the live maps.
 */
package com.wellatec.dsfj.client.componentregistration;

import java.util.HashMap;
import java.util.Map;

public class LicenseManager {

    private static LicenseManager singletonInstance = new LicenseManager();

    public static LicenseManager getInstance() {
        return singletonInstance;
    }

    private Map<String, Boolean> licenseMap = new HashMap<String, Boolean>();

    private Map<String, Boolean> collectedLicenseMap = new HashMap<String, Boolean>();

    public void loadLicense(int componentKey, int componentVersionKey, String license, String jvm, String environment) {
        // Example: 7, 2, ABC, jvm1, prod give 7|2|ABC|jvm1|prod; a null string becomes null in the
        // key.
        String licenseKey = componentKey + "|" + componentVersionKey + "|" + license + "|" + jvm + "|" + environment;
        Boolean value = new Boolean(true);
        licenseMap.put(licenseKey, value);
    }

    public boolean isValidLicense(int componentKey, int componentVersionKey, String license, String jvm, String environment) {
        String licenseKey = componentKey + "|" + componentVersionKey + "|" + license + "|" + jvm + "|" + environment;
        Boolean value = licenseMap.get(licenseKey);
        // Absent keys read as false.
        if (value == null)
            return false;
        else
            return value.booleanValue();
    }

    public void collectLicense(int componentKey, int componentVersionKey, String license, String jvm, String environment) {
        String licenseKey = componentKey + "|" + componentVersionKey + "|" + license + "|" + jvm + "|" + environment;
        Boolean value = new Boolean(true);
        collectedLicenseMap.put(licenseKey, value);
    }

    public boolean isCollected(int componentKey, int componentVersionKey, String license, String jvm, String environment) {
        String licenseKey = componentKey + "|" + componentVersionKey + "|" + license + "|" + jvm + "|" + environment;
        Boolean value = collectedLicenseMap.get(licenseKey);
        if (value == null)
            return false;
        else
            return value.booleanValue();

    }

    /**
     * Returns the map itself, so changes made by the caller alter what isCollected reports.
     */
    public Map<String, Boolean> getCollectedLicense() {
        return collectedLicenseMap;
    }

    public Map<String, Boolean> getValidatedLicenses() {
        return licenseMap;
    }

}
