/*
 * Validates an incoming SOARTM request header on the service side and builds the matching response
 * header. validateRequestHeaderAndPopulateResponse copies identifying fields from the request into
 * a new response header, runs every field check, and then derives the overall return condition.
 * Each failed check adds a return condition and processing continues, so a single request can
 * collect several errors. The public add methods let service code add success, warning or error
 * conditions later, and each one derives the overall condition again.
 */
package com.wellatec.dsfj.soartm.util;

import com.wellatec.dsfj.soartm.model.SOARTMTimestamp;
import com.wellatec.dsfj.soartm.model.SoartmServiceDataForValidation;
import com.wellatec.soartm.v3_0.Authorization;
import com.wellatec.soartm.v3_0.AuthorizationContext;
import com.wellatec.soartm.v3_0.Credentials;
import com.wellatec.soartm.v3_0.ReplyToDetails;
import com.wellatec.soartm.v3_0.RequestHeader;
import com.wellatec.soartm.v3_0.RequestMessage;
import com.wellatec.soartm.v3_0.ResponseHeader;
import com.wellatec.soartm.v3_0.ResponseMessage;
import com.wellatec.soartm.v3_0.ReturnCondition;

import java.util.List;

public class SoartmServiceHelper extends SoartmBaseHelper {

	/**
	 * Shared instance created when the class loads and handed out by getInstance.
	 */
	private static SoartmServiceHelper serviceHelper = new SoartmServiceHelper();
	public static SoartmServiceHelper getInstance() {
		return serviceHelper;
	}

	/**
	 * Does nothing if either message is null; otherwise any existing response header is replaced
	 * by a new one.
	 */
	public void validateRequestHeaderAndPopulateResponse(
			RequestMessage requestMessage,
			ResponseMessage responseMessage,
			SoartmServiceDataForValidation soartmServiceDataForValidation,
			String sourceProgramName) {

		if ((null == requestMessage) 
				|| (null == responseMessage)) { 
			return;
		}
		
		RequestHeader requestHeader = requestMessage.getRequestHeader();
		ResponseHeader responseHeader = new ResponseHeader();
		responseMessage.setResponseHeader(responseHeader);
		
		// With no request header, only the validation below writes to the new response header,
		// adding one missing-field condition for "requestHeader".
		if(null != requestHeader){
			responseHeader.setHeaderVersion(requestHeader.getHeaderVersion());
			responseHeader.setMessageName(requestHeader.getMessageName());
			responseHeader.setMessageVersion(requestHeader.getMessageVersion());
			responseHeader.setTrackingID(requestHeader.getTrackingID());
			if(requestHeader.getOriginationTimestamp()!= null){
				// A new timestamp is built from the request timestamp's time value instead of
				// reusing the request object.
				SOARTMTimestamp soartmTimeStamp = new SOARTMTimestamp(requestHeader.getOriginationTimestamp().getTime());
				responseHeader.setOriginationTimestamp(soartmTimeStamp);
			}else{
				SOARTMTimestamp soartmTimeStamp = new SOARTMTimestamp();
				responseHeader.setOriginationTimestamp(soartmTimeStamp);
			}
			// Service instance and functional area come from the service's own validation data,
			// not from the request.
			responseHeader.setServiceInstance(
					soartmServiceDataForValidation.getServiceInstance());
			responseHeader.setServiceFunctionalArea(
					soartmServiceDataForValidation.getServiceFunctionalArea());
			responseHeader.setSourceProgram(sourceProgramName);
			responseHeader.setFirstCallingProgram(requestHeader.getFirstCallingProgram());
		}
		
		// The validation data is read here even when the request header is null, so it must not be
		// null.
		validateRequestHeader(requestHeader, responseHeader,
				soartmServiceDataForValidation.getHeaderVersion(),
				soartmServiceDataForValidation.getMessageVersion(),
				soartmServiceDataForValidation.getMessageName(),
				sourceProgramName,
				soartmServiceDataForValidation.getServiceInstance());
		// Derived after every condition has been added, so the overall condition covers all
		// validation results.
		responseMessage.getResponseHeader().deriveOverAllReturnCondition();
	}
	
