package com.wellatec.dsfj.soartm.model;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="trackingID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="originationTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="firstCallingProgram" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="sourceProgram" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="serviceInstance" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="serviceFunctionalArea" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="messageName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="messageVersion" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="userId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tier1ReturnStatus" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tier2NameSpace" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tier2MessageNumber" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tier2MessageText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tier3ProgramName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tier3MessageCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tier3MessageText" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="currentDateTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="eventType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="businessKey" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="applicationSupportGroup" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="loggingProgramName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" default="1.0" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "trackingID", "originationTimestamp",
		"firstCallingProgram", "sourceProgram", "serviceInstance",
		"serviceFunctionalArea", "messageName", "messageVersion", "userId",
		"tier1ReturnStatus", "tier2NameSpace", "tier2MessageNumber",
		"tier2MessageText", "tier3ProgramName", "tier3MessageCode",
		"tier3MessageText", "currentDateTime", "eventType", "businessKey",
		"applicationSupportGroup", "loggingProgramName" })
@XmlRootElement(name = "SOARTMLogRecord")
public class SOARTMLogRecord {

	// required = true is not enforced when marshalling; fields left null are omitted from the XML
	// rather than rejected.
	@XmlElement(required = true)
	protected String trackingID;
	// Mapped as xs:dateTime. The logger stores a SOARTMTimestamp here, but the XML text comes from
	// JAXB's date handling, not from its toString.
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected Date originationTimestamp;
	@XmlElement(required = true)
	protected String firstCallingProgram;
	@XmlElement(required = true)
	protected String sourceProgram;
	@XmlElement(required = true)
	protected String serviceInstance;
	@XmlElement(required = true)
	protected String serviceFunctionalArea;
	@XmlElement(required = true)
	protected String messageName;
	@XmlElement(required = true)
	protected String messageVersion;
	@XmlElement(required = true)
	protected String userId;
	@XmlElement(required = true)
	protected String tier1ReturnStatus;
	@XmlElement(required = true)
	protected String tier2NameSpace;
	@XmlElement(required = true)
	protected String tier2MessageNumber;
	@XmlElement(required = true)
	protected String tier2MessageText;
	@XmlElement(required = true)
	protected String tier3ProgramName;
	@XmlElement(required = true)
	protected String tier3MessageCode;
	@XmlElement(required = true)
	protected String tier3MessageText;
	@XmlElement(required = true)
	@XmlSchemaType(name = "dateTime")
	protected Date currentDateTime;
	@XmlElement(required = true)
	protected String eventType;
	// No code in SoartmLogger sets businessKey, so it stays null and is left out unless a caller
	// sets it.
	@XmlElement(required = true)
	protected String businessKey;
	@XmlElement(required = true)
	protected String applicationSupportGroup;
	@XmlElement(required = true)
	protected String loggingProgramName;
	// As an attribute it is written only when non-null; a null field produces no version attribute
	// even though the getter reports "1.0".
	@XmlAttribute
	protected String version;

