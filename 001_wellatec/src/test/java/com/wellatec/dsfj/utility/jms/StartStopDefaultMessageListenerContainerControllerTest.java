/*
 * Drives the message listener controller through the application's dispatcher context and MockMvc.
 * status reads the listener map the list view gets, and the test stops and then starts the one
 * listener, checking its running flag after each POST.
 */
package com.wellatec.dsfj.utility.jms;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.wellatec.ServletPages;

import java.util.Map;

import org.junit.Test;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.XmlWebApplicationContext;

public class StartStopDefaultMessageListenerContainerControllerTest {

    /**
     * Also asserts that the list forwards to its JSP and that exactly one listener,
     * adminQueueListener, is configured; its value is the running flag.
     */
    private Object status(MockMvc mvc) throws Exception {
        Map<?, ?> statuses = (Map<?, ?>) mvc.perform(get("/startStopMessageListeners"))
                .andExpect(forwardedUrl("/WEB-INF/jsp/StartStopMessageListeners.jsp"))
                .andReturn().getModelAndView().getModel().get("messageListenerStatusesMap");
        assertEquals(1, statuses.size());
        return statuses.get("adminQueueListener");
    }

    @Test
    public void listStopAndStartTheListenerContainers() throws Exception {
        XmlWebApplicationContext context = ServletPages.dispatcherContext();
        try {
            MockMvc mvc = MockMvcBuilders.webAppContextSetup(context).build();
            assertEquals(Boolean.TRUE, status(mvc));
            // A handled action redirects to the list page.
            mvc.perform(post("/startStopMessageListeners").param("userAction", "Stop")
                    .param("messageListenerName", "adminQueueListener")).andExpect(redirectedUrl("startStopMessageListeners"));
            assertEquals(Boolean.FALSE, status(mvc));
            mvc.perform(post("/startStopMessageListeners").param("userAction", "Start")
                    .param("messageListenerName", "adminQueueListener"));
            assertEquals(Boolean.TRUE, status(mvc));
        } finally {
            // Closing the context in finally stops the listener containers even when an assertion
            // fails.
            context.close();
        }
    }
}