	/**
	 * Runs the checks in a fixed order and never stops early, so a header with a bad version and a
	 * short tracking id gets two conditions.
	 */
	private void validateRequestHeader(RequestHeader requestHeader,
			ResponseHeader responseHeader, String headerVersion,
			String messageVersion, String messageName,
			String sourceProgramName, String serviceInstance) {

		if (null == requestHeader) {
			addRequiredFieldMissing(responseHeader, "requestHeader");
			return;
		}

		// Header version, message version and message name must match the service's expected
		// values (ignoring case) and stay within 12, 12 and 50 characters.
		validateFieldIsNotNullAndEqualToRequiredValueAndLength(responseHeader,
				"headerVersion", requestHeader.getHeaderVersion(),headerVersion,
				sourceProgramName, 12);
		validateFieldIsNotNullAndCheckMaxLength(responseHeader, "serviceFunctionalArea",
				requestHeader.getServiceFunctionalArea(), sourceProgramName, 30);
		validateServiceInstance(responseHeader,"serviceInstance",
				requestHeader.getServiceInstance(),sourceProgramName, serviceInstance);
		
		validateFieldIsNotNullAndEqualToRequiredValueAndLength(responseHeader,
				"messageVersion", requestHeader.getMessageVersion(),
				messageVersion, sourceProgramName, 12);
		validateFieldIsNotNullAndEqualToRequiredValueAndLength(responseHeader,
				"messageName", requestHeader.getMessageName(),
				messageName, sourceProgramName, 50);
		// Exact lengths are checked after trimming: "en_us" passes the locale check, while a
		// 31-character tracking id fails.
		validateFieldIsNotNullAndCheckExactLength(responseHeader, "trackingId",
				requestHeader.getTrackingID(), sourceProgramName,
				"TrackingId length should be 32", 32);
		validateFieldIsNotNullAndCheckExactLength(responseHeader, "locale",
				requestHeader.getLocale(), sourceProgramName,
				"Locale length should be 5", 5);
		validateFieldIsNotNullAndCheckMaxLength(responseHeader, "sourceProgram",
				requestHeader.getSourceProgram(), sourceProgramName, 40);
		validateFieldIsNotNullAndCheckMaxLength(responseHeader,
				"firstCallingProgram", requestHeader.getFirstCallingProgram(),
				sourceProgramName, 40);
		
		// Trace flag, credentials and reply-to details are optional and are only checked when
		// present.
		String traceLogRequired = requestHeader.getTraceLogRequired();
		if (null != traceLogRequired) {
			validateTraceLogRequired(responseHeader, "traceLogRequired",
					requestHeader.getTraceLogRequired(), sourceProgramName);
		}

		Credentials credentials = requestHeader.getCredentials();
		if (null != credentials) {
			validateCredentials(responseHeader, credentials, sourceProgramName);
		}

		ReplyToDetails replyToDetails = requestHeader.getReplyToDetails();
		if (null != replyToDetails) {
			validateReplyToDetails(responseHeader, replyToDetails,
					sourceProgramName);
		}
	}

	/**
	 * Checks only that the reply-to service instance is a known environment; with a null required
	 * value any of the six is accepted, and errors link to "//serviceInstance" just as header
	 * errors do.
	 */
	private void validateReplyToDetails(ResponseHeader responseHeader,
			ReplyToDetails replyToDetails, String sourceProgramName) {
		String serviceInstance = replyToDetails.getServiceInstance();
		validateServiceInstance(responseHeader,"serviceInstance", serviceInstance ,sourceProgramName, null);
	}

	/**
	 * The authorization id, and each context and context type, are required and limited to 40
	 * characters once an authorization is present; without one nothing is checked.
	 */
	private void validateCredentials(ResponseHeader responseHeader,
			Credentials credentials, String sourceProgramName) {
		Authorization authorization = credentials.getAuthorization();
		if (null != authorization) {
			String authorizationID = authorization.getAuthorizationID();
			validateFieldIsNotNullAndCheckMaxLength(responseHeader,
					"authorizationID",authorizationID,sourceProgramName, 40);
			List<AuthorizationContext> authorizationContextList = authorization
					.getAuthorizationContext();
			if (null != authorizationContextList) {
				for (AuthorizationContext authorizationContext : authorizationContextList) {
					String context = authorizationContext.getContext();
					String contextType = authorizationContext.getContextType();
					validateFieldIsNotNullAndCheckMaxLength(responseHeader,
							"Authorization : context", context,
							sourceProgramName, 40);
					validateFieldIsNotNullAndCheckMaxLength(responseHeader,
							"Authorization : contextType", contextType,
							sourceProgramName, 40);
				}
			}
		}
	}

