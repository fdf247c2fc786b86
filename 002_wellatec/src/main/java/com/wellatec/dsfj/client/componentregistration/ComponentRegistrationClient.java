/*
 * Builds a usage-registration XML message the first time a given component, version, license,
 * source program and service instance appear together in a request, and hands it to a bounded
 * queue for a separate sender. collectUsage picks the license from the request's authorization
 * contexts and checks and records it in the shared LicenseManager. It then fills a RegisterUsage,
 * marshals it with the injected Marshaller and offers it to the injected queue. Both setters must
 * be called before the first collectUsage that reaches marshalling.
 */
package com.wellatec.dsfj.client.componentregistration;

import com.wellatec.dsfj.client.componentregistration.model.RegisterUsage;
import com.wellatec.dsfj.soartm.model.SOARTMTimestamp;
import com.wellatec.soartm.v3_0.AuthorizationContext;
import com.wellatec.soartm.v3_0.RequestHeader;
import com.wellatec.soartm.v3_0.RequestMessage;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.oxm.Marshaller;

public class ComponentRegistrationClient {

    private final static String LOCAL_ENVIRONMENT = "Local";
    public final static String CLIENT_LICENSE_CONTEXT_TYPE = "ClientLicense";

    /**
     * Bounded buffer of marshalled XML strings; collectUsage only adds when a slot is free, so a
     * full queue drops the message instead of holding up the request.
     */
    private ArrayBlockingQueue<String> blockingQueue;
    private Marshaller marshaller;

    private static Logger logger = LoggerFactory.getLogger(ComponentRegistrationClient.class);

    public void collectUsage(int componentKey, int componentVersionKey, RequestMessage requestMessage, HttpServletRequest servletRequest) {

        RequestHeader requestHeader = requestMessage.getRequestHeader();
        String sourceProgram = "";
        String license = "";
        try {

            // If licence is null then do not continue processing
            if (requestHeader != null && requestHeader.getCredentials() != null && requestHeader.getCredentials().getAuthorization() != null) {

                List<AuthorizationContext> authorizationContextList = requestHeader.getCredentials().getAuthorization().getAuthorizationContext();

                if(authorizationContextList != null){
                    // Only ClientLicense contexts are considered, and license is overwritten
                    // before the component check. If none matches componentKey, the last
                    // ClientLicense context seen is still used; if there is none at all, license
                    // stays empty.
                    for (AuthorizationContext authorizationContext : authorizationContextList) {
                        String contextType = authorizationContext.getContextType();
                        if (!CLIENT_LICENSE_CONTEXT_TYPE.equals(contextType)) {
                            continue;
                        }

                        license = authorizationContext.getContext();
                        // If this license is corresponding to the component
                        // Use this license for collecting usage
                        if (componentKey == LicenseKeyValidator.getInstance().getComponentKey(license)) {
                            break;
                        }
                    }
                }

                sourceProgram = requestMessage.getRequestHeader().getSourceProgram();
                String serviceInstance = requestMessage.getRequestHeader().getServiceInstance();
                 //If collected do not send registration message
                if (!"".equals(license) && !LicenseManager.getInstance().isCollected(componentKey, componentVersionKey, license, sourceProgram, serviceInstance)) {
                    // The combination is recorded before the Local check and the queue check, so a
                    // message skipped there is not produced again for this combination while the
                    // LicenseManager singleton lives.
                    LicenseManager.getInstance().collectLicense(componentKey, componentVersionKey, license, sourceProgram, serviceInstance);
                    RegisterUsage registerUsage = new RegisterUsage();
                    registerUsage.setComponentKey(componentKey);
                    registerUsage.setComponentVersionKey(componentVersionKey);
                    registerUsage.setLicense(license);
                    String host = null;
                    // Host falls back from the remote host name to the remote address and finally
                    // to Unknown; for example, with no servlet request the message carries
                    // Unknown.
                    if (servletRequest != null) {
                        host = servletRequest.getRemoteHost();
                        if (host == null) {
                            host = servletRequest.getRemoteAddr();
                        }
                    }
                    if(host == null){
                        host = "Unknown";
                    }
                    registerUsage.setHost(host);
                    SOARTMTimestamp soartmTimestamp = new SOARTMTimestamp();
                    registerUsage.setCurrentTimestamp(soartmTimestamp.getTime());
                    registerUsage.setJvmName(sourceProgram);
                    registerUsage.setIafConfigSuffix(serviceInstance);

                    String iafConfigSuffix = System.getProperty(ComponentRegistrationLiteral.IAF_CONFIG_SUFFIX);
                    // When the property is unset, equalsIgnoreCase(null) is false, so the message
                    // is sent; only a value matching Local in any case, such as local, skips
                    // sending.
                    if (!LOCAL_ENVIRONMENT.equalsIgnoreCase(iafConfigSuffix)) {

                        String xmlString = getXMLStringFromObject(registerUsage);
                        logger.debug("ComponentRegistration xml : " + xmlString);

                        if (blockingQueue.remainingCapacity() > 0) {
                            blockingQueue.put(xmlString);
                        } else {
                            logger.warn("Cannot add message in queue. Following message will not be put on ComponentRegistration Queue" + xmlString);
                        }

                    }
                }
            }
        }
        catch (Throwable e) {
            logger.error("Cannot create XML message for ComponentRegistration " + e);
        }
    }

    /**
     * Marshals obj into an in-memory StringWriter through a StreamResult and returns the XML text.
     */
    private String getXMLStringFromObject(Object obj) throws IOException {
        StringWriter stringWriter = new StringWriter();
        Result result = new StreamResult(stringWriter);
        marshaller.marshal(obj, result);
        return stringWriter.toString();
    }

    public void setBlockingQueue(ArrayBlockingQueue<String> blockingQueue) {
        this.blockingQueue = blockingQueue;
    }

    public void setMarshaller(Marshaller marshaller) {
        this.marshaller = marshaller;
    }

}
