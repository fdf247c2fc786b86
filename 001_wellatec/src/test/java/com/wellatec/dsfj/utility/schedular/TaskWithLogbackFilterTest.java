/*
 * Checks that each of the three task wrappers runs its body once and removes the MDC entry the
 * body set, both when the body returns and when it throws.
 */
package com.wellatec.dsfj.utility.schedular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.slf4j.MDC;

public class TaskWithLogbackFilterTest {

    /**
     * Records each body that ran, so the final check proves all three ran, once each and in order.
     */
    private final List<String> ran = new ArrayList<String>();

    private void work(String name) {
        // The MDC is per thread, so a value left here would carry over to whatever runs next on
        // this thread.
        MDC.put("task", name);
        ran.add(name);
    }

    @Test
    public void eachTaskRunsAndClearsTheMdc() {
        new ExecuteTaskWithLogbackFilter("ctx") {
            @Override
            public void executeInternal() {
                work("execute");
            }
        }.execute();
        assertNull(MDC.get("task"));

        new RunnableTaskWithLogbackFilter("ctx") {
            @Override
            public void runInternal() {
                work("runnable");
            }
        }.run();
        assertNull(MDC.get("task"));

        try {
            new WorkManagerTaskWithLogbackFilter(null) {
                @Override
                public void executeInternal() {
                    work("workManager");
                    throw new IllegalStateException("failed");
                }
            }.execute();
        } catch (IllegalStateException expected) {
            // the MDC is cleared when the task fails too
        }
        // The entry is gone even though executeInternal threw.
        assertNull(MDC.get("task"));
        assertEquals("[execute, runnable, workManager]", ran.toString());
    }
}
