package com.wellatec.soartm.v3_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
* Parameters used to convey reference details from a Back-End Service 
*/
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "BackEndServiceDetails", propOrder = { 
    "programName",
    "messageCode",
    "messageText"
}) 
public class BackEndServiceDetails {
	// Only the program name is required. The message code and text may be omitted.
	@XmlElement(required = true, nillable = true)
    protected String programName;
    // The code is kept as a String, so no numeric format is enforced here.
    @XmlElement(required = false, nillable = true)
    protected String messageCode;
    @XmlElement(required = false, nillable = true)
    protected String messageText; 

    /**
     * Gets the value of the programName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProgramName() {
        return programName;
    }

    /**
     * Sets the value of the programName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProgramName(String value) {
        this.programName = value;
    }

    /**
     * Gets the value of the messageCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageCode() {
        return messageCode;
    }

    /**
     * Sets the value of the messageCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageCode(String value) {
        this.messageCode = value;
    }

    /**
     * Gets the value of the messageText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageText() {
        return messageText;
    }

    /**
     * Sets the value of the messageText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageText(String value) {
        this.messageText = value;
    }

}
