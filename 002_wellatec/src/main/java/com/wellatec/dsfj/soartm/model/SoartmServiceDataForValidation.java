/*
 * Carries five strings, set together by the constructor: header version, message version, message
 * name, service instance and functional area. Each is exposed through a getter and setter that do
 * no checks.
 */
package com.wellatec.dsfj.soartm.model;

/**
 * POJO to pass data for Soartm validation.
 */

public class SoartmServiceDataForValidation {
	
	  /**
	   * The null initialisers are always overwritten by the constructor, so a field is null only
	   * when null is passed in.
	   */
	  private String headerVersion = null;
	  private String messageVersion = null;
	  private String messageName = null;
	  private String serviceInstance = null;
	  private String serviceFunctionalArea = null;
	  
	/**
	 * The fifth parameter, serviceFunctinalArea, fills the serviceFunctionalArea field. All five
	 * parameters are Strings, so the compiler cannot catch arguments passed in the wrong order.
	 */
	public SoartmServiceDataForValidation(String headerVersion,String messageVersion,String messageName,String serviceInstance,String serviceFunctinalArea)
	{
		 this.headerVersion = headerVersion;
		 this.messageVersion = messageVersion;
		 this.messageName = messageName;
		 this.serviceInstance = serviceInstance;
		 this.serviceFunctionalArea = serviceFunctinalArea;
	}
	
	public String getHeaderVersion() {
		return headerVersion;
	}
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
	  

}
