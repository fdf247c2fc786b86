/*
 * Helpers that the tests share to run the application's servlets and its Spring MVC dispatcher
 * without a container. A test passes a servlet to init to give it a mock config, builds a request
 * with request and params, and call runs service and returns the mock response; post joins these
 * for a POST when only the page text matters. iafModFolder places test files under the IafMOD
 * system property, and hiddenFields reads back the hidden inputs of a rendered page.
 */
package com.wellatec;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServlet;

import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

/**
 * Drives a servlet the way a browser does: a request at /servlet/<class name>, the page back as text.
 * IafMOD is set by the build to a folder under target.
 */
public final class ServletPages {

    /**
     * Matches hidden inputs only in the exact form the pages write them: unquoted type and name,
     * value in single quotes; any other quoting is not found.
     */
    private static final Pattern HIDDEN = Pattern.compile("<input type=hidden name=(\\w+) value='([^']*)'>");

    private ServletPages() {
    }

    /**
     * Creates the folder and any parents if absent, so callers can write files into it at once.
     */
    public static File iafModFolder(String name) {
        File folder = new File(System.getProperty("IafMOD"), name);
        folder.mkdirs();
        return folder;
    }

    /** The DispatcherServlet's context, built from the application's own Spring XML. */
    public static XmlWebApplicationContext dispatcherContext() {
        XmlWebApplicationContext context = new XmlWebApplicationContext();
        // Resolves /WEB-INF paths against src/main/webapp on disk, so the context reads the XML of
        // the source tree.
        context.setServletContext(new MockServletContext("src/main/webapp", new org.springframework.core.io.FileSystemResourceLoader()));
        context.setConfigLocation("/WEB-INF/dispatcher-servlet.xml");
        // Refresh creates the beans; callers must close the context when done.
        context.refresh();
        return context;
    }

    public static <T extends HttpServlet> T init(T servlet) throws Exception {
        servlet.init(new MockServletConfig());
        return servlet;
    }

    public static MockHttpServletRequest request(String method, HttpServlet servlet, Map<String, String> params) {
        MockHttpServletRequest request = new MockHttpServletRequest(method, "/servlet/" + servlet.getClass().getName());
        request.setServerName("localhost");
        request.setServerPort(8080);
        request.setParameters(params);
        return request;
    }

    public static MockHttpServletResponse call(HttpServlet servlet, MockHttpServletRequest request) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        return response;
    }

    public static String post(HttpServlet servlet, String... nameValues) throws Exception {
        return call(servlet, request("POST", servlet, params(nameValues))).getContentAsString();
    }

    /**
     * Takes names and values in turn; an odd count throws ArrayIndexOutOfBoundsException at the
     * last name. The LinkedHashMap keeps the given order, and a repeated name keeps its last
     * value.
     */
    public static Map<String, String> params(String... nameValues) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (int i = 0; i < nameValues.length; i += 2) {
            params.put(nameValues[i], nameValues[i + 1]);
        }
        return params;
    }

    /** The hidden fields of a page, as its form would post them. */
    public static Map<String, String> hiddenFields(String html) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        Matcher m = HIDDEN.matcher(html);
        while (m.find()) {
            // &amp; is undone last, so an entity that was escaped twice stays escaped once:
            // &amp;lt; becomes &lt;, not <.
            fields.put(m.group(1), m.group(2).replace("&#39;", "'").replace("&quot;", "\"")
                    .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        return fields;
    }
}
