package com.wellatec.soartm.v3_0;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
*
* Elements common to the request and response headers.
* 
*/

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommonHeader", propOrder = {
    "headerVersion",
    "serviceFunctionalArea",
    "serviceInstance",
    "messageName",
    "messageVersion",
    "trackingID",
    "originationTimestamp",
    "locale",
    "sourceProgram",
    "firstCallingProgram",
    "traceLogRequired",
    "credentials"
})
@XmlSeeAlso({
    // Listing both subclasses lets JAXB know them when it binds this base type, so a header
    // declared as CommonHeader can carry either concrete subtype.
    ResponseHeader.class,
    RequestHeader.class
})
public class CommonHeader {
	// Every header string below is required but nillable, so a null field still produces an
	// element marked nil rather than dropping it.
	@XmlElement(required = true, nillable = true)
    protected String headerVersion;
    @XmlElement(required = true, nillable = true)
    protected String serviceFunctionalArea;
    @XmlElement(required = true, nillable = true)
    protected String serviceInstance;
    @XmlElement(required = true, nillable = true)
    protected String messageName;
    @XmlElement(required = true, nillable = true)
    protected String messageVersion;
    @XmlElement(required = true, nillable = true)
    protected String trackingID;
    // The timestamp has no @XmlElement, so it is optional. It is written in xsd:dateTime form.
    @XmlSchemaType(name = "dateTime")
    protected Date originationTimestamp;
    @XmlElement(required = true, nillable = true)
    protected String locale;
    @XmlElement(required = true, nillable = true)
    protected String sourceProgram;
    @XmlElement(required = true, nillable = true)
    protected String firstCallingProgram;
    // The trace flag is kept as a free String. No value set is checked here.
    @XmlElement(required = false, nillable = true)
    protected String traceLogRequired;
    // Credentials are optional. When they are present, their own nested rules apply.
    @XmlElement(required = false, nillable = true)
    protected Credentials credentials;
    
        

    /**
     * Gets the value of the headerVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHeaderVersion() {
        return headerVersion;
    }

    /**
     * Sets the value of the headerVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHeaderVersion(String value) {
        this.headerVersion = value;
    }

    /**
     * Gets the value of the serviceFunctionalArea property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServiceFunctionalArea() {
        return serviceFunctionalArea;
    }

    /**
     * Sets the value of the serviceFunctionalArea property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServiceFunctionalArea(String value) {
        this.serviceFunctionalArea = value;
    }

    /**
     * Gets the value of the serviceInstance property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServiceInstance() {
        return serviceInstance;
    }

    /**
     * Sets the value of the serviceInstance property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServiceInstance(String value) {
        this.serviceInstance = value;
    }

    /**
     * Gets the value of the messageName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageName() {
        return messageName;
    }

    /**
     * Sets the value of the messageName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageName(String value) {
        this.messageName = value;
    }

    /**
     * Gets the value of the messageVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMessageVersion() {
        return messageVersion;
    }

    /**
     * Sets the value of the messageVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMessageVersion(String value) {
        this.messageVersion = value;
    }

    /**
     * Gets the value of the trackingID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTrackingID() {
        return trackingID;
    }

    /**
     * Sets the value of the trackingID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTrackingID(String value) {
        this.trackingID = value;
    }

    /**
     * Gets the value of the originationTimestamp property.
     * 
     * @return
     *     possible object is
     *     {@link Date }
     *     
     */
    public Date getOriginationTimestamp() {
        return originationTimestamp;
    }

    /**
     * Sets the value of the originationTimestamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link Date }
     *     
     */
    public void setOriginationTimestamp(Date value) {
        this.originationTimestamp = value;
    }

    /**
     * Gets the value of the locale property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Sets the value of the locale property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocale(String value) {
        this.locale = value;
    }

    /**
     * Gets the value of the sourceProgram property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceProgram() {
        return sourceProgram;
    }

    /**
     * Sets the value of the sourceProgram property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceProgram(String value) {
        this.sourceProgram = value;
    }

    /**
     * Gets the value of the firstCallingProgram property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFirstCallingProgram() {
        return firstCallingProgram;
    }

    /**
     * Sets the value of the firstCallingProgram property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFirstCallingProgram(String value) {
        this.firstCallingProgram = value;
    }

    /**
     * Gets the value of the traceLogRequired property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTraceLogRequired() {
        return traceLogRequired;
    }

    /**
     * Sets the value of the traceLogRequired property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTraceLogRequired(String value) {
        this.traceLogRequired = value;
    }

    /**
     * Gets the value of the credentials property.
     * 
     * @return
     *     possible object is
     *     {@link Credentials }
     *     
     */
    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Sets the value of the credentials property.
     * 
     * @param value
     *     allowed object is
     *     {@link Credentials }
     *     
     */
    public void setCredentials(Credentials value) {
        this.credentials = value;
    }

    /*
     * Method to dump the values present in the CommonHeader object
     */
    public String  toString() {
        // Each line starts with a space and ends with "\n". A null field prints as "<name> is
        // null" so that empty values stand out in logs. No heading is written, because the
        // subclasses call this first and append their own parts.
        String newLine = "\n";
        StringBuffer strBuffer = new StringBuffer();
        //Common Header 
        //header version
        strBuffer.append( " headerVersion = " + (headerVersion == null ?  "headerVersion is null" : headerVersion) + newLine);
        //serviceFunctionalArea
        strBuffer.append(" serviceFunctionalArea = " + (serviceFunctionalArea == null ? "serviceFunctionalArea is null" : serviceFunctionalArea ) + newLine);
        //ServiceInstance
        strBuffer.append(" serviceInstance = " + (serviceInstance == null ? "serviceInstance is null" : serviceInstance ) + newLine);
        //messageName
        strBuffer.append(" messageName = " + (messageName == null ? "messageName is null" : messageName ) + newLine);
        //messageVersion
        strBuffer.append(" messageVersion = " + (messageVersion == null ? "messageVersion is null" : messageVersion ) + newLine);
        //trackingID
        strBuffer.append(" trackingID = " + (trackingID == null ? "trackingID is null" : trackingID) + newLine);
        //OriginationTimestamp
        strBuffer.append(" originationTimestamp = " + (originationTimestamp == null ? "originationTimestamp is null" : originationTimestamp.toString()) +newLine);
        //locale
        strBuffer.append(" locale = " + (locale  == null ? "locale is null" : locale) + newLine);
        //sourceProgram
        strBuffer.append(" sourceProgram = " + (sourceProgram == null ? "sourceProgram is null" : sourceProgram) + newLine);
        //firstCallingProgram
        strBuffer.append(" firstCallingProgram = " + (firstCallingProgram == null  ? "firstCallingProgram is null" : firstCallingProgram) + newLine);
        //traceLogRequired
        strBuffer.append(" traceLogRequired = " + (traceLogRequired == null ? "traceLogRequired is null" : traceLogRequired) + newLine);
        //Credentials
        strBuffer.append(" credentials = " + (credentials == null ?  "Credentials is null" :credentials.toString()) + newLine);
        
        return strBuffer.toString();                        
    }

}
