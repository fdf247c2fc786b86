/*
 * Starts the webapp from src/main/webapp in an embedded Jetty, once for the class and with JSP
 * support, and checks its pages over real HTTP. start binds to a free port and records base, the
 * URL prefix that get adds to relative paths; stop shuts the server down after the last test. Each
 * test checks for a status of 200 and for a fragment of the text each servlet, controller view or
 * static resource should return.
 */
package com.wellatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The application's own web.xml and Spring XML, in a Jetty of the line that runs it. */
public class WebApplicationTest {

    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back once the server has started.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/wellatec");
        // The webapp loads classes from the test's class loader first, so it runs on
        // target/classes and the test dependencies.
        webapp.setParentLoaderPriority(true);
        File scratch = new File("target/jsp-scratch");
        scratch.mkdirs();
        // Jasper keeps the JSPs it translates in this scratch folder.
        webapp.setAttribute("javax.servlet.context.tempdir", scratch);
        // Jasper creates JSP and tag handler instances through the InstanceManager it finds under
        // this attribute.
        webapp.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        // Registering the Jasper initializer and the starter bean that runs it lets the context
        // serve JSPs.
        webapp.setAttribute("org.eclipse.jetty.containerInitializers",
                Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
        webapp.addBean(new ServletContainerInitializersStarter(webapp), true);
        server.setHandler(webapp);
        server.start();
        // The first connector's local port is the one the OS chose.
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/wellatec/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /**
     * A path starting with http is used as it is; any other path is appended to base. A status
     * other than 200 fails the test, with the path as the message.
     */
    private static String get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(path.startsWith("http") ? path : base + path).openConnection();
        assertEquals(path, 200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        // ISO-8859-1 maps each byte to one char, so a binary response such as the GIF keeps its
        // bytes through the text conversion.
        return out.toString("ISO-8859-1");
    }

    @Test
    public void everyServletAnswersAtItsClassName() throws Exception {
        // Each row pairs a servlet class name below com.wellatec with text its page must contain.
        String[][] pages = {
                { "u90.iaf.logviewer.secure.servlets.LogViewer", "IAF Log Viewer" },
                { "u90.iaf.logging.secure.servlets.LogDownloadServlet", "IAF Log Download Servlet" },
                { "u90.iaf.utility.secure.servlets.DirectoryViewer", "IAF JVM Directory Viewer" },
                { "u90.iaf.utility.secure.servlets.ClassFinderServlet", "IAF Class Finder Servlet" },
                { "u90.iaf.configuration.secure.servlets.ContextServlet", "IAF Context Servlet" },
                { "u90.iaf.configuration.secure.servlets.SystemPropertiesServlet", "IAF System Properties Servlet" },
                { "u90.iaf.configuration.secure.servlets.EncryptionServlet", "IAF RC4-Compatible Encryption Servlet" },
                { "u90.iaf.jdbc.connection.secure.servlets.DataSourceServlet", "IAF JDBC DataSource Servlet" },
                { "u90.iaf.utility.secure.servlets.JndiLookupServlet", "IAF JNDI Lookup Servlet" },
                { "u90.iaf.utility.secure.servlets.DumpNameSpaceServlet", "Dump" },
                { "u90.iaf.utility.secure.servlets.ThreadViewer", "IAF Thread Viewer" } };
        for (String[] page : pages) {
            String html = get("servlet/com.wellatec." + page[0]);
            assertTrue(page[0] + ": " + html, html.contains(page[1]));
        }
    }

    @Test
    public void controllersRenderTheirViews() throws Exception {
        // The upload form's hidden field and the listener table row show the JSPs of both
        // controllers rendered.
        assertTrue(get("VirtualDocDirectory").contains("<input type=hidden name=userAction value=upload>"));
        String listeners = get("startStopMessageListeners");
        assertTrue(listeners, listeners.contains("<td>adminQueueListener</td>\n  <td>Running</td>"));
    }

    @Test
    public void logViewerPagesLoadTheirScriptAndImages() throws Exception {
        // The log viewer needs a log file under IafMOD/logs before it shows its filter page.
        FileUtils.writeStringToFile(new File(ServletPages.iafModFolder("logs"), "web-event.log"),
                "TimeStamp: 2026-01-01 10:00:00\nMessageId: M1\n", "ISO-8859-1");
        String filterPage = get("servlet/com.wellatec.u90.iaf.logviewer.secure.servlets.LogViewer"
                + "?aFilename=web-event.log&listboxContent=log&nextPageIdentifier=(DependsOnFileChoice)");
        // The script and image URLs are taken from the page as written, so the links the page
        // gives are checked as well.
        Matcher script = Pattern.compile("src='([^']*IafLogViewer.js)'").matcher(filterPage);
        assertTrue(filterPage, script.find());
        assertTrue(get(script.group(1)).contains("function openCalendar(field, firstDate, lastDate)"));
        Matcher image = Pattern.compile("src='([^']*sawlog.gif)'").matcher(filterPage);
        assertTrue(image.find());
        // GIF89a is the signature a GIF file begins with.
        assertTrue(get(image.group(1)).startsWith("GIF89a"));
    }
}
