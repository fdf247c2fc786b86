package com.wellatec.soartm.v3_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All elements of a request.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestMessage", propOrder = {
    "requestHeader"
})
public class RequestMessage {
	// The header is required but nillable, so a message that carries a nil header still marshals.
	@XmlElement(required = true, nillable = true)
	protected RequestHeader requestHeader;
	
    /**
     * Gets the value of the requestHeader property.
     * 
     * @return
     *     possible object is
     *     {@link RequestHeader }
     *     
     */
    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    /**
     * Sets the value of the requestHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link RequestHeader }
     *     
     */
    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }
    
    /*
     * Method to dump the values present in the RequestMessage object
     */
    public String toString() {
        String str = "";
        if(requestHeader != null) {
            str = requestHeader.toString();
        } else {
            // With no header this falls back to Object.toString, the class name and hash code, not
            // an empty string.
            str = super.toString();
        }
        return  str;       
    }

}
