package com.wellatec.soartm.v3_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Authorization parameters
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Authorization", propOrder = {
    "authorizationID",
    "authorizationContext"
})
public class Authorization {
	
	// The ID is a required element but may be sent as an explicit nil, so a null value still
	// marshals as a present element.
	@XmlElement(required = true, nillable = true)
	protected String authorizationID;
	// This element is optional. A null list and an empty list both produce no context elements.
	@XmlElement(required = false, nillable = true)
	protected List<AuthorizationContext> authorizationContext;
	
	
	/**
     * Gets the value of the authorizationID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthorizationID() {
        return authorizationID;
    }

    /**
     * Sets the value of the authorizationID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthorizationID(String value) {
        this.authorizationID = value;
    }

    /**
     * Gets the value of the authorizationContext property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the authorizationContext property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAuthorizationContext().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AuthorizationContext }
     * 
     * 
     */
    public List<AuthorizationContext> getAuthorizationContext() {
        // Creating the list on first access means callers never receive null and can add items
        // directly. After this call the field is non-null even if nothing is added.
        if (authorizationContext == null) {
            authorizationContext = new ArrayList<AuthorizationContext>();
        }
        return this.authorizationContext;
    }
    
    /*
     * Method to dump the values present in the Authorization object
     */
    public String toString() {
        String newLine = "\n";
        StringBuffer sb = new StringBuffer();
        sb.append("[ Authorization] :" + newLine);
        sb.append(" authorizationID = ");
        sb.append(authorizationID);
        sb.append(newLine);

        StringBuffer authContextBuffer = new StringBuffer();
        // An unset list adds nothing to the dump, not even the list heading. Null entries in the
        // list are skipped.
        if(authorizationContext != null) {
            authContextBuffer.append( "[AuthorizationContext List] :" );
            // iterating the list of authorization contexts
            for(AuthorizationContext authContext : authorizationContext) {
                if(authContext != null) {
                    authContextBuffer.append("AuthorizationContext = " + newLine + authContext.toString());
                }
            }
        }
        
        // Context entries are appended with no separator after the ID line. Each entry's own
        // toString ends with a newline.
        sb.append(authContextBuffer.toString());
        return sb.toString();               
    }
	
}
