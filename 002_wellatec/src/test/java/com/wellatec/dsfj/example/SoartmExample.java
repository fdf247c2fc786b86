/*
 * Runs one request through the library from start to end in a single main method. The client
 * helper fills a request header, and the service helper validates it into a response. A
 * SoartmLogger turns both sides into XML strings on an in-memory queue. A
 * ComponentRegistrationClient puts usage onto a second queue, and a ComponentRegistrationTask
 * drains that queue into an embedded ActiveMQ broker. One Jaxb2Marshaller serves both the logger
 * and the registration client, and the broker must be running before the task sends.
 */
package com.wellatec.dsfj.example;

import com.wellatec.dsfj.client.componentregistration.ComponentRegistrationClient;
import com.wellatec.dsfj.client.componentregistration.ComponentRegistrationTask;
import com.wellatec.dsfj.client.componentregistration.model.RegisterUsage;
import com.wellatec.dsfj.jms.MessageSender;
import com.wellatec.dsfj.soartm.log.SoartmLogger;
import com.wellatec.dsfj.soartm.model.SOARTMLogRecord;
import com.wellatec.dsfj.soartm.model.SoartmClientDataForRequestHeader;
import com.wellatec.dsfj.soartm.model.SoartmServiceDataForValidation;
import com.wellatec.dsfj.soartm.util.SoartmClientHelper;
import com.wellatec.dsfj.soartm.util.SoartmServiceHelper;
import com.wellatec.soartm.v3_0.RequestMessage;
import com.wellatec.soartm.v3_0.ResponseMessage;
import com.wellatec.soartm.v3_0.ReturnCondition;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;

import javax.jms.Message;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

/**
 * The library's start: a caller builds a request on the client side, validates it on the service
 * side, logs both, registers the client licence's usage and sends it to an embedded ActiveMQ
 * broker. The licence is a plain string that LicenseKeyValidator does not accept.
 */
public class SoartmExample {

    public static void main(String[] args) throws Exception {
        // client side
        RequestMessage request = new RequestMessage();
        SoartmClientHelper client = SoartmClientHelper.getInstance();
        client.populateRequestHeader(request, new SoartmClientDataForRequestHeader(
                "3.0", "1.0", "GetCustomer", "ExampleClient", "DEVL", "Customer", "ExampleClient"));
        client.addCredentialsAndLicensesInRequest(request, "user01", "charge01", "app01",
                Collections.singletonList("EXAMPLE-LICENCE"));

        // service side
        ResponseMessage response = new ResponseMessage();
        // The strings here repeat the version, message name, environment and service given to
        // populateRequestHeader. As the tests show, a mismatch is reported as a return condition
        // in the response rather than thrown.
        SoartmServiceHelper.getInstance().validateRequestHeaderAndPopulateResponse(request, response,
                new SoartmServiceDataForValidation("3.0", "1.0", "GetCustomer", "DEVL", "Customer"),
                "ExampleService");
        ReturnCondition overall = response.getResponseHeader().getOverallReturnCondition();
        System.out.println("Overall return condition: code '" + overall.getReturnCode() + "', status "
                + overall.getTier2Condition().getReturnStatus() + ", " + overall.getTier2Condition().getMessageText()
                + ", hasErrors " + SoartmServiceHelper.getInstance().hasErrors(response));

        // SOARTM logging of both sides
        Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
        // Both classes are bound because this marshaller is also handed to the registration client
        // below. afterPropertiesSet must be called by hand since no Spring container initialises
        // it here.
        marshaller.setClassesToBeBound(SOARTMLogRecord.class, RegisterUsage.class);
        marshaller.afterPropertiesSet();
        // The capacity of 10 leaves room for the four log records produced by the calls below.
        ArrayBlockingQueue<String> logQueue = new ArrayBlockingQueue<String>(10);
        SoartmLogger soartmLogger = new SoartmLogger();
        soartmLogger.setBlockingQueue(logQueue);
        soartmLogger.setMarshaller(marshaller);
        soartmLogger.setLoggingProgramName("ExampleService");
        soartmLogger.setApplicationSupportGroup("ExampleSupport");
        // Each call logs one side of the exchange. The logger test shows the client request tagged
        // with event type "S" and the service response with "s".
        soartmLogger.logClientRequest(request);
        soartmLogger.logServiceRequest(request);
        soartmLogger.logServiceResponse(response);
        soartmLogger.logClientResponse(response);
        // Iterating an ArrayBlockingQueue does not remove elements, so the records stay queued
        // after printing.
        for (String xml : logQueue) {
            System.out.println("Log XML: " + xml);
        }

        // component registration, sent to an embedded broker
        BrokerService broker = new BrokerService();
        broker.setBrokerName("example");
        // A non-persistent broker without JMX keeps everything in memory for the run.
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.start();
        try {
            ArrayBlockingQueue<String> registrationQueue = new ArrayBlockingQueue<String>(10);
            ComponentRegistrationClient registrationClient = new ComponentRegistrationClient();
            registrationClient.setBlockingQueue(registrationQueue);
            registrationClient.setMarshaller(marshaller);
            // The usage lands on registrationQueue, the same queue the task below is given to
            // drain.
            registrationClient.collectUsage(101, 1, request, null);

            JmsTemplate jmsTemplate = new JmsTemplate(new ActiveMQConnectionFactory("vm://example?create=false"));
            MessageSender messageSender = new MessageSender();
            messageSender.setJmsTemplate(jmsTemplate);
            ActiveMQQueue destination = new ActiveMQQueue("ComponentRegistration");
            ComponentRegistrationTask task = new ComponentRegistrationTask();
            task.setBlockingQueue(registrationQueue);
            task.setMessageSender(messageSender);
            task.setComponentRegistrationQueue(destination);
            // run is called directly on this thread, so the send has finished before the receive
            // below.
            task.run();

            // Without a timeout, JmsTemplate.receive would block indefinitely if nothing arrived.
            // With 5000 ms it returns null, printed as "nothing".
            jmsTemplate.setReceiveTimeout(5000);
            Message message = jmsTemplate.receive(destination);
            System.out.println("Read back from the broker: "
                    + (message == null ? "nothing" : ((TextMessage) message).getText()));
        } finally {
            broker.stop();
        }
    }
}
