/*
 * Holds the second-tier status details of a return condition: status, message number, namespace,
 * message text and two optional links. The class has plain getters and setters with no checks, so
 * the required flags on the annotations are not enforced when values are set; a required field can
 * still hold null.
 */
package com.wellatec.soartm.v3_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder sets the element order in the XML output, which is the order the fields are declared
 * in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Tier2Condition", propOrder = { "returnStatus",
        "messageNumber", "namespace", "messageText", "requestLink",
        "responseLink" })
public class Tier2Condition {
	// return status is minOccurs="1"
	@XmlElement(required = true, nillable = true)
	protected String returnStatus;

	// message number is minOccurs="1"
	@XmlElement(required = true, type = Integer.class, nillable = true)
	protected Integer messageNumber;

	// namespace is minOccurs="1"
	@XmlElement(required = true, nillable = true)
	protected String namespace;

	// message text is minOccurs="1"
	@XmlElement(required = true, nillable = true)
	protected String messageText;

	// request link is minOccurs="0"
	@XmlElement(required = false, nillable = true)
	protected String requestLink;

	// response link is minOccurs="0"
	@XmlElement(required = false, nillable = true)
	protected String responseLink;

	public String getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(String value) {
		this.returnStatus = value;
	}

	// Boxed Integer, so it is null when no number was set; a caller that unboxes it to int must
	// check for null first.
	public Integer getMessageNumber() {
		return messageNumber;
	}

	public void setMessageNumber(Integer value) {
		this.messageNumber = value;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String value) {
		this.namespace = value;
	}

	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String value) {
		this.messageText = value;
	}

	// Optional, so it may be null even in a complete condition.
	public String getRequestLink() {
		return requestLink;
	}

	public void setRequestLink(String value) {
		this.requestLink = value;
	}

	public String getResponseLink() {
		return responseLink;
	}

	public void setResponseLink(String value) {
		this.responseLink = value;
	}

}
