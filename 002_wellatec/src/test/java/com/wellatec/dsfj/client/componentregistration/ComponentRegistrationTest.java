/*
 * Checks component usage registration. The client marshals a usage into XML and puts it on a
 * shared in-memory queue, at most once per key. The task then drains that queue to a JMS
 * destination. The last test starts an embedded non-persistent ActiveMQ broker so the sent message
 * can be received back, and the licence checks are expected to reject the test licence.
 */
package com.wellatec.dsfj.client.componentregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellatec.dsfj.client.componentregistration.model.RegisterUsage;
import com.wellatec.dsfj.jms.MessageSender;
import com.wellatec.dsfj.soartm.model.SoartmClientDataForRequestHeader;
import com.wellatec.dsfj.soartm.util.SoartmClientHelper;
import com.wellatec.soartm.v3_0.RequestMessage;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;

import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.After;
import org.junit.Test;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

public class ComponentRegistrationTest {

    private static final String LICENCE = "NOT-A-VALID-LICENCE";

    /**
     * Holds up to 10 messages and is given to both the client and the task, as the hand-off
     * between collecting and sending.
     */
    private final ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<String>(10);

    /**
     * Builds a request whose header carries the program name, the config suffix TEST and one
     * licence; the registration reports the program name as JvmName.
     */
    private RequestMessage request(String program) {
        RequestMessage request = new RequestMessage();
        SoartmClientHelper.getInstance().populateRequestHeader(request, new SoartmClientDataForRequestHeader(
                "3.0", "1.0", "GetCustomer", program, "TEST", "Customer", program));
        SoartmClientHelper.getInstance().addCredentialsAndLicensesInRequest(request, "u", "c", "a", Arrays.asList(LICENCE));
        return request;
    }

    private ComponentRegistrationClient client() throws Exception {
        Jaxb2Marshaller marshaller = new Jaxb2Marshaller();
        marshaller.setClassesToBeBound(RegisterUsage.class);
        // afterPropertiesSet builds the JAXB context for RegisterUsage, and it must run before the
        // client marshals anything.
        marshaller.afterPropertiesSet();
        ComponentRegistrationClient client = new ComponentRegistrationClient();
        client.setBlockingQueue(queue);
        client.setMarshaller(marshaller);
        return client;
    }

    @After
    public void clearSuffix() {
        // The suffix is a system property, so it outlives a single test; clearing it keeps the
        // Local case from changing the other tests.
        System.clearProperty(ComponentRegistrationLiteral.IAF_CONFIG_SUFFIX);
    }

    @Test
    public void usageIsQueuedOncePerKey() throws Exception {
        ComponentRegistrationClient client = client();
        client.collectUsage(7, 3, request("ProgramA"), null);
        // Repeating the same key must not queue a second message, because LicenseManager records
        // the key as collected.
        client.collectUsage(7, 3, request("ProgramA"), null);
        assertEquals(1, queue.size());
        String xml = queue.peek();
        assertTrue(xml, xml.contains("<ComponentKey>7</ComponentKey><ComponentVersionKey>3</ComponentVersionKey>"
                + "<License>" + LICENCE + "</License><IafConfigSuffix>TEST</IafConfigSuffix><Host>Unknown</Host>"
                + "<JvmName>ProgramA</JvmName>"));
        assertTrue(LicenseManager.getInstance().isCollected(7, 3, LICENCE, "ProgramA", "TEST"));

        // A request with no header or licence adds nothing to the queue.
        client.collectUsage(7, 3, new RequestMessage(), null);
        assertEquals(1, queue.size());
    }

    @Test
    public void nothingIsQueuedLocally() throws Exception {
        // With the suffix set to Local, no usage is queued.
        System.setProperty(ComponentRegistrationLiteral.IAF_CONFIG_SUFFIX, "Local");
        client().collectUsage(8, 1, request("ProgramB"), null);
        assertTrue(queue.isEmpty());
    }

    @Test
    public void licenceCheckStaysInForce() {
        // The fake licence and a 32-character string are both rejected, and the fake licence
        // yields component key 0.
        assertFalse(LicenseKeyValidator.getInstance().isValidLicense(LICENCE));
        assertFalse(LicenseKeyValidator.getInstance().isValidLicense("ABCDEFGHIJKLMNOPQRSTUVWXYZ012345"));
        assertEquals(0, LicenseKeyValidator.getInstance().getComponentKey(LICENCE));
    }

    @Test
    public void taskSendsTheQueueToTheBroker() throws Exception {
        BrokerService broker = new BrokerService();
        broker.setBrokerName("registrationTest");
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.start();
        try {
            client().collectUsage(9, 2, request("ProgramC"), null);
            // create=false connects to the broker started above instead of creating a new in-VM
            // one; the 5000 ms timeout keeps receive from waiting forever.
            JmsTemplate jmsTemplate = new JmsTemplate(new ActiveMQConnectionFactory("vm://registrationTest?create=false"));
            jmsTemplate.setReceiveTimeout(5000);
            MessageSender sender = new MessageSender();
            sender.setJmsTemplate(jmsTemplate);
            ActiveMQQueue destination = new ActiveMQQueue("ComponentRegistration");
            ComponentRegistrationTask task = new ComponentRegistrationTask();
            task.setBlockingQueue(queue);
            task.setMessageSender(sender);
            task.setComponentRegistrationQueue(destination);
            // run moves the queued XML to the destination and leaves the queue empty.
            task.run();

            assertTrue(queue.isEmpty());
            TextMessage message = (TextMessage) jmsTemplate.receive(destination);
            assertTrue(message.getText().contains("<ComponentKey>9</ComponentKey>"));
        } finally {
            // The broker is stopped in finally, so a failed assertion does not leave it running.
            broker.stop();
        }
    }
}
