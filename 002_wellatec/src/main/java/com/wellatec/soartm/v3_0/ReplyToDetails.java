package com.wellatec.soartm.v3_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Parameters used to convey reply-to 
 * details from an initiating client 
 */
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "ReplyToDetails", propOrder = { 
    "programName",
    "serviceInstance"
}) 
public class ReplyToDetails {
	// Both reply-to elements are required but nillable.
	@XmlElement(required = true, nillable = true)
	protected String programName;
    // The service instance uses the same element name as the one in CommonHeader but is a separate
    // value.
    @XmlElement(required = true, nillable = true)
    protected String serviceInstance;

    /**
     * Gets the value of the programName property. 
     * possible object is {@link String } 
     */
    public String getProgramName() {
        return programName;
    }

    /**
     * Sets the value of the programName property. 
     * @param value 
     * allowed object is {@link String } 
     */
    public void setProgramName(String value) {
        this.programName = value;
    }

    /**
     * Gets the value of the serviceInstance property. 
     * possible object is {@link String } 
     */
    public String getServiceInstance() {
        return serviceInstance; 
    } 
    
    /** 
     * Sets the value of the serviceInstance property. 
     * @param value 
     * allowed object is {@link String } 
     */
    
    public void setServiceInstance(String value) {      
    	this.serviceInstance = value;
    }
}
