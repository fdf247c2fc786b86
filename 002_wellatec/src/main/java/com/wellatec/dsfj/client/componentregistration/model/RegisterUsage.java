package com.wellatec.dsfj.client.componentregistration.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ComponentKey" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="ComponentVersionKey" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="License" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="IafConfigSuffix" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Host" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="JvmName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CurrentTimestamp" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "componentKey", "componentVersionKey",
		"license", "iafConfigSuffix", "host", "jvmName", "currentTimestamp" })
@XmlRootElement(name = "RegisterUsage")
public class RegisterUsage {

	// Both keys are primitive ints, so a missing ComponentKey or ComponentVersionKey unmarshals as
	// 0 and is written out as 0, never omitted, despite minOccurs="0" in the schema.
	@XmlElement(name = "ComponentKey")
	protected int componentKey;
	@XmlElement(name = "ComponentVersionKey")
	protected int componentVersionKey;
	// JAXB does not enforce required = true when marshalling; a null license is simply left out of
	// the XML, so callers must set it before sending.
	@XmlElement(name = "License", required = true)
	protected String license;
	@XmlElement(name = "IafConfigSuffix", required = true)
	protected String iafConfigSuffix;
	@XmlElement(name = "Host", required = true)
	protected String host;
	@XmlElement(name = "JvmName", required = true)
	protected String jvmName;
	// Being a primitive long, the timestamp is always written, and is 0 unless set; the schema
	// marks it required, so set it before marshalling.
	@XmlElement(name = "CurrentTimestamp", required = true)
	protected long currentTimestamp;

	/**
	 * Gets the value of the componentKey property.
	 * 
	 */
	public int getComponentKey() {
		return componentKey;
	}

	/**
	 * Sets the value of the componentKey property.
	 * 
	 */
	public void setComponentKey(int value) {
		this.componentKey = value;
	}

	/**
	 * Gets the value of the componentVersionKey property.
	 * 
	 */
	public int getComponentVersionKey() {
		return componentVersionKey;
	}

	/**
	 * Sets the value of the componentVersionKey property.
	 * 
	 */
	public void setComponentVersionKey(int value) {
		this.componentVersionKey = value;
	}

	/**
	 * Gets the value of the license property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLicense() {
		return license;
	}

	/**
	 * Sets the value of the license property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLicense(String value) {
		this.license = value;
	}

	/**
	 * Gets the value of the iafConfigSuffix property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIafConfigSuffix() {
		return iafConfigSuffix;
	}

	/**
	 * Sets the value of the iafConfigSuffix property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIafConfigSuffix(String value) {
		this.iafConfigSuffix = value;
	}

	/**
	 * Gets the value of the host property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Sets the value of the host property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHost(String value) {
		this.host = value;
	}

	/**
	 * Gets the value of the jvmName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getJvmName() {
		return jvmName;
	}

	/**
	 * Sets the value of the jvmName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setJvmName(String value) {
		this.jvmName = value;
	}

	// Named without the JAXB comment of the other accessors, but field access means the XML
	// element comes from the field annotation, not from this getter.
	public long getCurrentTimestamp() {
		return currentTimestamp;
	}

	// Renaming this parameter has no effect on the XML because binding uses the field, not the
	// property.
	public void setCurrentTimestamp(long currentTimestamp) {
		this.currentTimestamp = currentTimestamp;
	}


}