	/**
	 * Length is checked before content, so "YES" gets only the length error, while "y" or "n" pass
	 * because the match ignores case.
	 */
	private void validateTraceLogRequired(ResponseHeader responseHeader,
			String fieldName, String fieldValue, String sourceProgramName) {
		if (fieldValue.length() != 1) {
			addInvalidFieldContents(responseHeader, fieldName,
					sourceProgramName, fieldValue + " length should be 1 ");
		} else {
			if (!fieldValue.equalsIgnoreCase("Y")
					&& !fieldValue.equalsIgnoreCase("N")) {
				addInvalidFieldContents(responseHeader, fieldName,
						sourceProgramName, fieldValue
								+ " length should be [Y or N] ");
			}
		}
	}

	/**
	 * A valid environment other than requiredValue, when one is given, is invalid as well.
	 */
	private void validateServiceInstance(ResponseHeader responseHeader, String fieldName, String fieldValue,
			String sourceProgramName, String requiredValue) {
		// A null value adds a missing-field condition; otherwise at most one invalid-content
		// condition is added because of the else-if.
		if(null == fieldValue){
			addRequiredFieldMissing(responseHeader,fieldName);
		} else{
			// For example, with required value "QA", "prod" passes this list check but fails the
			// required-value check below.
			if(	   !fieldValue.equalsIgnoreCase(Literals.SANDBOX)
				&& !fieldValue.equalsIgnoreCase(Literals.DEVL)
				&& !fieldValue.equalsIgnoreCase(Literals.TEST)
				&& !fieldValue.equalsIgnoreCase(Literals.QA)
				&& !fieldValue.equalsIgnoreCase(Literals.CERT)
				&& !fieldValue.equalsIgnoreCase(Literals.PROD)){
				addInvalidFieldContents(responseHeader,
					fieldName ,sourceProgramName,
					fieldName + " must be [SANDBOX ,DEVL, TEST, QA, CERT, PROD]");
			} else if (null != requiredValue && !fieldValue.equalsIgnoreCase(requiredValue)) {
				addInvalidFieldContents(responseHeader,
					fieldName ,sourceProgramName,
					fieldName + " must be " + requiredValue);
			}
		}
	}

	/**
	 * The length check uses the trimmed value but the equality check uses the value as given, so
	 * one field can get both conditions. The required value must not be null when the field is
	 * present.
	 */
	private void validateFieldIsNotNullAndEqualToRequiredValueAndLength(
			ResponseHeader responseHeader, String fieldName, String fieldValue,
			String requiredValue, String sourceProgramName, int sizeOfField) {
		if (null == fieldValue) {
			addRequiredFieldMissing(responseHeader, fieldName);
		} else {
			String temp = fieldValue.trim();
			if (temp.length() > sizeOfField) {
				addInvalidFieldContents(responseHeader, fieldName,
						sourceProgramName, fieldName + " length should be max "
								+ sizeOfField);
			}
			if (!requiredValue.equalsIgnoreCase(fieldValue)) {
				addInvalidFieldContents(responseHeader, fieldName,
						sourceProgramName, fieldName + " must be "
								+ requiredValue);
			}
		}
	}

	/**
	 * Only null counts as missing; an empty or all-blank string trims to length 0 and passes.
	 */
	private void validateFieldIsNotNullAndCheckMaxLength(
			ResponseHeader responseHeader, String fieldName, String fieldValue,
			String sourceProgramName, int sizeOfField) {
		if (null == fieldValue) {
			addRequiredFieldMissing(responseHeader, fieldName);
		} else {
			String temp = fieldValue.trim();
			if (temp.length() > sizeOfField) {
				addInvalidFieldContents(responseHeader, fieldName,
						sourceProgramName, fieldName + " length should be max "
								+ sizeOfField);
			}
		}
	}

