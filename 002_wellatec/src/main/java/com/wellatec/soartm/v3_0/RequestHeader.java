package com.wellatec.soartm.v3_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements specific to the request header. 
 */
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "RequestHeader", propOrder = { 
    "replyToDetails" 
}) 
public class RequestHeader extends CommonHeader {
	
    // Reply-to details are optional. When they are present, both of their own fields are required.
    @XmlElement(required = false, nillable = true)
    protected ReplyToDetails replyToDetails;    

    /**
     * Gets the value of the replyToDetails property.
     * 
     * possible object is
     *     {@link ReplyToDetails }
     *     
     */
    public ReplyToDetails getReplyToDetails() {
        return replyToDetails;
    }

    /**
     * Sets the value of the replyToDetails property.
     * 
     * allowed object is
     *     {@link ReplyToDetails }
     *     
     */
    public void setReplyToDetails(ReplyToDetails value) {
        this.replyToDetails = value;
    }
        
    /*
     * Method to dump the values present in the Request Header object
     */
    public String toString() {
        // Only the inherited header fields are dumped. The reply-to details do not appear in this
        // output.
        return super.toString();
                
    }
}
