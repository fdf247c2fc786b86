package com.wellatec.soartm.v3_0;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.wellatec.soartm.v3_0 package. 
 * An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {
	/**
	 * Create a new ObjectFactory that can be used to 
	 * create new instances of schema derived classes 
	 * for package: com.wellatec.soartm.v3_0
	 */
	public ObjectFactory() {
    	// JAXB needs this public no-argument constructor to use the class as a registry.
    	super();
		
	}

	/**
	 * Create an instance of {@link ReturnCondition }
	 * 
	 * @return
	 *     the new com.wellatec.soartm.v3_0.ReturnCondition object
	 */
    public ReturnCondition createReturnCondition() {
        // Each create method returns a new, unfilled instance. All fields start null, and any list
        // fields start null or are created lazily.
        return new ReturnCondition();
    }

    /**
	 * Create an instance of {@link RequestHeader }
	 * 
	 * @return
	 *     the com.wellatec.soartm.v3_0.RequestHeader object
	 */
    public RequestHeader createRequestHeader() {
        // A RequestHeader returned here inherits every CommonHeader field in addition to its
        // reply-to details.
        return new RequestHeader();
    }
    
    /**
	 * Create an instance of {@link ResponseHeader }
	 * 
	 * @return
	 *     the com.wellatec.soartm.v3_0.ResponseHeader object
	 */
    public ResponseHeader createResponseHeader() {
        // A new ResponseHeader starts with no return conditions at all. Calling
        // deriveOverAllReturnCondition on it at once yields a success condition.
        return new ResponseHeader();
    }
    
    /**
	 * Create an instance of {@link CommonHeader }
	 * 
	 * @return
	 *     the com.wellatec.soartm.v3_0.CommonHeader object
	 */
    public CommonHeader createCommonHeader() {
        return new CommonHeader();
    }
    
    /**
	 * Create an instance of {@link AuthorizationContext }
	 * 
	 * @return
	 *     the com.wellatec.soartm.v3_0.AuthorizationContext object
	 */
    public AuthorizationContext createAuthorizationContext() {
        return new AuthorizationContext();
    }
    
    /**
	 * Create an instance of {@link Authorization }
	 * 
	 * @return
	 *     the com.wellatec.soartm.v3_0.Authorization object
	 */
    public Authorization createAuthorization() {
        // The authorization context list is not created here. It appears on the first call to
        // getAuthorizationContext.
        return new Authorization();
    }
    
    /**
	 * Create an instance of {@link Tier2Condition }
	 * 
	 * @return
	 *     the com.wellatec.soartm.v3_0.Tier2Condition object
	 */
    public Tier2Condition createTier2Condition() {
        return new Tier2Condition();
    }
    
    /**
	 * Create an instance of {@link RequestMessage }
	 * 
	 * @return
	 *     the com.wellatec.soartm.v3_0.RequestMessage object
	 */
    public RequestMessage createRequestMessage() {
        return new RequestMessage();
    }
    
    /**
	 * Create an instance of {@link BackEndServiceDetails }
	 * 
	 * @return
	 *     the com.wellatec.soartm.v3_0.BackEndServiceDetails object
	 */
    public BackEndServiceDetails createBackEndServiceDetails() {
        return new BackEndServiceDetails();
    }
    
    /**
	 * Create an instance of {@link ResponseMessage }
	 * 
	 * @return
	 *     the com.wellatec.soartm.v3_0.ResponseMessage object
	 */
    public ResponseMessage createResponseMessage() {
        return new ResponseMessage();
    }
    
    /**
	 * Create an instance of {@link Credentials }
	 * 
	 * @return
	 *     the com.wellatec.soartm.v3_0.Credentials object
	 */
    public Credentials createCredentials() {
        return new Credentials();
    }
    
    /**
	 * Create an instance of {@link ReplyToDetails }
	 * 
	 * @return
	 *     the com.wellatec.soartm.v3_0.ReplyToDetails object
	 */
    public ReplyToDetails createReplyToDetails() {
        return new ReplyToDetails();
    }
}