	/**
	 * The caller's message is used as the detail text instead of a generated one.
	 */
	private void validateFieldIsNotNullAndCheckExactLength(
			ResponseHeader responseHeader, String fieldName, String fieldValue,
			String sourceProgramName, String message, int sizeOfField) {
		if (null == fieldValue) {
			addRequiredFieldMissing(responseHeader, fieldName);
		} else {
			String temp = fieldValue.trim();
			if (temp.length() != sizeOfField) {
				addInvalidFieldContents(responseHeader, fieldName,
						sourceProgramName, message);
			}
		}
	}

	/**
	 * The request link is "//" plus the field name, for example "//trackingId".
	 */
	private void addRequiredFieldMissing(ResponseHeader responseHeader,
			String fieldName) {
		ReturnCondition rc = GeneralNamespaceFactory.CREATE_RC_APP_ERROR_RS_04_02_FIELDNAME_CANNOT_BE_BLANK(fieldName);
		rc.getTier2Condition().setRequestLink("//" + fieldName);
		responseHeader.addReturnCondition(rc);
	}

	/**
	 * Adds the invalid-content condition with the source program and detail text as back-end
	 * details and the same "//"-prefixed link.
	 */
	private void addInvalidFieldContents(ResponseHeader responseHeader,
			String fieldName, String sourceProgramName, String details) {
		ReturnCondition rc = GeneralNamespaceFactory
				.CREATE_RC_APP_ERROR_RS_04_01_FIELDNAME_CONTENT_INVALID(fieldName);
		responseHeader.addReturnCondition(rc);
		rc.addBackEndServiceDetails(sourceProgramName, details);
		rc.getTier2Condition().setRequestLink("//" + fieldName);
	}

	/**
	 * Public overloads expect the message to already have a response header, as
	 * validateRequestHeaderAndPopulateResponse leaves it, and derive the overall condition again
	 * after each addition.
	 */
	public void addRequiredFieldMissing(ResponseMessage responseMessage,
			String fieldName) {
		addRequiredFieldMissing(responseMessage.getResponseHeader(), fieldName);
		responseMessage.getResponseHeader().deriveOverAllReturnCondition();
	}

	public void addInvalidFieldContents(ResponseMessage responseMessage,
			String fieldName, String sourceProgramName, String details) {
		addInvalidFieldContents(responseMessage.getResponseHeader(), fieldName,
				sourceProgramName, details);
		responseMessage.getResponseHeader().deriveOverAllReturnCondition();
	}
	
	/**
	 * Adds the standard success condition from the general namespace factory.
	 */
	public void addSuccess(ResponseMessage responseMessage) {
		ReturnCondition rc = GeneralNamespaceFactory.CREATE_RC_SUCCESS_RS_00_00_SUCCESS() ;
		responseMessage.getResponseHeader().addReturnCondition(rc);
		responseMessage.getResponseHeader().deriveOverAllReturnCondition();
	}
	
	public void addSuccessWithWarning(ResponseMessage responseMessage, ReturnCondition returnCondition) {
		responseMessage.getResponseHeader().addReturnCondition(returnCondition);
		responseMessage.getResponseHeader().deriveOverAllReturnCondition();
	}
	
	/**
	 * Back-end details from the throwable are attached only when one is given.
	 */
	public void addCriticalSystemError(ResponseMessage responseMessage, ReturnCondition rc, Throwable th){
		if(null != th){
			rc.addBackEndServiceDetails(th);
		}
		responseMessage.getResponseHeader().addReturnCondition(rc);
		responseMessage.getResponseHeader().deriveOverAllReturnCondition();
	}
	
	/**
	 * Adds the condition as given; how it weighs in the derived overall condition depends on its
	 * own return code.
	 */
	public void addApplicationErrorCondition(ResponseMessage responseMessage, ReturnCondition returnCondition){
		responseMessage.getResponseHeader().addReturnCondition(returnCondition);
		responseMessage.getResponseHeader().deriveOverAllReturnCondition();
	}
	
}
