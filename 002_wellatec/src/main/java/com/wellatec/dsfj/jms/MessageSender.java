package com.wellatec.dsfj.jms;

import javax.jms.Destination;

import org.springframework.jms.core.JmsTemplate;

/**
 * Sends a string as a JMS text message to a destination through the JmsTemplate it is given.
 */
public class MessageSender {

    private JmsTemplate jmsTemplate;

    public void sendMessage(Destination destination, String message) {
        // jmsTemplate must be set before this call. The text message is created inside the session
        // JmsTemplate opens for the send.
        jmsTemplate.send(destination, session -> session.createTextMessage(message));
    }

    public void setJmsTemplate(JmsTemplate jmsTemplate) {
        this.jmsTemplate = jmsTemplate;
    }
}
