package com.wellatec.soartm.v3_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Context parameters to pass with the authorization ID
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AuthorizationContext", propOrder = {
    "contextType",
    "context"
})
public class AuthorizationContext {
	// Both context elements are required but nillable, so either may be null and still marshal.
	@XmlElement(required = true, nillable = true)
    protected String contextType;
    @XmlElement(required = true, nillable = true)
    protected String context;
    
    /**
     * Gets the value of the contextType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContextType() {
        return contextType;
    }

    /**
     * Sets the value of the contextType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContextType(String value) {
        this.contextType = value;
    }

    /**
     * Gets the value of the context property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContext() {
        return context;
    }

    /**
     * Sets the value of the context property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContext(String value) {
        this.context = value;
    }
    	
    /*
     * Method to dump the values present in the AuthorizationContext object
     */
    public String toString() {
        String newLine = "\n";
        StringBuffer sb = new StringBuffer();
        sb.append("[ AuthorizationContext ]: " + newLine );
        // Nulls print as a readable marker rather than the text "null". The context is listed
        // before its type here, which is the reverse of the XML order.
        sb.append(" context = " + (context == null ? "context is null" : context) + newLine);
        sb.append(" contextType = " + (contextType == null ? "contextType is null" : contextType) + newLine);
        
        return  sb.toString();
    }

}
