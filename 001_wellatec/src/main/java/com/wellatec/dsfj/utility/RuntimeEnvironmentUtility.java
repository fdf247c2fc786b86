package com.wellatec.dsfj.utility;

/**
 * Tells which environment the application runs in, from the IafConfigSuffix system property.
 */
public class RuntimeEnvironmentUtility {

	private static final String PRODUCTION_ENVIRONMENT = "PROD";

	/**
	 * Case is ignored, so "prod" counts too; an unset property gives false.
	 */
	public static boolean isEnvironmentProduction() {
		return PRODUCTION_ENVIRONMENT.equalsIgnoreCase(System.getProperty("IafConfigSuffix"));
	}
}
