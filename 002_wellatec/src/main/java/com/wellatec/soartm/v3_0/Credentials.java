package com.wellatec.soartm.v3_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Parameters used to convey the end user ID, authorization, charge ID and
 * application ID
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Credentials", propOrder = {
    "endUserID",
    "authorization",
    "chargeID",
    "applicationID"
})
public class Credentials {
	// All four credential elements are optional and nillable, so an empty Credentials object is
	// valid.
	@XmlElement(required = false, nillable = true)
    protected String endUserID;
    // The authorization is a nested type that carries its own list of contexts.
    @XmlElement(required = false, nillable = true)
    protected Authorization authorization;
    @XmlElement(required = false, nillable = true)
    protected String chargeID;
    @XmlElement(required = false, nillable = true)
    protected String applicationID;
    

    /**
     * Gets the value of the endUserID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEndUserID() {
        return endUserID;
    }

    /**
     * Sets the value of the endUserID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEndUserID(String value) {
        this.endUserID = value;
    }

    /**
     * Gets the value of the authorization property.
     * 
     * @return
     *     possible object is
     *     {@link Authorization }
     *     
     */
    public Authorization getAuthorization() {
        return authorization;
    }

    /**
     * Sets the value of the authorization property.
     * 
     * @param value
     *     allowed object is
     *     {@link Authorization }
     *     
     */
    public void setAuthorization(Authorization value) {
        this.authorization = value;
    }

    /**
     * Gets the value of the chargeID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChargeID() {
        return chargeID;
    }

    /**
     * Sets the value of the chargeID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChargeID(String value) {
        this.chargeID = value;
    }
    
    /**
     * Gets the value of the applicationID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getApplicationID() {
        return applicationID;
    }

    /**
     * Sets the value of the applicationID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setApplicationID(String value) {
        this.applicationID = value;
    }

    /*
     * Method to dump the values present in the Credentials object
     */
    public String toString() {
        String newLine = "\n";
        StringBuffer sb = new StringBuffer();
        // The credentials are dumped in a different order from the XML: the three IDs come first
        // and the nested authorization comes last.
        sb.append("[ Credentials ]:" + newLine);
        //endUserId
        sb.append(" endUserID = " + (endUserID == null ? "endUserID is null" : endUserID) + newLine);
        // Null values print as "<name> is null" instead of "null".
        sb.append(" chargeID = " + (chargeID == null ? "chargeID is null" : chargeID) + newLine);
        sb.append(" applicationID = " + (applicationID == null ? "applicationID is null" : applicationID) + newLine);
        
        //Authorization
        sb.append( " Authorization = " + (authorization == null ? "Authorization is null" : authorization.toString()) + newLine);
        
        return  sb.toString();
    }

}
