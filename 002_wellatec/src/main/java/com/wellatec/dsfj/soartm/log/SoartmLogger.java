package com.wellatec.dsfj.soartm.log;

import com.wellatec.dsfj.soartm.model.SOARTMLogRecord;
import com.wellatec.dsfj.soartm.model.SOARTMTimestamp;
import com.wellatec.soartm.v3_0.BackEndServiceDetails;
import com.wellatec.soartm.v3_0.CommonHeader;
import com.wellatec.soartm.v3_0.RequestHeader;
import com.wellatec.soartm.v3_0.RequestMessage;
import com.wellatec.soartm.v3_0.ResponseHeader;
import com.wellatec.soartm.v3_0.ResponseMessage;
import com.wellatec.soartm.v3_0.ReturnCondition;
import com.wellatec.soartm.v3_0.Tier2Condition;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.oxm.Marshaller;

/**
 * Builds SOARTM log records from the request and response headers
 * (tracking data, credentials, version and return conditions), marshals them
 * to XML and puts them on a queue for logging. Nothing is logged when the
 * IafConfigSuffix system property is "Local".
 * 
 */

public class SoartmLogger {

	/**
	 * Static and shared by every instance, so all SOARTM loggers write diagnostics to one
	 * category.
	 */
	private static Logger logger = LoggerFactory.getLogger(SoartmLogger.class);

	// Soartm event types
	private static final String CLIENT_SEND_EVENT_TYPE = "S";
	/**
	 * Event codes differ only in case: upper case marks the client side, lower case the service
	 * side. Keep both spellings distinct when comparing.
	 */
	private static final String CLIENT_RECEIVED_EVENT_TYPE = "R";
	private static final String SERVICE_RECEIVED_EVENT_TYPE = "r";
	private static final String SERVICE_SEND_EVENT_TYPE = "s";
	private static final String LOCAL_ENVIRONMENT = "Local";

	/**
	 * The queue, marshaller, program name and support group are set through setters; log fails on
	 * a null queue or marshaller, and that failure is caught and only reported as an error.
	 */
	private ArrayBlockingQueue<String> blockingQueue;
	private Marshaller marshaller;
	// program name for this application (used in SOARTMLogRecord)
	private String loggingProgramName;
	// Application Support Group for this application (used in
	// SOARTMLogRecord)
	private String applicationSupportGroup;

	public void setBlockingQueue(ArrayBlockingQueue<String> blockingQueue) {
		this.blockingQueue = blockingQueue;
	}

	public void setMarshaller(Marshaller marshaller) {
		this.marshaller = marshaller;
	}

	public void setLoggingProgramName(String loggingProgramName) {
		this.loggingProgramName = loggingProgramName;
	}

	public void setApplicationSupportGroup(String applicationSupportGroup) {
		this.applicationSupportGroup = applicationSupportGroup;
	}

	/**
	 * log service call sent on the client side.
	 */
	public void logClientRequest(RequestMessage requestMessage) {
		SOARTMLogRecord logRecord = populateSoartmLogRecordFromRequest(requestMessage);
		// The event type is set after mapping, so it is present even when the header was null and
		// the record is otherwise empty.
		logRecord.setEventType(CLIENT_SEND_EVENT_TYPE);
		log(logRecord);
	}

	/**
	 * log service return received on the client side.
	 */
	public void logClientResponse(ResponseMessage responseMessage) {
		SOARTMLogRecord logRecord = populateSoartmLogRecordFromResponse(responseMessage);
		logRecord.setEventType(CLIENT_RECEIVED_EVENT_TYPE);
		log(logRecord);
	}

	/**
	 * log service call received on the service side.
	 */
	public void logServiceRequest(RequestMessage requestMessage) {
		SOARTMLogRecord logRecord = populateSoartmLogRecordFromRequest(requestMessage);
		logRecord.setEventType(SERVICE_RECEIVED_EVENT_TYPE);
		log(logRecord);

	}

	/**
	 * log service return sent on the service side.
	 */
	public void logServiceResponse(ResponseMessage responseMessage) {
		SOARTMLogRecord logRecord = populateSoartmLogRecordFromResponse(responseMessage);
		logRecord.setEventType(SERVICE_SEND_EVENT_TYPE);
		log(logRecord);

	}

	// It will populate all data into SOARTM record from common header and
	// credentials.
	private SOARTMLogRecord populateSoartmLogRecordFromRequest(
			RequestMessage requestMessage) {
		RequestHeader requestHeader = requestMessage.getRequestHeader();
		return mapCommonHeaderToSoartmLogRecord(requestHeader);
	}

