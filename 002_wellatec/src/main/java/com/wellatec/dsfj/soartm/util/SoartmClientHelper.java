/*
 * Builds the request side of a SOARTM call. populateRequestHeader first creates the header from
 * client data and defaults, then the credential and license methods add credentials, an
 * authorization and one authorization context per license to that header. These methods read the
 * header from the message, so populateRequestHeader must run before them.
 */
package com.wellatec.dsfj.soartm.util;

import com.wellatec.dsfj.soartm.model.SOARTMTimestamp;
import com.wellatec.dsfj.soartm.model.SOARTMTrackingId;
import com.wellatec.dsfj.soartm.model.SoartmClientDataForRequestHeader;
import com.wellatec.soartm.v3_0.Authorization;
import com.wellatec.soartm.v3_0.AuthorizationContext;
import com.wellatec.soartm.v3_0.Credentials;
import com.wellatec.soartm.v3_0.RequestHeader;
import com.wellatec.soartm.v3_0.RequestMessage;

import java.util.List;

public class SoartmClientHelper extends SoartmBaseHelper {

    /**
     * Shared instance created when the class loads and handed out by getInstance.
     */
    private static SoartmClientHelper clientHelper = new SoartmClientHelper();

    public static SoartmClientHelper getInstance() {
        return clientHelper;
    }

    /**
     * Any existing header is replaced by a new one. A null message is ignored, while null client
     * data throws as soon as the first getter is called.
     */
    public void populateRequestHeader(RequestMessage requestMessage, SoartmClientDataForRequestHeader soartmClientDataForRequestHeader) {
        if (null == requestMessage) {
            return;
        }

        RequestHeader requestHeader = new RequestHeader();
        requestMessage.setRequestHeader(requestHeader);

        requestHeader.setHeaderVersion(soartmClientDataForRequestHeader.getHeaderVersion());
        requestHeader.setServiceFunctionalArea(soartmClientDataForRequestHeader.getServiceFunctionalArea());
        requestHeader.setServiceInstance(soartmClientDataForRequestHeader.getServiceInstance());
        requestHeader.setMessageName(soartmClientDataForRequestHeader.getMessageName());
        requestHeader.setMessageVersion(soartmClientDataForRequestHeader.getMessageVersion());
        requestHeader.setSourceProgram(soartmClientDataForRequestHeader.getSourceProgramName());
        requestHeader.setFirstCallingProgram(soartmClientDataForRequestHeader.getFirstCallingProgram());

        // The trace flag "N" and locale "en_us" are fixed defaults that pass the service's
        // one-character Y/N and five-character locale checks.
        requestHeader.setTraceLogRequired(Literals.TRACE_LOG);
        // default locale
        requestHeader.setLocale(Literals.EN_US_LOCALE);
        SOARTMTimestamp soartmTimestamp = new SOARTMTimestamp();
        requestHeader.setOriginationTimestamp(soartmTimestamp);

        // The service validator requires this tracking id to be exactly 32 characters after
        // trimming.
        String trackingId = SOARTMTrackingId.GetInstance().getUUID();
        requestHeader.setTrackingID(trackingId);
    }

    /**
     * Credentials are added first, so the licenses are attached to the authorization those
     * credentials create, with the ClientLicense context type.
     */
    public void addCredentialsAndLicensesInRequest(RequestMessage requestMessage, String endUserId, String chargeId, String applicationId,
            List<String> licensesList) {
        addCredentialsInRequest(requestMessage, endUserId, chargeId, applicationId);
        addLicensesInRequest(requestMessage, licensesList);
    }

    /**
     * Needs a request header already on the message, or it throws when setting the credentials. It
     * replaces any existing credentials, which also drops licenses added earlier.
     */
    public void addCredentialsInRequest(RequestMessage requestMessage, String endUserId, String chargeId, String applicationId) {
        RequestHeader requestHeader = requestMessage.getRequestHeader();
        Credentials credentials = new Credentials();
        credentials.setEndUserID(endUserId);
        credentials.setChargeID(chargeId);
        credentials.setApplicationID(applicationId);
        requestHeader.setCredentials(credentials);

        Authorization authorization = new Authorization();
        // The charge id also serves as the authorization id, and the service validator checks that
        // id for a maximum of 40 characters.
        authorization.setAuthorizationID(chargeId);
        credentials.setAuthorization(authorization);
    }

    /**
     * Keeps existing credentials and authorization and only creates them when absent; missing
     * credentials are created with null user, charge and application ids.
     */
    public void addLicensesInRequest(RequestMessage requestMessage, List<String> licensesList, String contextType) {
        Credentials credentials = requestMessage.getRequestHeader().getCredentials();
        if (null == credentials) {
            addCredentialsInRequest(requestMessage, null, null, null);
            credentials = requestMessage.getRequestHeader().getCredentials();
        }

        Authorization authorization = credentials.getAuthorization();
        if (null == authorization) {
            authorization = new Authorization();
            credentials.setAuthorization(authorization);
        }

        // One context is added per license in list order, duplicates included, each with the same
        // context type; a null list throws.
        List<AuthorizationContext> authorizationContextList = authorization.getAuthorizationContext();
        for (String license : licensesList) {

            AuthorizationContext authorizationContext = new AuthorizationContext();
            authorizationContext.setContext(license);
            authorizationContext.setContextType(contextType);
            authorizationContextList.add(authorizationContext);
        }
    }

    /**
     * Private overload that always uses the ClientLicense context type.
     */
    private void addLicensesInRequest(RequestMessage requestMessage, List<String> licensesList) {
        addLicensesInRequest(requestMessage, licensesList, Literals.CLIENT_LICENSE_CONTEXT_TYPE);
    }
}
