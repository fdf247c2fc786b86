/*
 * Holds seven strings for a SOARTM request header: header version, message version, message name,
 * source program name, service instance, functional area and first calling program. The
 * constructor fills all seven together, and each has a plain getter and setter, so any value can
 * be replaced after construction. No value is checked, so nulls pass through unchanged.
 */
package com.wellatec.dsfj.soartm.model;

public class SoartmClientDataForRequestHeader {
	
	/**
   * bean which stores important instance variables
   * which required to default data
   * in Request Headers of SOARTM.
   */
	private String headerVersion = null;
	private String messageVersion = null;
	private String messageName = null;
	private String sourceProgramName = null;
	private String serviceInstance = null;
	private String serviceFunctionalArea = null;
	private String firstCallingProgram = null;
	
	/**
	 * Arguments follow the field declaration order. All seven are Strings, so swapping two of them
	 * still compiles, and callers must keep this order exactly.
	 */
	public SoartmClientDataForRequestHeader(String headerVersion,
			String messageVersion, String messageName, String sourceProgramName,
			String serviceInstance, String serviceFunctionalArea,
			String firstCallingProgram) {
		super();
		this.headerVersion = headerVersion; 
		this.messageVersion = messageVersion;
		this.messageName = messageName;
		this.sourceProgramName = sourceProgramName;
		this.serviceInstance = serviceInstance;
		this.serviceFunctionalArea = serviceFunctionalArea;
		this.firstCallingProgram = firstCallingProgram;
	}
	public String getHeaderVersion() {
		return headerVersion;
	}
	/**
	 * Setters overwrite without validation, and the object is mutable, so any code holding the
	 * same reference sees the new value.
	 */
	public void setHeaderVersion(String headerVersion) {
		this.headerVersion = headerVersion;
	}
	public String getMessageVersion() {
		return messageVersion;
	}
	public void setMessageVersion(String messageVersion) {
		this.messageVersion = messageVersion;
	}
	public String getMessageName() {
		return messageName;
	}
	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}
	public String getSourceProgramName() {
		return sourceProgramName;
	}
	public void setSourceProgramName(String sourceProgramName) {
		this.sourceProgramName = sourceProgramName;
	}
	public String getServiceInstance() {
		return serviceInstance;
	}
	public void setServiceInstance(String serviceInstance) {
		this.serviceInstance = serviceInstance;
	}
	public String getServiceFunctionalArea() {
		return serviceFunctionalArea;
	}
	public void setServiceFunctionalArea(String serviceFunctionalArea) {
		this.serviceFunctionalArea = serviceFunctionalArea;
	}
	public String getFirstCallingProgram() {
		return firstCallingProgram;
	}
	public void setFirstCallingProgram(String firstCallingProgram) {
		this.firstCallingProgram = firstCallingProgram;
	}
	
	
}
