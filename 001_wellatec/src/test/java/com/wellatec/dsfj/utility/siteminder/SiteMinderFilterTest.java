/*
 * Checks that SiteMinderFilter adds simulated identity headers outside production and passes
 * requests on unchanged in production. Each test sets IafConfigSuffix and writes
 * SiteMinderSimulator.properties under IafMOD/docs; filter runs a fresh filter once and returns
 * the request the chain received.
 */
package com.wellatec.dsfj.utility.siteminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.wellatec.ServletPages;

import java.io.File;
import java.io.FileOutputStream;

import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class SiteMinderFilterTest {

    private final File properties = new File(ServletPages.iafModFolder("docs"), "SiteMinderSimulator.properties");

    /**
     * The system property, the file and the filter's static enabled flag outlive a test, so all
     * three are reset for the next one.
     */
    @After
    public void tearDown() {
        System.clearProperty("IafConfigSuffix");
        properties.delete();
        SiteMinderFilter.setEnabled(false);
    }

    private HttpServletRequest filter(MockHttpServletRequest request) throws Exception {
        SiteMinderFilter filter = new SiteMinderFilter();
        filter.init(new MockFilterConfig());
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(request, new MockHttpServletResponse(), chain);
        // The filter may pass on a wrapper instead of the original request, so headers are read
        // from what the chain got.
        return (HttpServletRequest) chain.getRequest();
    }

    private void writeProperties() throws Exception {
        FileOutputStream out = new FileOutputStream(properties);
        // The properties give the simulator's switch and the two header values it supplies.
        out.write("smsEnabled=Y\nSM_USER=jsmith\nJDWAS_RACFGROUPS=GROUP1\n".getBytes("ISO-8859-1"));
        out.close();
    }

    @Test
    public void simulatorAddsTheHeadersOutsideProduction() throws Exception {
        System.setProperty("IafConfigSuffix", "DEVL");
        writeProperties();
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/servlet/x");
        HttpServletRequest seen = filter(request);
        assertEquals("jsmith", seen.getHeader("SM_USER"));
        // Header names match without regard to case, as the mixed-case lookups show.
        assertEquals("GROUP1", seen.getHeader("jdwas_racfgroups"));

        MockHttpServletRequest loginAs = new MockHttpServletRequest("GET", "/servlet/x");
        // The loginAs parameters override the values from the file.
        loginAs.addParameter("loginAs_UserID", "other");
        loginAs.addParameter("loginAs_RACFGroups", "GROUP2");
        seen = filter(loginAs);
        assertEquals("other", seen.getHeader("sm_user"));
        assertEquals("GROUP2", seen.getHeader("JDWAS_RACFGROUPS"));

        // the same session keeps the chosen user without the parameter
        MockHttpServletRequest next = new MockHttpServletRequest("GET", "/servlet/x");
        next.setSession(loginAs.getSession());
        assertEquals("other", filter(next).getHeader("SM_USER"));
    }

    @Test
    public void productionLeavesRequestsUntouched() throws Exception {
        // Lowercase prod still counts as production, because RuntimeEnvironmentUtility compares
        // ignoring case.
        System.setProperty("IafConfigSuffix", "prod");
        writeProperties();
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/servlet/x");
        HttpServletRequest seen = filter(request);
        // Getting the same request object back proves nothing wrapped it.
        assertSame(request, seen);
        assertNull(seen.getHeader("SM_USER"));
    }
}
