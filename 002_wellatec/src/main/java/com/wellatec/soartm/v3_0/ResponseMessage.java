package com.wellatec.soartm.v3_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All elements of a response.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseMessage", propOrder = {
    "responseHeader"
})
public class ResponseMessage {
	// The header is required but nillable.
	@XmlElement(required = true, nillable = true)
	protected ResponseHeader responseHeader;
	
	
	/**
     * Gets the value of the responseHeader property.
     * 
     * @return
     *     possible object is
     *     {@link ResponseHeader }
     *     
     */
    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    /**
     * Sets the value of the responseHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link ResponseHeader }
     *     
     */
    public void setResponseHeader(ResponseHeader value) {
        this.responseHeader = value;
    }
 
    /*
     * Method to dump the values present in the ResponseMessage object
     */
    public String toString() {
        String str = "";
        if(responseHeader != null) {
            str = responseHeader.toString();
        } else {
            // With no header, this falls back to Object.toString, the class name and hash code.
            str = super.toString();
        }
        return str; 
                        
    } 
 }