	/**
	 * Gets the value of the trackingID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTrackingID() {
		return trackingID;
	}

	/**
	 * Sets the value of the trackingID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTrackingID(String value) {
		this.trackingID = value;
	}

	/**
	 * Gets the value of the firstCallingProgram property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFirstCallingProgram() {
		return firstCallingProgram;
	}

	/**
	 * Sets the value of the firstCallingProgram property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFirstCallingProgram(String value) {
		this.firstCallingProgram = value;
	}

	/**
	 * Gets the value of the sourceProgram property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSourceProgram() {
		return sourceProgram;
	}

	/**
	 * Sets the value of the sourceProgram property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSourceProgram(String value) {
		this.sourceProgram = value;
	}

	/**
	 * Gets the value of the serviceInstance property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getServiceInstance() {
		return serviceInstance;
	}

	/**
	 * Sets the value of the serviceInstance property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setServiceInstance(String value) {
		this.serviceInstance = value;
	}

	/**
	 * Gets the value of the serviceFunctionalArea property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getServiceFunctionalArea() {
		return serviceFunctionalArea;
	}

	/**
	 * Sets the value of the serviceFunctionalArea property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setServiceFunctionalArea(String value) {
		this.serviceFunctionalArea = value;
	}

	/**
	 * Gets the value of the messageName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessageName() {
		return messageName;
	}

	/**
	 * Sets the value of the messageName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMessageName(String value) {
		this.messageName = value;
	}

	/**
	 * Gets the value of the messageVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMessageVersion() {
		return messageVersion;
	}

	/**
	 * Sets the value of the messageVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMessageVersion(String value) {
		this.messageVersion = value;
	}

	/**
	 * Gets the value of the userId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Sets the value of the userId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUserId(String value) {
		this.userId = value;
	}

	/**
	 * Gets the value of the tier1ReturnStatus property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTier1ReturnStatus() {
		return tier1ReturnStatus;
	}

	/**
	 * Sets the value of the tier1ReturnStatus property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTier1ReturnStatus(String value) {
		this.tier1ReturnStatus = value;
	}

	/**
	 * Gets the value of the tier2NameSpace property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTier2NameSpace() {
		return tier2NameSpace;
	}

	/**
	 * Sets the value of the tier2NameSpace property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTier2NameSpace(String value) {
		this.tier2NameSpace = value;
	}

	/**
	 * Gets the value of the tier2MessageNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTier2MessageNumber() {
		return tier2MessageNumber;
	}

	/**
	 * Sets the value of the tier2MessageNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTier2MessageNumber(String value) {
		this.tier2MessageNumber = value;
	}

	/**
	 * Gets the value of the tier2MessageText property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTier2MessageText() {
		return tier2MessageText;
	}

	/**
	 * Sets the value of the tier2MessageText property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTier2MessageText(String value) {
		this.tier2MessageText = value;
	}

	/**
	 * Gets the value of the tier3ProgramName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTier3ProgramName() {
		return tier3ProgramName;
	}

	/**
	 * Sets the value of the tier3ProgramName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTier3ProgramName(String value) {
		this.tier3ProgramName = value;
	}

	/**
	 * Gets the value of the tier3MessageCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTier3MessageCode() {
		return tier3MessageCode;
	}

	/**
	 * Sets the value of the tier3MessageCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTier3MessageCode(String value) {
		this.tier3MessageCode = value;
	}

	/**
	 * Gets the value of the tier3MessageText property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTier3MessageText() {
		return tier3MessageText;
	}

	/**
	 * Sets the value of the tier3MessageText property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTier3MessageText(String value) {
		this.tier3MessageText = value;
	}

	/**
	 * Gets the value of the eventType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEventType() {
		return eventType;
	}

	/**
	 * Sets the value of the eventType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEventType(String value) {
		this.eventType = value;
	}

	/**
	 * Gets the value of the businessKey property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBusinessKey() {
		return businessKey;
	}

	/**
	 * Sets the value of the businessKey property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBusinessKey(String value) {
		this.businessKey = value;
	}

	/**
	 * Gets the value of the applicationSupportGroup property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getApplicationSupportGroup() {
		return applicationSupportGroup;
	}

	/**
	 * Sets the value of the applicationSupportGroup property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setApplicationSupportGroup(String value) {
		this.applicationSupportGroup = value;
	}

	/**
	 * Gets the value of the loggingProgramName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLoggingProgramName() {
		return loggingProgramName;
	}

	/**
	 * Sets the value of the loggingProgramName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLoggingProgramName(String value) {
		this.loggingProgramName = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		// Supplies the schema default "1.0" to callers when none was set; the field itself stays
		// null.
		if (version == null) {
			return "1.0";
		} else {
			return version;
		}
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * @return the originationTimestamp
	 */
	public Date getOriginationTimestamp() {
		return originationTimestamp;
	}

	/**
	 * @return the currentDateTime
	 */
	public Date getCurrentDateTime() {
		return currentDateTime;
	}

	/**
	 * @param originationTimestamp
	 *            the originationTimestamp to set
	 */
	public void setOriginationTimestamp(Date originationTimestamp) {
		this.originationTimestamp = originationTimestamp;
	}

	/**
	 * @param currentDateTime
	 *            the currentDateTime to set
	 */
	public void setCurrentDateTime(Date currentDateTime) {
		this.currentDateTime = currentDateTime;
	}
}
