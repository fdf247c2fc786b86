/*
 * Builds ReturnCondition objects that report the outcome of a request, with one public static
 * factory for each combination of return code, return status and message number. Every public
 * method ends in the private CREATE_RC, which creates a new ReturnCondition, sets its return code
 * and fills its Tier2Condition with status, namespace, message number and text. Methods named
 * SUCCESS use return code " 0", SUCCESS_WARN " 4", APP_ERROR " 8" and SYSTEM_ERROR "16", and the
 * two-digit return status groups related messages. Factories that take arguments build the message
 * text first, and most of them trim names and turn null into an empty string. No state is kept
 * between calls, so each call returns a new ReturnCondition.
 */
package com.wellatec.dsfj.soartm.util;

import com.wellatec.soartm.v3_0.ReturnCondition;
import com.wellatec.soartm.v3_0.Tier2Condition;

import java.util.List;

/**
 * Holds only static factories. Within a status, message number 0 is the general message and 9,
 * where present, reports several issues with more information available. Status 04 runs past 9 up
 * to 16, so 9 is not always the highest number. The three CUSTOM factories at the end use 51.
 */
public class GeneralNamespaceFactory {

	/**
	 * Shared builder behind every public factory. The Tier2Condition is not created here: it is
	 * taken from the new ReturnCondition through its getter and filled in place. If that getter
	 * returned null, the first setter would throw NullPointerException. The namespace is always
	 * Literals.GENERAL_NAMESPACE, whatever status is passed.
	 */
	private static ReturnCondition CREATE_RC(String returnCode,
			String returnStatus, int messageNumber, String messageText) {
		ReturnCondition rc = new ReturnCondition();
		// Every caller in this class passes a two-character code, with a leading space for the
		// single-digit codes " 0", " 4" and " 8". Keep that width when adding factories.
		rc.setReturnCode(returnCode);
		Tier2Condition tier2Condtion = rc.getTier2Condition();
		tier2Condtion.setReturnStatus(returnStatus);
		tier2Condtion.setNamespace(Literals.GENERAL_NAMESPACE);
		tier2Condtion.setMessageText(messageText);
		// messageNumber is an int while returnStatus is a two-character string, so status "02"
		// keeps its leading zero and message 1 does not.
		tier2Condtion.setMessageNumber(messageNumber);
		return rc;
	}
	
	public static ReturnCondition CREATE_RC_SUCCESS_RS_00_00_SUCCESS() {
		// Both success factories use status "00" and the same text. They differ only in message
		// number, 0 here and 1 in the next.
		return CREATE_RC(" 0", "00", 0, "Successful");
	}
	
	public static ReturnCondition CREATE_RC_SUCCESS_RS_00_01_SUCCESS() {
		return CREATE_RC(" 0", "00", 1, "Successful");
	}
	
	public static ReturnCondition CREATE_RC_SUCCESS_WARN_RS_01_00_SUCCESS_WARN() {
		// General message for the warning status "01", which is paired with return code " 4".
		return CREATE_RC(" 4", "01", 0, "Request successful, with warnings");
	}
	
	public static ReturnCondition CREATE_RC_SUCCESS_WARN_RS_01_01_MAINTENANCE_SUCCESSFUL_FIELD_ISSUES() {
		return CREATE_RC(" 4", "01", 1, "Maintenance successful, field issues");
	}
	
	public static ReturnCondition CREATE_RC_SUCCESS_WARN_RS_01_02_MAINTENANCE_SUCCESSFUL_WITH_WARNINGS() {
		return CREATE_RC(" 4", "01", 2, "Maintenance successful, with warnings");
	}
	
	public static ReturnCondition CREATE_RC_SUCCESS_WARN_RS_01_03_DATA_RETRIEVED_MORE_AVAILABLE() {
		return CREATE_RC(" 4", "01", 3, "Data retrieved, more available");
	}
	
