/*
 * Drains the queue of XML registration messages and sends each to the configured JMS destination
 * through the MessageSender. Each run sends until the queue is empty, so messages added afterwards
 * wait for the next run. All three setters must be called before run.
 */
package com.wellatec.dsfj.client.componentregistration;

import com.wellatec.dsfj.jms.MessageSender;

import java.util.concurrent.ArrayBlockingQueue;

import javax.jms.Destination;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComponentRegistrationTask implements Runnable {

    private ArrayBlockingQueue<String> blockingQueue;
    private MessageSender messageSender;
    private Destination componentRegistrationQueue;

    private static Logger logger = LoggerFactory.getLogger(ComponentRegistrationTask.class);

    @Override
    public void run() {
        String xmlString = null;
        try {
            while (!(blockingQueue.isEmpty())) {
                xmlString = blockingQueue.take();

                messageSender.sendMessage(componentRegistrationQueue, xmlString);

            }
        } catch (Exception ex) {
            logger.error("Error while sending ComponentRegistration message : " + ex);
        }
    }

    public void setBlockingQueue(ArrayBlockingQueue<String> blockingQueue) {
        this.blockingQueue = blockingQueue;
    }

    public void setMessageSender(MessageSender soartmMessageSender) {
        this.messageSender = soartmMessageSender;
    }

    public void setComponentRegistrationQueue(Destination componentRegistrationQueue) {
        this.componentRegistrationQueue = componentRegistrationQueue;
    }
}
