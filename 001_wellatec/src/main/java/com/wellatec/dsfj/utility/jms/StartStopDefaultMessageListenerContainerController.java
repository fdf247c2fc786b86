/*
 * Lets an operator see and toggle the application's Spring JMS listener containers from a web
 * page. The GET handler reads each container's running flag into a map keyed by container name and
 * renders the StartStopMessageListeners view with it. The POST handler looks up one container by
 * that name, stops or starts it, then redirects back to the GET handler so the page shows the new
 * status.
 */
package com.wellatec.dsfj.utility.jms;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.listener.DefaultMessageListenerContainer;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class StartStopDefaultMessageListenerContainerController {
	/**
	 * Not required, so this map stays null when the context holds no
	 * DefaultMessageListenerContainer beans; Spring fills it keyed by bean name.
	 */
	@Autowired(required = false)
	private Map<String, DefaultMessageListenerContainer> messageListeners;
	
	private final Logger logger = LoggerFactory.getLogger(StartStopDefaultMessageListenerContainerController.class);
	
	@RequestMapping(value = "/startStopMessageListeners", method = RequestMethod.GET)
	public String displayAllMessageListeners(Model model) {
		logger.debug("Retrieving list of DefaultMessageListenerContainers with statuses.");
		
		Map<String, Boolean> messageListenerStatuses = new HashMap<String, Boolean>();

		// Null means no containers were injected; the view then gets an empty map.
		if (messageListeners != null) {
			for (Map.Entry<String, DefaultMessageListenerContainer> messageListener : messageListeners.entrySet()) {
				messageListenerStatuses.put(messageListener.getKey(), messageListener.getValue().isRunning());
			}
		}
		
		model.addAttribute("messageListenerStatusesMap", messageListenerStatuses);

		return "StartStopMessageListeners";
	}// end displayAllMessageListeners
	
	@RequestMapping(value = "/startStopMessageListeners", method = RequestMethod.POST)
	public String startStopMessageListener(
			@RequestParam("userAction") String userAction,
			@RequestParam("messageListenerName") String messageListenerName) {
		
		String logMessage = "Performing " + userAction + " of " + messageListenerName;
		logger.debug(logMessage);
		
		// An unknown name is ignored without error, and the redirect still happens.
		if (messageListeners != null && messageListeners.containsKey(messageListenerName)) {
			// Only "Stop", in any letter case, stops the container; every other value, including a
			// typo, starts it.
			if (userAction.equalsIgnoreCase("Stop")) {
				messageListeners.get(messageListenerName).stop();
			} else { // anything besides stop is treated as a start
				messageListeners.get(messageListenerName).start();
			}
			
		}
	
		// Redirecting after the POST means a browser reload repeats the GET, not the start or
		// stop.
		return "redirect:startStopMessageListeners";
	}//end startStopMessageListener
}//end StartStopDefaultMessageListenerContainerController
