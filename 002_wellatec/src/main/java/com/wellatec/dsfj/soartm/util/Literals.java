/*
 * Shared string and number constants for SOARTM request and response headers: the environment
 * names accepted for serviceInstance, the header defaults a client fills in, and the return codes
 * and statuses found in return conditions.
 */
package com.wellatec.dsfj.soartm.util;

public class Literals {
	
	/**
	 * The six environment names the service helper accepts for serviceInstance, compared
	 * case-insensitively, so "prod" also matches.
	 */
	public static final String SANDBOX = "SANDBOX";
	public static final String DEVL = "DEVL";
    public static final String TEST = "TEST";
    public static final String QA = "QA";
    public static final String CERT = "CERT";
    public static final String PROD = "PROD";

    /**
     * Default locale written into each client request header; its five characters satisfy the
     * service's exact locale length check.
     */
    public static String EN_US_LOCALE = "en_us";
    /**
     * Default traceLogRequired value, one of the two one-character values (Y or N) the service
     * validator accepts.
     */
    public static final String TRACE_LOG = "N";
    public static final String CLIENT_LICENSE_CONTEXT_TYPE = "ClientLicense";
    public static final String GENERAL_NAMESPACE = "General";

    // Critical!! there are spaces before values in the return code for successful and warnings
    public static final String SUCCESSFUL_RETURN_CODE = " 0";
    public static final String SUCCESSFUL_WITH_WARNING_RETURN_CODE = " 4";
    public static final String APPLICATION_ERROR_RETURN_CODE = " 8";
    public static final String SYSTEM_ERROR_RETURN_CODE = "16";

    /**
     * Two-digit return statuses with no leading space, unlike the string return codes above.
     */
    public static final String SUCCESSFUL_RETURN_STATUS = "00";
    public static final String SUCCESSFUL_WITH_WARNING_RETURN_STATUS = "01";
    public static final String NOT_FOUND_OR_DUPLICATE_RECORD_RETURN_STATUS = "02";
    public static final String FIELD_RULE_VIOLATION_RETURN_STATUS = "03";
    public static final String INTEGRATION_ERROR_RETURN_STATUS = "04";
    public static final String FIELD_AUDIT_ERROR_RETURN_STATUS = "05";
    public static final String APPLICATION_ERROR_RETURN_STATUS = "06";
    public static final String BUSINESS_LOGIC_ERROR_RETURN_STATUS = "07";
    public static final String AUTHORIZATION_ERROR_RETURN_STATUS = "08";
    public static final String CRITICAL_SYSTEM_ERROR_RETURN_STATUS = "09";

    /**
     * Numeric forms of the string return codes, compared by hasErrors after trimming and parsing;
     * for example " 4" trims to "4" and parses to 4.
     */
    public static final int SUCCESSFUL_RETURN_CODE_INT = 0;
    public static final int SUCCESSFUL_WITH_WARNING_RETURN_CODE_INT = 4;
    public static final int APPLICATION_ERROR_RETURN_CODE_INT = 8;
    public static final int SYSTEM_ERROR_RETURN_CODE_INT = 16;
}
