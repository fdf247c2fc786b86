/*
 * Runnable whose body runs inside a named Logback logger context for the executing thread. run()
 * binds the context, calls runInternal(), and in a finally block unbinds it and clears the MDC, so
 * executor threads reused across tasks start each task clean. The context switch happens only
 * under Logback's JNDI context selector; with any other selector only the MDC is cleared.
 */
package com.wellatec.dsfj.utility.schedular;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.selector.ContextJNDISelector;
import ch.qos.logback.classic.selector.ContextSelector;
import ch.qos.logback.classic.util.ContextSelectorStaticBinder;

import org.slf4j.MDC;

public abstract class RunnableTaskWithLogbackFilter implements Runnable {

	/**
	 * Read at the start of each run(), so the setter can retarget later runs; null means the
	 * default context.
	 */
	private String loggerContextName;

	public RunnableTaskWithLogbackFilter(String loggerContextName) {
		this.loggerContextName = loggerContextName;
	}

	public String getLoggerContextName() {
		return loggerContextName;
	}

	public void setLoggerContextName(String loggerContextName) {
		this.loggerContextName = loggerContextName;
	}
	
	/**
	 * Sets the thread context with the logger context name defined within the task.
	 */
	protected void setLoggerContext() {
		ContextSelector selector = ContextSelectorStaticBinder.getSingleton().getContextSelector();

		ContextJNDISelector sel = null;

		// Local contexts exist only on the JNDI selector; any other selector skips the switch.
		if (selector instanceof ContextJNDISelector) {
			sel = (ContextJNDISelector) selector;

			String loggerContextName = getLoggerContextName();
			// If no logger context name is specified, then we assume that the
			// default logger context is to be used.
			if (loggerContextName != null) {
				LoggerContext context = sel.getLoggerContext(loggerContextName);
				sel.setLocalContext(context);
			}
		}
	}

	protected void clearLoggerContext() {
		ContextSelector selector = ContextSelectorStaticBinder.getSingleton().getContextSelector();

		ContextJNDISelector sel = null;

		if (selector instanceof ContextJNDISelector) {
			sel = (ContextJNDISelector) selector;
			// Removes the thread's binding made by setLocalContext.
			sel.removeLocalContext();
		}

		// Clears all MDC entries, including those set by runInternal.
		MDC.clear();
	}

	@Override
	public void run() {
		setLoggerContext();
		
		try {
			runInternal();
		} finally {
			clearLoggerContext();
		}
	}
	
	public abstract void runInternal();
}