	// It will populate all data into SOARTM record from common header,
	// credentials and the overall return condition.
	private SOARTMLogRecord populateSoartmLogRecordFromResponse(
			ResponseMessage responseMessage) {
		// A null header still yields a record with only the event type; no return status is added.
		ResponseHeader responseHeader = responseMessage.getResponseHeader();
		SOARTMLogRecord logRecord = mapCommonHeaderToSoartmLogRecord(responseHeader);
		if (responseHeader != null) {
			ReturnCondition overAllReturnCondition = responseHeader
					.getOverallReturnCondition();
			if (overAllReturnCondition != null) {
				// Tier 1 status is copied even when null, unlike the tier 2 and tier 3 fields,
				// which are copied only when present.
				logRecord.setTier1ReturnStatus(overAllReturnCondition
						.getReturnCode());
				Tier2Condition tier2Condition = overAllReturnCondition
						.getTier2Condition();
				if (tier2Condition != null) {
					if (tier2Condition.getMessageNumber() != null) {
						logRecord.setTier2MessageNumber(tier2Condition
								.getMessageNumber().toString());
					}
					if (tier2Condition.getMessageText() != null) {
						logRecord.setTier2MessageText(tier2Condition
								.getMessageText());
					}
					if (tier2Condition.getNamespace() != null) {
						logRecord.setTier2NameSpace(tier2Condition
								.getNamespace());
					}
				}

				List<BackEndServiceDetails> backEndDetailsList = overAllReturnCondition
						.getBackEndServiceDetails();
				// Only the first back-end entry is logged; any further entries are dropped from
				// the record.
				if (backEndDetailsList != null && backEndDetailsList.size() > 0) {
					BackEndServiceDetails backEndDetails = backEndDetailsList
							.get(0);
					if (backEndDetails != null) {
						if (backEndDetails.getMessageCode() != null) {
							logRecord.setTier3MessageCode(backEndDetails
									.getMessageCode());
						}
						if (backEndDetails.getMessageText() != null) {
							logRecord.setTier3MessageText(backEndDetails
									.getMessageText());
						}
						if (backEndDetails.getProgramName() != null) {
							logRecord.setTier3ProgramName(backEndDetails
									.getProgramName());
						}
					}
				}
			}
		}

		return logRecord;
	}

	/**
	 * It will populate all data into SOARTM record from common header and
	 * credentials. version is set manually which will not change.
	 * 
	 */
	private SOARTMLogRecord mapCommonHeaderToSoartmLogRecord(
			CommonHeader commonHeader) {
		SOARTMLogRecord logRecord = new SOARTMLogRecord();
		// With a null header every field stays null, including version, which then reads as "1.0"
		// through getVersion.
		if (commonHeader != null) {
			logRecord.setTrackingID(commonHeader.getTrackingID());

			// Always "1.0" whatever header version the message carries.
			logRecord.setVersion("1.0");

			if (commonHeader.getOriginationTimestamp() != null) {

				// Copied into a SOARTMTimestamp so the record holds its own instance, formatted in
				// GMT by toString.
				SOARTMTimestamp soartmTimeStamp = new SOARTMTimestamp(
						commonHeader.getOriginationTimestamp().getTime());
				logRecord
						.setOriginationTimestamp(soartmTimeStamp);
			}
			// Taken at mapping time, not at enqueue time, so it marks when the record was built.
			logRecord.setCurrentDateTime(new SOARTMTimestamp());
			logRecord.setFirstCallingProgram(commonHeader
					.getFirstCallingProgram());
			logRecord.setSourceProgram(commonHeader.getSourceProgram());
			logRecord.setServiceInstance(commonHeader.getServiceInstance());
			logRecord.setServiceFunctionalArea(commonHeader
					.getServiceFunctionalArea());
			logRecord.setMessageVersion(commonHeader.getMessageVersion());
			logRecord.setMessageName(commonHeader.getMessageName());
			if (commonHeader.getCredentials() != null) {
				logRecord.setUserId(commonHeader.getCredentials()
						.getEndUserID());
			}
			// Both come from this logger's configuration, not from the message, and are null until
			// their setters are called.
			logRecord.setApplicationSupportGroup(applicationSupportGroup);
			logRecord.setLoggingProgramName(loggingProgramName);
		}

		return logRecord;
	}

	private void log(SOARTMLogRecord logRecord) {
		try {
			// Read on every call, so changing the system property at run time switches logging on
			// or off; the comparison ignores case and a null value counts as non-local.
			String iafConfigSuffix = System.getProperty("IafConfigSuffix");
			if (!LOCAL_ENVIRONMENT.equalsIgnoreCase(iafConfigSuffix)) {
				String xmlString = getXMLStringFromObject(logRecord);
				logger.debug("Soartm logging xml: " + xmlString);
				// Checking capacity first keeps put from blocking the caller on a full queue, but
				// between the check and put another thread may fill the queue, and put then waits.
				if (blockingQueue.remainingCapacity() > 0) {
					blockingQueue.put(xmlString);
				} else {
					logger.warn("Cannot add message in queue. Following "
							+ "message will not be logged by soartm logger"
							+ xmlString);
				}
			}
		} catch (Throwable e) {
			logger.error("Cannot create XML message for Soartm Logging " + e);
		}
	}

	private String getXMLStringFromObject(Object obj) throws IOException {
		StringWriter stringWriter = new StringWriter();
		Result result = new StreamResult(stringWriter);
		marshaller.marshal(obj, result);
		// Written as characters, so no charset decoding can garble non-ASCII text.
		return stringWriter.toString();
	}
}
