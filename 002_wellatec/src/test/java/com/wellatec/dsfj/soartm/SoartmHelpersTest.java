/*
 * Tests the client and service helper singletons and ResponseHeader's condition logic. Two helpers
 * build a request that validates cleanly; tests then corrupt single header fields and check the
 * tier-2 status, message number and text that come back. Other tests cover how several conditions
 * collapse into the overall one and how conditions added later re-derive it. The last test checks
 * that SOARTMTimestamp formatting matches a reference formatter under concurrent use.
 */
package com.wellatec.dsfj.soartm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wellatec.dsfj.soartm.model.SOARTMTimestamp;
import com.wellatec.dsfj.soartm.model.SoartmClientDataForRequestHeader;
import com.wellatec.dsfj.soartm.model.SoartmServiceDataForValidation;
import com.wellatec.dsfj.soartm.util.GeneralNamespaceFactory;
import com.wellatec.dsfj.soartm.util.SoartmClientHelper;
import com.wellatec.dsfj.soartm.util.SoartmServiceHelper;
import com.wellatec.soartm.v3_0.AuthorizationContext;
import com.wellatec.soartm.v3_0.RequestHeader;
import com.wellatec.soartm.v3_0.RequestMessage;
import com.wellatec.soartm.v3_0.ResponseHeader;
import com.wellatec.soartm.v3_0.ResponseMessage;
import com.wellatec.soartm.v3_0.ReturnCondition;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class SoartmHelpersTest {

    private final SoartmClientHelper client = SoartmClientHelper.getInstance();
    private final SoartmServiceHelper service = SoartmServiceHelper.getInstance();

    /**
     * Uses environment "QA" and two licences. validate below passes the same version, name,
     * environment and service values, so an unmodified request validates with no errors.
     */
    private RequestMessage clientRequest() {
        RequestMessage request = new RequestMessage();
        client.populateRequestHeader(request, new SoartmClientDataForRequestHeader(
                "3.0", "1.0", "GetCustomer", "Client", "QA", "Customer", "First"));
        client.addCredentialsAndLicensesInRequest(request, "user", "charge", "app", Arrays.asList("LIC-A", "LIC-B"));
        return request;
    }

    private ResponseMessage validate(RequestMessage request) {
        ResponseMessage response = new ResponseMessage();
        service.validateRequestHeaderAndPopulateResponse(request, response,
                new SoartmServiceDataForValidation("3.0", "1.0", "GetCustomer", "QA", "Customer"), "Service");
        return response;
    }

    @Test
    public void clientHeaderPassesServiceValidation() {
        RequestMessage request = clientRequest();
        RequestHeader header = request.getRequestHeader();
        // The generated tracking ID is 32 lowercase hex characters. The check at 183 shows
        // validation rejects any other length.
        assertEquals(32, header.getTrackingID().length());
        assertTrue(header.getTrackingID().matches("[0-9a-f]{32}"));
        assertEquals("en_us", header.getLocale());
        assertEquals("N", header.getTraceLogRequired());
        assertEquals("charge", header.getCredentials().getAuthorization().getAuthorizationID());
        // Index 1 is the second licence, "LIC-B". Licences become authorization contexts in list
        // order, each typed "ClientLicense".
        AuthorizationContext license = header.getCredentials().getAuthorization().getAuthorizationContext().get(1);
        assertEquals("LIC-B", license.getContext());
        assertEquals("ClientLicense", license.getContextType());

        ResponseMessage response = validate(request);
        ResponseHeader responseHeader = response.getResponseHeader();
        // Return codes are two characters with a leading space for single digits, as in " 0", "
        // 4", " 8" and "16".
        assertEquals(" 0", responseHeader.getOverallReturnCondition().getReturnCode());
        assertEquals(header.getTrackingID(), responseHeader.getTrackingID());
        assertEquals("Service", responseHeader.getSourceProgram());
        assertFalse(service.hasErrors(response));
    }

    @Test
    public void badHeadersGiveTheirConditions() {
        RequestMessage request = clientRequest();
        // "short" has 5 characters and fails the length check. The result is status "04" with
        // message number 1 and link "//trackingId", while the specific text sits in the back-end
        // service details.
        request.getRequestHeader().setTrackingID("short");
        ResponseMessage response = validate(request);
        ReturnCondition rc = response.getResponseHeader().getOverallReturnCondition();
        assertEquals("04", rc.getTier2Condition().getReturnStatus());
        assertEquals(Integer.valueOf(1), rc.getTier2Condition().getMessageNumber());
        assertEquals("//trackingId", rc.getTier2Condition().getRequestLink());
        assertEquals("TrackingId length should be 32", rc.getBackEndServiceDetails().get(0).getMessageText());
        assertTrue(service.hasErrors(response));

        request = clientRequest();
        // "MARS" differs from the "QA" the service expects, so the service-instance check fails.
        request.getRequestHeader().setServiceInstance("MARS");
        response = validate(request);
        assertEquals("serviceInstance contents is invalid",
                response.getResponseHeader().getOverallReturnCondition().getTier2Condition().getMessageText());
        assertTrue(service.hasErrors(response));

        // A message with no header at all yields a "cannot be blank" condition instead of an
        // exception.
        request = new RequestMessage();
        response = validate(request);
        rc = response.getResponseHeader().getOverallReturnCondition();
        assertEquals("requestHeader cannot be blank", rc.getTier2Condition().getMessageText());
        assertTrue(service.hasErrors(response));

        // two failures: both are kept and the overall condition is derived as multiple errors
        request = clientRequest();
        // Breaks two fields at once. The messageName condition sits at index 1 of the secondary
        // list, so the header version failure is recorded before it.
        request.getRequestHeader().setHeaderVersion("2.0");
        request.getRequestHeader().setMessageName("Other");
        response = validate(request);
        assertEquals(Integer.valueOf(9), response.getResponseHeader().getOverallReturnCondition().getTier2Condition().getMessageNumber());
        assertEquals(2, response.getResponseHeader().getSecondaryReturnCondition().size());
        assertEquals("messageName contents is invalid",
                response.getResponseHeader().getSecondaryReturnCondition().get(1).getTier2Condition().getMessageText());
        assertTrue(service.hasErrors(response));
        // A null response counts as having errors.
        assertTrue(service.hasErrors(null));
    }

    @Test
    public void deriveKeepsTheHighestSeverity() {
        ResponseHeader header = new ResponseHeader();
        // Deriving with no conditions yields the success code " 0".
        header.deriveOverAllReturnCondition();
        assertEquals(" 0", header.getOverallReturnCondition().getReturnCode());

        header = new ResponseHeader();
        header.addReturnCondition(GeneralNamespaceFactory.CREATE_RC_SUCCESS_RS_00_00_SUCCESS());
        header.addReturnCondition(GeneralNamespaceFactory.CREATE_RC_SUCCESS_WARN_RS_01_00_SUCCESS_WARN());
        // Adding conditions does not derive the overall one on a bare ResponseHeader; it stays
        // null until deriveOverAllReturnCondition is called.
        assertNull(header.getOverallReturnCondition());
        header.addReturnCondition(GeneralNamespaceFactory.CREATE_RC_APP_ERROR_RS_04_02_FIELDNAME_CANNOT_BE_BLANK("a"));
        header.addReturnCondition(GeneralNamespaceFactory.CREATE_RC_SUCCESS_RS_00_00_SUCCESS());
        // With statuses 00, 01, 04 and 00 present, the overall result is status "06" with message
        // number 0, not a copy of the "04" entry.
        header.deriveOverAllReturnCondition();
        assertEquals("06", header.getOverallReturnCondition().getTier2Condition().getReturnStatus());
        assertEquals(Integer.valueOf(0), header.getOverallReturnCondition().getTier2Condition().getMessageNumber());

        ReturnCondition unknown = new ReturnCondition();
        unknown.setReturnCode("x");
        header = new ResponseHeader();
        header.addReturnCondition(GeneralNamespaceFactory.CREATE_RC_SUCCESS_RS_00_00_SUCCESS());
        // A return code of "x" is not recognised and drives the overall code to "16".
        header.addReturnCondition(unknown);
        header.deriveOverAllReturnCondition();
        assertEquals("16", header.getOverallReturnCondition().getReturnCode());
    }

    @Test
    public void addedConditionsRederiveTheOverallCondition() {
        ResponseMessage response = validate(clientRequest());
        // Unlike the bare header above, the service helper re-derives the overall condition
        // itself. The code becomes " 4", and a warning does not count as an error for hasErrors.
        service.addSuccessWithWarning(response,
                GeneralNamespaceFactory.CREATE_RC_SUCCESS_WARN_RS_01_03_DATA_RETRIEVED_MORE_AVAILABLE());
        assertEquals(" 4", response.getResponseHeader().getOverallReturnCondition().getReturnCode());
        assertFalse(service.hasErrors(response));

        // A critical system error lifts the overall code to "16" even though a warning was already
        // present.
        service.addCriticalSystemError(response,
                GeneralNamespaceFactory.CREATE_RC_SYSTEM_ERROR_RS_09_00_NOTIIFY_SUPPORT(), new IllegalStateException("down"));
        assertEquals("16", response.getResponseHeader().getOverallReturnCondition().getReturnCode());
        assertTrue(service.hasErrors(response));
    }

    @Test
    public void timestampsFormatRightFromManyThreads() throws Exception {
        // The reference: UTC, millisecond precision, literal 'Z' suffix.
        final DateTimeFormatter iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<String>> wrong = new ArrayList<Future<String>>();
        for (int t = 0; t < 8; t++) {
            // Threads start 40,000,000,000 ms apart. Each steps 3,600,001 ms, one hour plus one
            // millisecond, so the hour and millisecond fields both change every step; 2000 steps
            // span about 83 days per thread.
            final long start = t * 40000000000L;
            wrong.add(pool.submit(() -> {
                for (long ms = start; ms < start + 2000 * 3600001L; ms += 3600001L) {
                    String text = new SOARTMTimestamp(ms).toString();
                    if (!text.equals(iso.format(Instant.ofEpochMilli(ms)))) {
                        // Returns the first wrong text so the failing assertion shows it; null
                        // means every value matched.
                        return text;
                    }
                }
                return null;
            }));
        }
        for (Future<String> result : wrong) {
            // get rethrows any exception from a task wrapped in ExecutionException, which also
            // fails the test.
            assertNull(result.get());
        }
        pool.shutdown();
    }
}
