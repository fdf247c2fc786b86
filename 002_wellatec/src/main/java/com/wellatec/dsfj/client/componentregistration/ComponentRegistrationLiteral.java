/*
 * Holds constant names and values for component registration; ComponentRegistrationClient reads
 * IAF_CONFIG_SUFFIX as the system property name that decides whether messages are sent.
 */
package com.wellatec.dsfj.client.componentregistration;

public interface ComponentRegistrationLiteral {

    String PROPERTIES_SUFFIX = "ComponentRegistrationLicense";

    /**
     * Matches the literal 32 that LicenseKeyValidator.isValidLicense requires.
     */
    int LICENSE_KEY_LENGTH = 32;
    String IAF_CONFIG_SUFFIX = "IafConfigSuffix";
    String IAF_MOD = "IafMOD";
    String COMPONENT_REGISTRATION_LICENSE = "ComponentRegistrationLicense"; 
    String COMPONENT_KEY = "ComponentKey";
    String COMPONENT_VERSION_KEY = "ComponentVersionKey";
    String LICENSE = "License";
    String HOST = "Host";
    String JVM_NAME = "JvmName";
    String CURRENT_TIME_STAMP = "CurrentTimestamp";
}
