/*
 * Tests that SoartmLogger marshals messages into SOARTMLogRecord XML strings placed on a blocking
 * queue, and that it queues nothing when the IafConfigSuffix system property is "local". The
 * property is process-wide, so clearSuffix removes it after every test to keep one test's value
 * from reaching another.
 */
package com.wellatec.dsfj.soartm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellatec.dsfj.soartm.log.SoartmLogger;
import com.wellatec.dsfj.soartm.model.SOARTMLogRecord;
import com.wellatec.dsfj.soartm.model.SoartmClientDataForRequestHeader;
import com.wellatec.dsfj.soartm.model.SoartmServiceDataForValidation;
import com.wellatec.dsfj.soartm.util.SoartmClientHelper;
import com.wellatec.dsfj.soartm.util.SoartmServiceHelper;
import com.wellatec.soartm.v3_0.RequestMessage;
import com.wellatec.soartm.v3_0.ResponseMessage;

import java.util.concurrent.ArrayBlockingQueue;

import org.junit.After;
import org.junit.Test;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

public class SoartmLoggerTest {

    /**
     * JUnit creates a new test instance per test method, so each test starts with an empty queue.
     */
    private final ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<String>(10);

    private SoartmLogger logger() throws Exception {
        Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
        // Only SOARTMLogRecord is bound, which is all this logger marshals.
        marshaller.setClassesToBeBound(SOARTMLogRecord.class);
        marshaller.afterPropertiesSet();
        SoartmLogger logger = new SoartmLogger();
        logger.setBlockingQueue(queue);
        logger.setMarshaller(marshaller);
        logger.setLoggingProgramName("LoggingProgram");
        return logger;
    }

    @After
    public void clearSuffix() {
        System.clearProperty("IafConfigSuffix");
    }

    @Test
    public void requestsAndResponsesBecomeLogRecords() throws Exception {
        // Set before logging. "DEVL" lets records through, while "local" in the next test leaves
        // the queue empty.
        System.setProperty("IafConfigSuffix", "DEVL");
        RequestMessage request = new RequestMessage();
        SoartmClientHelper.getInstance().populateRequestHeader(request, new SoartmClientDataForRequestHeader(
                "3.0", "1.0", "GetCustomer", "Client", "QA", "Customer", "First"));
        ResponseMessage response = new ResponseMessage();
        // The service expects message version "2.0" but the client sent "1.0". The response
        // therefore carries a " 8" condition whose text shows up as tier3MessageText in the logged
        // XML.
        SoartmServiceHelper.getInstance().validateRequestHeaderAndPopulateResponse(request, response,
                new SoartmServiceDataForValidation("3.0", "2.0", "GetCustomer", "QA", "Customer"), "Service");

        SoartmLogger logger = logger();
        logger.logClientRequest(request);
        logger.logServiceResponse(response);

        assertEquals(2, queue.size());
        // take returns records in insertion order: first the client request (event type "S"), then
        // the service response ("s").
        String requestXml = queue.take();
        assertTrue(requestXml, requestXml.contains("<SOARTMLogRecord version=\"1.0\">"));
        assertTrue(requestXml.contains("<trackingID>" + request.getRequestHeader().getTrackingID() + "</trackingID>"));
        assertTrue(requestXml.contains("<eventType>S</eventType>"));
        assertTrue(requestXml.contains("<loggingProgramName>LoggingProgram</loggingProgramName>"));
        String responseXml = queue.take();
        assertTrue(responseXml.contains("<eventType>s</eventType>"));
        assertTrue(responseXml, responseXml.contains("<tier1ReturnStatus> 8</tier1ReturnStatus>"));
        assertTrue(responseXml.contains("<tier3MessageText>messageVersion must be 2.0</tier3MessageText>"));
    }

    @Test
    public void nothingIsLoggedLocally() throws Exception {
        System.setProperty("IafConfigSuffix", "local");
        RequestMessage request = new RequestMessage();
        // A request without a header, logged with the suffix "local", leaves the queue empty.
        logger().logServiceRequest(request);
        assertTrue(queue.isEmpty());
    }
}