	public static ReturnCondition CREATE_RC_SUCCESS_WARN_RS_01_04_INF_NOT_AVAIL_DEFAULT_TO() {
		// The bracketed placeholders [value] and [replacementValue] go out literally. This factory
		// takes no arguments and does no substitution, and neither does the 01_05 factory below.
		return CREATE_RC(" 4", "01", 4, "Information not available for [value], defaulting to [replacementValue]");
	}
	
	public static ReturnCondition CREATE_RC_SUCCESS_WARN_RS_01_05_VALUE_NOT_SUPPORTED_DEFAULT_TO() {
		return CREATE_RC(" 4", "01", 5, "[value] not supported, defaulting to [replacementValue]");
	}
	
	public static ReturnCondition CREATE_RC_SUCCESS_WARN_RS_01_06_MAINTENANCE_NOT_REQUIRED() {
		return CREATE_RC(" 4", "01", 6, "Maintenance attempted, none required");
	}	
	
	public static ReturnCondition CREATE_RC_SUCCESS_WARN_RS_01_09_DATA_MULTIPLE_WARNINGS() {
		// Message number 9 under status "01" reports success with more information available,
		// mirroring the multiple-issue messages of the error statuses.
		return CREATE_RC(" 4", "01", 9, "Request was successful, additional information available");
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_02_00_REQUEST_FAILED() {
		// General message for status "02", the first of the error statuses that use return code "
		// 8".
		return CREATE_RC(" 8", "02", 0, "Request failed");
	}
	
	/**
	 * Built by plain appends with no trimming or null handling, unlike the single-name factories
	 * below. StringBuffer.append writes a null recordName or key as the text "null". Example:
	 * ("Policy", "123") gives "Policy not found for key 123".
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_02_01_RECORDNAME_NOT_FOUND_FOR_KEY(String recordName, String key) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(recordName);
		strBuffer.append(" not found for key ");
		strBuffer.append(key);
		return CREATE_RC(" 8", "02", 1, strBuffer.toString());
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_02_02_RECORD_NOT_FOUND() {
		return CREATE_RC(" 8", "02", 2, "Record was not found.");
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_02_03_RECORD_ALREADY_EXISTS() {
		return CREATE_RC(" 8", "02", 3, "Record already exists");
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_02_04_RECORD_CANNOT_BE_MAINTAINED() {
		return CREATE_RC(" 8", "02", 4, "Record cannot be maintained");
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_02_09_MULTIPLE_ERRORS() {
		return CREATE_RC(" 8", "02", 9, "Request was not successful, additional information available");
	}		
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_03_00_FIELD_VALUE_VIOLATIONS() {
		return CREATE_RC(" 8", "03", 0, "Field value violations");
	}
	
	/**
	 * Trims the name and maps null to an empty string, so "  zip " gives "zip is invalid" and null
	 * gives " is invalid" with a leading space. The same normalising block is repeated in every
	 * factory below that takes a single name or value.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_03_01_FIELDNAME_INVALID(String fieldName) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " is invalid";
		return CREATE_RC(" 8", "03", 1, message);
	}
	
	/**
	 * Joins valueList with ", " between entries, so ("state", [A, B, C]) gives "state must be [ A,
	 * B, C ]". The counter is compared with the list size after each append, so no separator
	 * follows the last entry. A null or empty list gives "state must be [  ]". Neither fieldName
	 * nor the entries are trimmed, and a null one is written as "null".
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_03_02_FIELDNAME_MUST_BE_VALUE(String fieldName, List<String> valueList) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(fieldName);
		strBuffer.append(" must be [ ");
		if ( valueList != null ) {
			int counter = 0;
			for ( String str : valueList ) {
				strBuffer.append(str);
				counter++;
				if ( counter != valueList.size() ) {
					strBuffer.append(", ");
				}
			}
		}
		strBuffer.append(" ]");
		return CREATE_RC(" 8", "03", 2, strBuffer.toString());
	}	
	
	/**
	 * Uses the same joining loop as the 03_02 factory with " cannot have value [ " as the lead-in.
	 * Duplicate entries are appended as often as they occur.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_03_03_FIELDNAME_CANNOT_HAVE_VALUE(String fieldName, List<String> valueList) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(fieldName);
		strBuffer.append(" cannot have value [ ");
		if ( valueList != null ) {
			int counter = 0;
			for ( String str : valueList ) {
				strBuffer.append(str);
				counter++;
				if ( counter != valueList.size() ) {
					strBuffer.append(", ");
				}
			}
		}
		strBuffer.append(" ]");
		return CREATE_RC(" 8", "03", 3, strBuffer.toString());
	}	
	
	/**
	 * Joins the old values as the 03_02 factory does, then appends the new value. ("plan", [A, B],
	 * "C") gives "plan cannot be changed from [ A, B ] to [C ]". The new value is not trimmed, and
	 * a null one becomes "null".
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_03_04_FIELDNAME_CANNOT_BE_CHANGED_FROM_TO(String fieldName, List<String> valueList, String value) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(fieldName);
		strBuffer.append(" cannot be changed from [ ");
		if ( valueList != null ) {
			int counter = 0;
			for ( String str : valueList ) {
				strBuffer.append(str);
				counter++;
				if ( counter != valueList.size() ) {
					strBuffer.append(", ");
				}
			}
		}
		strBuffer.append(" ]");
		strBuffer.append(" to [");
		strBuffer.append(value);
		strBuffer.append(" ]");
		return CREATE_RC(" 8", "03", 4, strBuffer.toString());
	}
	
	/**
	 * No argument is trimmed or checked, so ("age", ">=", "18") gives "age must be [ >= ] [18 ]",
	 * and any null argument shows as "null".
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_03_05_FIELDNAME_MUST_BE_OP_VALUE(String fieldName, String operator, String value) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(fieldName);
		strBuffer.append(" must be [ ");
		strBuffer.append(operator);
		strBuffer.append(" ] [");
		strBuffer.append(value);
		strBuffer.append(" ]");
		return CREATE_RC(" 8", "03", 5, strBuffer.toString());
	}	
	
	/**
	 * Example: ("a", "1", "b", "2") gives "a cannot be [ 1] when [b] is [2] " with a trailing
	 * space. The arguments are not trimmed.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_03_06_FIELDNAME_CANNOT_BE_VALUE_WHEN_FIELDNAME2_IS_VALUE2(String fieldName, String value, String fieldName2, String value2) {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(fieldName);
		strBuffer.append(" cannot be [ ");
		strBuffer.append(value);
		strBuffer.append("] when [");
		strBuffer.append(fieldName2);
		strBuffer.append("] is [");
		strBuffer.append(value2);
		strBuffer.append("] ");
		return CREATE_RC(" 8", "03", 6, strBuffer.toString());
	}	
	
	/**
	 * Takes only fieldName and produces "<name> cannot be changed". The text matches the 05_07
	 * factory, but this one files it under status 03, message 7.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_03_07_FIELDNAME_CANNOT_BE_VALUE_WHEN_FIELDNAME2_IS_VALUE2(String fieldName) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " cannot be changed";
		return CREATE_RC(" 8", "03", 7, message);
	}
	
	/**
	 * A null name gives " is required"; "  id" gives "id is required".
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_03_08_FIELDNAME_REQUIRED(String fieldName) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " is required";
		return CREATE_RC(" 8", "03", 8, message);
	}
	
	/**
	 * Multiple-issue message for status "03", paired with the general 03_00 message.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_03_09_FIELD_RULE_VIOLATIONS() {
		return CREATE_RC(" 8", "03", 9, "Multiple field rule violations, additional information available");
	}
	
	/**
	 * General message for status "04", whose numbered messages continue past 9 up to 16.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_00_APPLICATION_INTEGRATION_ISSUES() {
		return CREATE_RC(" 8", "04", 0, "Application integration issues");
	}
	
	/**
	 * Note the fixed wording "contents is invalid": a trimmed "body" gives "body contents is
	 * invalid".
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_01_FIELDNAME_CONTENT_INVALID(String fieldName) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " contents is invalid";
		return CREATE_RC(" 8", "04", 1, message);
	}

	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_02_FIELDNAME_CANNOT_BE_BLANK(String fieldName) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " cannot be blank";
		return CREATE_RC(" 8", "04", 2, message);
	}	
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_03_FIELDNAME_MUST_BE_NUMBERIC(String fieldName) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " must be numeric";
		return CREATE_RC(" 8", "04", 3, message);
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_04_FIELDNAME_MUST_BE_VALID_DATE(String fieldName) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " must be a valid date";
		return CREATE_RC(" 8", "04", 4, message);
	}
	
	/**
	 * Only fieldName is normalised. format is concatenated as given, so a null format ends the
	 * text with "null". ("dob", "yyyy-MM-dd") gives "dob must be a valid date with format
	 * yyyy-MM-dd".
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_05_FIELDNAME_MUST_BE_VALID_DATE_WITH_FORMAT(String fieldName, String format) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " must be a valid date with format " + format;
		return CREATE_RC(" 8", "04", 5, message);
	}	
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_06_FIELDNAME_MUST_BE_VALID_TIME(String fieldName) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " must be a valid time";
		return CREATE_RC(" 8", "04", 6, message);
	}
	
	/**
	 * Both parts are trimmed and null-mapped, then joined by one space. (" code ", "X9") gives
	 * "code X9 not supported", and two nulls give "  not supported" with two leading spaces.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_07_FIELDNAME_FIELDVALUE_NOT_SUPPORTED(String fieldName, String fieldValue) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		if (fieldValue != null){
			fieldValue = fieldValue.trim();
		} else {
			fieldValue ="";
		}
		String message = fieldName + " " + fieldValue + " not supported";
		return CREATE_RC(" 8", "04", 7, message);
	}
	
	/**
	 * Same normalising and joining as the 04_07 factory, ending in " not understood" instead.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_08_FIELDNAME_FIELDVALUE_NOT_UNDERSTOOD(String fieldName, String fieldValue) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		if (fieldValue != null){
			fieldValue = fieldValue.trim();
		} else {
			fieldValue ="";
		}
		String message = fieldName + " " + fieldValue + " not understood";
		return CREATE_RC(" 8", "04", 8, message);
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_09_MULTIPLE_HEADER_ERRORS() {
		String message = "Multiple application integration issues, additional information available";
		return CREATE_RC(" 8", "04", 9, message);
	}
	
	/**
	 * Message number 10 follows 9, the multiple-issue message, so numbers in this status do not
	 * stop at 9.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_10_FIELDNAME_MAY_NOT_OCCUR_MORE_THAN_ONCE(String fieldName) {
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " may not occur more than onces";
		return CREATE_RC(" 8", "04", 10, message);
	}
	
	/**
	 * This and the following 04 factories take no arguments; each returns fixed text with message
	 * numbers 11 through 16.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_11_CANNOT_CONNECT_TO_BACK_END_SERVICE() {
		String message = "Cannot connect to back-end service";
		return CREATE_RC(" 8", "04", 11, message);
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_12_ERROR_SENDING_RESPONSE_TO_CLIENT() {
		String message = "Error sending response back to the client";
		return CREATE_RC(" 8", "04", 12, message);
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_13_INTEGRATION_LEVEL_SYSTEM_ERROR() {
		String message = "Integration level system error";
		return CREATE_RC(" 8", "04", 13, message);
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_14_INVALID_REQUEST_HEADER() {
		String message = "Invalid request header";
		return CREATE_RC(" 8", "04", 14, message);
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_15_INVALID_RESPONSE_HEADER_PROVIDED_BY_BACK_END_SERVICE() {
		String message = "Invalid response header provided by back-end service";
		return CREATE_RC(" 8", "04", 15, message);
	}	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_04_16_UNABLE_TO_ROUTE_REQUEST() {
		String message = "Unable to route request";
		return CREATE_RC(" 8", "04", 16, message);
	}

	/**
	 * General message for status "05". Messages 1 to 7 of this status reuse the single-name
	 * pattern, and several repeat the texts of status 04 under different numbers.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_05_00_INCORRECT_FIELD_FORMATTING() {
		String message = "Incorrect field formatting";
		return CREATE_RC(" 8", "05", 0, message);
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_05_01_FIELDNAME_HAS_INCORRECT_FORMAT(String fieldName) { 
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " has incorrect format";
		return CREATE_RC(" 8", "05", 1, message);
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_05_02_FIELDNAME_CANNOT_BE_BLANK(String fieldName) { 
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " cannot be blank";
		return CREATE_RC(" 8", "05", 2, message);
	}	
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_05_03_FIELDNAME_MUST_BE_NUMBERIC(String fieldName) { 
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " must be numeric";
		return CREATE_RC(" 8", "05", 3, message);
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_05_04_FIELDNAME_MUST_BE_VALID_DATE(String fieldName) { 
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " must be a valid date";
		return CREATE_RC(" 8", "05", 4, message);
	}
	
	/**
	 * Unlike the 04_05 factory, this one takes no format argument, so the text ends at "with
	 * format".
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_05_05_FIELDNAME_MUST_BE_VALID_DATE_WITH_FORMAT(String fieldName) { 
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " must be a valid date with format";
		return CREATE_RC(" 8", "05", 5, message);
	}	
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_05_06_FIELDNAME_MUST_BE_VALID_TIME(String fieldName) { 
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " must be a valid time";
		return CREATE_RC(" 8", "05", 6, message);
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_05_07_FIELDNAME_CANNOT_BE_CHANGED(String fieldName) { 
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " cannot be changed";
		return CREATE_RC(" 8", "05", 7, message);
	}
	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_05_09_MULTIPLE_FIELD_AUDIT_VIOLATIONS() {
		String message = "Multiple field audit violations, additional information available";
		return CREATE_RC(" 8", "05", 9, message);
	}
	
	/**
	 * Status "06" has only its general message, its multiple-errors message and the custom 51
	 * below.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_06_00_APPLICATION_ERROR() {
		return CREATE_RC(" 8", "06", 0, "Application error");
	}	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_06_09_MULTIPLE_ERRORS() {
		return CREATE_RC(" 8", "06", 9, "Multiple application errors, additional information available");
	}
	/**
	 * General message for status "07", whose text is "Application logic issues".
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_07_00_MULTIPLE_ERRORS() {
		return CREATE_RC(" 8", "07", 0, "Application logic issues");
	}
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_07_01_INTERNAL_APPLICATION_PROBLEM_NOTIFY_SUPPORT() {
		return CREATE_RC(" 8", "07", 1, "Internal application problem, notify support");
	}
	/**
	 * "  claim " gives "claim no longer exists to maintain"; a null name gives a leading space.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_07_02_FIELDNAME_NO_LONGER_EXISTS_TO_MAINTAIN(String fieldName) { 
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " no longer exists to maintain";
		return CREATE_RC(" 8", "07", 2, message);
	}
	/**
	 * Same normalising as the other single-name factories, under status 07, message 3.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_07_03_FIELDNAME_ALREADY_EXISTS_CANNOT_ADD(String fieldName) { 
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		String message = fieldName + " already exists, cannot add";
		return CREATE_RC(" 8", "07", 3, message);
	}	
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_07_09_MULTIPLE_APPLICATION_PROBLEMS() {
		return CREATE_RC(" 8", "07", 9, "Multiple application problems, additional information available");
	}
	/**
	 * General message for status "08", used for authentication and authorization results.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_08_00_AUTHORIZATION_FAILURE() {
		return CREATE_RC(" 8", "08", 0, "Authorization Failure");
	}
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_08_01_NOT_AUTHENTICATED() {
		return CREATE_RC(" 8", "08", 1, "Not authenticated");
	}
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_08_02_NOT_AUTHORIZED_FOR_REQUESTED_FUNCTION() {
		return CREATE_RC(" 8", "08", 2, "Not authorized for requested function");
	}
	/**
	 * Both values are trimmed and null-mapped. ("policy", " P1") gives "Not authorized for
	 * requested function for policy P1", and two nulls leave two trailing spaces.
	 */
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_08_03_NOT_AUTHORIZED_FOR_REQUESTED_FUNCTION_FOR(String fieldName, String fieldValue) { 
		if (fieldName != null){
			fieldName = fieldName.trim();
		} else {
			fieldName ="";
		}
		if (fieldValue != null){
			fieldValue = fieldValue.trim();
		} else {
			fieldValue ="";
		}
		String message = "Not authorized for requested function for " + fieldName + " " + fieldValue;
		return CREATE_RC(" 8", "08", 3, message);
	}
	public static ReturnCondition CREATE_RC_APP_ERROR_RS_08_09_MULTIPLE_AUTHORIZATION_FAILURES() {
		return CREATE_RC(" 8", "08", 9, "Multiple authorization failures, additional information available");
	}
	/**
	 * Status "09" is the only status paired with return code "16".
	 */
	public static ReturnCondition CREATE_RC_SYSTEM_ERROR_RS_09_00_NOTIIFY_SUPPORT() {
		return CREATE_RC("16", "09", 0, "Critical system error occurred, notify support");
	}	
	/**
	 * A null or blank errorCode leaves the text ending in "error code " with a trailing space.
	 */
	public static ReturnCondition CREATE_RC_SYSTEM_ERROR_RS_09_02_CRITICAL_SYSTEM_ERROR_NOTIIFY_SUPPORT_WITH_VALUE(String errorCode) { 
		if (errorCode != null){
			errorCode = errorCode.trim();
		} else {
			errorCode ="";
		}
		String message = "Critical system error occurred, notify support with error code " + errorCode;
		return CREATE_RC("16", "09", 2, message);
	}	
	/**
	 * A null resourceName gives "Required resource  unavailable" with two spaces between the
	 * words.
	 */
	public static ReturnCondition CREATE_RC_SYSTEM_ERROR_RS_09_03_REQUIRED_RESOURCE_UNAVAILABLE(String resourceName) { 
		if (resourceName != null){
			resourceName = resourceName.trim();
		} else {
			resourceName ="";
		}
		String message = "Required resource " + resourceName + " unavailable";
		return CREATE_RC("16", "09", 3, message);
	}	
	/**
	 * Same normalising as 09_03. "db " gives "Resource db authorization failure".
	 */
	public static ReturnCondition CREATE_RC_SYSTEM_ERROR_RS_09_04_RESOURCE_AUTHORIZATION_FAILURE(String resourceName) { 
		if (resourceName != null){
			resourceName = resourceName.trim();
		} else {
			resourceName ="";
		}
		String message = "Resource " + resourceName + " authorization failure";
		return CREATE_RC("16", "09", 4, message);
	}	
	public static ReturnCondition CREATE_RC_SYSTEM_ERROR_RS_09_09_NOTIIFY_SUPPORT() {
		return CREATE_RC("16", "09", 9, "Multiple system errors, additional information available, notify support.");
	}
	
	/**
	 * The CUSTOM factories reuse existing statuses (06, 09 and 01) with message number 51, set
	 * apart from the numbered messages above.
	 */
	public static ReturnCondition CREATE_RC_CUSTOM_APP_ERROR() {
		return CREATE_RC(" 8", "06", 51, "Application error");
	}	
	
	public static ReturnCondition CREATE_RC_CUSTOM_SYSTEM_ERROR() {
		// Same return code and status as the other system errors, but with message number 51 and
		// text that omits the support notice.
		return CREATE_RC("16", "09", 51, "Critical system error occurred");
	}

	public static ReturnCondition CREATE_RC_CUSTOM_SUCCESS_WARN() {
		// The text is the same as the 01_00 warning; only the message number, 51, tells them
		// apart.
		return CREATE_RC(" 4", "01", 51, "Request successful, with warnings");
	}
}
