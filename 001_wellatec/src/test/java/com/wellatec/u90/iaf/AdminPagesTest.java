/*
 * Runs each admin servlet in process with a mock config and mock requests, on files, system
 * properties, threads and JNDI entries the tests create, and checks the HTML, zips and redirects
 * they return. bindDataSource binds one in-memory H2 DataSource before any test, and the
 * DataSource, JNDI lookup and name space dump tests all read it back under jdbc/DB239DataSource.
 * Files go under IafMOD, and system properties that switch features on are cleared in finally
 * blocks so one test cannot leave them set for the next.
 */
package com.wellatec.u90.iaf;

import static com.wellatec.ServletPages.call;
import static com.wellatec.ServletPages.iafModFolder;
import static com.wellatec.ServletPages.params;
import static com.wellatec.ServletPages.post;
import static com.wellatec.ServletPages.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellatec.ServletPages;
import com.wellatec.u90.iaf.configuration.secure.servlets.ContextServlet;
import com.wellatec.u90.iaf.configuration.secure.servlets.SystemPropertiesServlet;
import com.wellatec.u90.iaf.jdbc.connection.secure.servlets.DataSourceServlet;
import com.wellatec.u90.iaf.logging.secure.servlets.LogDownloadServlet;
import com.wellatec.u90.iaf.utility.secure.servlets.ClassFinderServlet;
import com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer;
import com.wellatec.u90.iaf.utility.secure.servlets.DumpNameSpaceServlet;
import com.wellatec.u90.iaf.utility.secure.servlets.JndiLookupServlet;
import com.wellatec.u90.iaf.utility.secure.servlets.ThreadViewer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.plus.jndi.Resource;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** The admin pages, each as web.xml joins it, on data the test makes. */
public class AdminPagesTest {

    /**
     * Pages are expected to link to the log viewer with exactly this unquoted href.
     */
    private static final String LOG_VIEWER_LINK = "href=/servlet/com.wellatec.u90.iaf.logviewer.secure.servlets.LogViewer>";

    /**
     * Runs once for the class; Jetty's Resource binds the object under the given name in Jetty's
     * JNDI, where the servlets' lookups find it.
     */
    @BeforeClass
    public static void bindDataSource() throws Exception {
        JdbcDataSource dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so each query sees the same database.
        dataSource.setURL("jdbc:h2:mem:admin;DB_CLOSE_DELAY=-1");
        dataSource.setUser("sa");
        new Resource("jdbc/DB239DataSource", dataSource);
    }

    /**
     * Sorted, so the assertions do not depend on the order the servlet writes the entries in.
     */
    private static List<String> zipEntries(byte[] zip) throws Exception {
        List<String> names = new ArrayList<String>();
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
            names.add(entry.getName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void logDownloadZipsTheSelectedLogs() throws Exception {
        FileUtils.writeStringToFile(new File(iafModFolder("logs"), "download-a.log"), "a", "UTF-8");
        FileUtils.writeStringToFile(new File(iafModFolder("logs"), "download-b.log"), "b", "UTF-8");
        LogDownloadServlet servlet = ServletPages.init(new LogDownloadServlet());

        // A GET with no parameters lists the log files to choose from.
        String list = call(servlet, request("GET", servlet, params())).getContentAsString();
        assertTrue(list.contains("download-a.log"));

        MockHttpServletRequest both = request("POST", servlet, params());
        // Two values under one name, as a multiple selection is posted.
        both.addParameter("filenames", "download-a.log", "download-b.log");
        MockHttpServletResponse zip = call(servlet, both);
        // The zip is sent as an attachment with a fixed file name.
        assertEquals("attachment;filename=IafLogDownload.zip", zip.getHeader("Content-Disposition"));
        assertEquals("[download-a.log, download-b.log]", zipEntries(zip.getContentAsByteArray()).toString());

        assertTrue(post(servlet).contains("[Error] - A valid filename must be supplied."));
        // Each bad input is answered with an error line in the page: no name, a name with a path,
        // and a name not in the logs folder.
        assertTrue(post(servlet, "filenames", "../logs/download-a.log").contains("[Error] - Filename may not contain a relative path data!"));
        assertTrue(post(servlet, "filenames", "missing.log").contains("[Error] - missing.log not found!"));
    }

    @Test
    public void directoryViewerBrowsesResolvesSoftLinksDownloadsAndRenames() throws Exception {
        File folder = iafModFolder("dvtest");
        // Emptied first, since createSymbolicLink below throws if link is left from an earlier
        // run.
        FileUtils.cleanDirectory(folder);
        // A + in a name turns into a space if a URL is decoded as form data without escaping it,
        // which the round trips below check.
        File plus = new File(folder, "a+b");
        FileUtils.writeStringToFile(new File(plus, "inside.txt"), "in a+b", "UTF-8");
        FileUtils.writeStringToFile(new File(plus, "inner/inside.txt"), "deeper", "UTF-8");
        FileUtils.writeStringToFile(new File(folder, "full/kept.txt"), "kept", "UTF-8");
        // link points at the a+b folder, for the soft link check.
        Files.createSymbolicLink(new File(folder, "link").toPath(), plus.toPath());
        // fullDirPath is given relative to the parent of the working directory: if that parent is
        // /w, the folder /w/001_wellatec/target/x/dvtest is passed as
        // /001_wellatec/target/x/dvtest.
        String base = new File("..").getCanonicalPath();
        String relative = folder.getCanonicalPath().substring(base.length());
        DirectoryViewer viewer = ServletPages.init(new DirectoryViewer());

        String page = call(viewer, request("GET", viewer, params("fullDirPath", relative + "/a+b"))).getContentAsString();
        assertTrue(page.contains(">inside.txt<"));
        // The page sets fullDirPath in a script for its entries; feeding the first such value back
        // must give a listing with inside.txt, which both a+b and inner hold, so the page's
        // encoding of the a+b path round-trips.
        Matcher radio = Pattern.compile("fullDirPath.value='([^']*)'").matcher(page);
        assertTrue(radio.find());
        assertTrue(call(viewer, request("GET", viewer, params("fullDirPath", radio.group(1), "isResolveSoftLinkReferences", "N")))
                .getContentAsString().contains(">inside.txt<"));

        // With Y, an entry that is a soft link carries an alt text naming the path it points to.
        page = call(viewer, request("GET", viewer, params("fullDirPath", relative, "isResolveSoftLinkReferences", "Y"))).getContentAsString();
        assertTrue(page, page.contains("alt='softlink to " + plus.getPath() + "'"));

        String help = call(viewer, request("GET", viewer, params("userAction", "help"))).getContentAsString();
        assertTrue(help.contains("Functionality:"));
        // getImage returns image bytes, not a page.
        assertTrue(call(viewer, request("GET", viewer, params("userAction", "getImage"))).getContentAsByteArray().length > 0);

        // Without IafDirectoryViewerEnhancedFunctionalityEnabled the download is refused with a
        // page naming that property.
        assertTrue(call(viewer, request("GET", viewer, params("userAction", "download", "fullDirPath", relative, "filename", "full")))
                .getContentAsString().contains("IafDirectoryViewerEnhancedFunctionalityEnabled"));
        System.setProperty("IafDirectoryViewerEnhancedFunctionalityEnabled", "true");
        try {
            MockHttpServletResponse zip = call(viewer, request("GET", viewer,
                    params("userAction", "download", "fullDirPath", relative, "filename", "a+b")));
            // Entry names are relative to the downloaded folder and include the nested file.
            assertEquals("[inner/inside.txt, inside.txt]", zipEntries(zip.getContentAsByteArray()).toString());

            MockHttpServletResponse renamed = call(viewer, request("GET", viewer,
                    params("userAction", "rename", "fullDirPath", relative, "filename", "a+b", "newFilename", "full")));
            assertEquals(200, renamed.getStatus());
            // Renaming onto an existing name fails with a message in a normal 200 page.
            assertTrue(renamed.getContentAsString().contains("Rename request has failed."));

            MockHttpServletResponse deleted = call(viewer, request("GET", viewer,
                    params("userAction", "delete", "fullDirPath", relative, "filename", "full")));
            // A delete redirects back to the listing, and the folder goes together with its file
            // kept.txt.
            assertTrue(deleted.getRedirectedUrl().startsWith("com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?fullDirPath="));
            assertFalse(new File(folder, "full").exists());
        } finally {
            // The property is JVM-wide, so it is cleared even when an assertion fails.
            System.clearProperty("IafDirectoryViewerEnhancedFunctionalityEnabled");
        }
    }

    /** The request that the page's script function sends: its URL built from the values, as the browser decodes it. */
    private static MockHttpServletRequest scriptRequest(DirectoryViewer viewer, String page, String function,
            Map<String, String> values) throws Exception {
        // The lazy match takes the first document.location.href= expression after the function
        // name, up to the semicolon that ends it.
        Matcher m = Pattern.compile("function " + function + "\\(.*?document.location.href=(.*?);").matcher(page);
        assertTrue(m.find());
        StringBuilder url = new StringBuilder();
        // The expression is read as terms joined by " + ": a quoted literal is copied without its
        // quotes, encodeURIComponent(x), whose prefix is 19 characters long, becomes the encoded
        // value of x, and any other term is the value of that name.
        for (String term : m.group(1).split(" \\+ ")) {
            if (term.startsWith("'")) {
                url.append(term, 1, term.length() - 1);
            } else if (term.startsWith("encodeURIComponent(")) {
                // URLEncoder writes a space as + where encodeURIComponent writes %20, and both
                // decode to the same value below; c+d.txt becomes c%2Bd.txt either way.
                url.append(URLEncoder.encode(values.get(term.substring(19, term.length() - 1)), "UTF-8"));
            } else {
                // A name absent from values appends the text null.
                url.append(values.get(term));
            }
        }
        MockHttpServletRequest request = request("GET", viewer, params());
        // Parameters are taken from after the first ?, split on & and on the first = only, and
        // URL-decoded as a container would.
        for (String pair : url.substring(url.indexOf("?") + 1).split("&")) {
            String[] nameValue = pair.split("=", 2);
            request.addParameter(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        return request;
    }

    @Test
    public void directoryViewerRenamesAndDeletesNamesWithPercentAndPlus() throws Exception {
        // A folder named 100% and file names with +, ', & and spaces hold characters that URL,
        // HTML and script quoting each treat specially.
        File folder = new File(iafModFolder("dvtest2"), "100%");
        FileUtils.writeStringToFile(new File(folder, "c+d.txt"), "c", "UTF-8");
        FileUtils.writeStringToFile(new File(folder, "it's & co.txt"), "q", "UTF-8");
        String relative = folder.getCanonicalPath().substring(new File("..").getCanonicalPath().length());
        DirectoryViewer viewer = ServletPages.init(new DirectoryViewer());
        System.setProperty("IafDirectoryViewerEnhancedFunctionalityEnabled", "true");
        try {
            String page = call(viewer, request("GET", viewer, params("fullDirPath", relative))).getContentAsString();
            Matcher link = Pattern.compile("renameFile\\('([^']*)','c\\+d.txt'\\)").matcher(page);
            assertTrue(page, link.find());
            // In the script string ' and & are written as \x27 and \x26, so they cannot end the
            // quoted argument or the HTML attribute; in the table cell they are HTML entities.
            assertTrue(page.contains("renameFile('" + link.group(1) + "','it\\x27s \\x26 co.txt')"));
            assertTrue(page.contains("<td>it&#39;s &amp; co.txt</td>"));
            // Rename and delete are sent through the URLs the page's own scripts build, so the
            // page's encoding and the servlet's decoding are checked together.
            call(viewer, scriptRequest(viewer, page, "renameFile", params("fullDirPath", link.group(1), "name", "c+d.txt",
                    "newFilename", "e+f.txt")));
            assertTrue(new File(folder, "e+f.txt").exists());
            call(viewer, scriptRequest(viewer, page, "deleteFile", params("fullDirPath", link.group(1), "name", "e+f.txt")));
            assertFalse(new File(folder, "e+f.txt").exists());
        } finally {
            System.clearProperty("IafDirectoryViewerEnhancedFunctionalityEnabled");
        }
    }

    @Test
    public void classFinderShowsWhereAClassComesFrom() throws Exception {
        ClassFinderServlet finder = ServletPages.init(new ClassFinderServlet());
        // A library class is reported from its jar, a project class from target/classes.
        String jar = post(finder, "fullyQualifiedClassName", "org.h2.Driver");
        assertTrue(jar, jar.contains("h2-") && jar.contains(".jar"));
        assertTrue(jar.contains(LOG_VIEWER_LINK));
        String folder = post(finder, "fullyQualifiedClassName", "com.wellatec.u90.iaf.utility.IafUtility");
        assertTrue(folder, folder.contains("target" + File.separator + "classes"));
        // An unknown class and a missing parameter are each answered with a message in the page.
        assertTrue(post(finder, "fullyQualifiedClassName", "no.such.Clazz")
                .contains("Class Not Found Exception searching for no.such.Clazz"));
        assertTrue(post(finder).contains("Severe - 'fullyQualifiedClassName' parameter not found!"));
    }

    @Test
    public void contextShowsTheEnvironment() throws Exception {
        System.setProperty("IafConfigSuffix", "DEVL");
        try {
            ContextServlet servlet = ServletPages.init(new ContextServlet());
            // With an empty filename the page must show the environment suffix, the canonical
            // IafMOD path and the classes folder.
            String page = post(servlet, "filename", "");
            assertTrue(page, page.contains("DEVL"));
            assertTrue(page.contains(new File(System.getProperty("IafMOD")).getCanonicalPath()));
            assertTrue(page.contains("classes"));
        } finally {
            System.clearProperty("IafConfigSuffix");
        }
    }

    @Test
    public void systemPropertiesCanBeAddedEditedAndDeleted() throws Exception {
        SystemPropertiesServlet servlet = ServletPages.init(new SystemPropertiesServlet());
        assertTrue(post(servlet, "action", "New").contains("Provide desired data and click 'Update'"));
        // Update sets the property in this JVM; a GET lists it, and a GET with propertyName shows
        // its value for editing.
        post(servlet, "action", "update", "propertyName", "admin.test.property", "propertyValue", "one");
        assertEquals("one", System.getProperty("admin.test.property"));
        String list = call(servlet, request("GET", servlet, params())).getContentAsString();
        assertTrue(list.contains("admin.test.property"));
        String edit = call(servlet, request("GET", servlet, params("propertyName", "admin.test.property"))).getContentAsString();
        assertTrue(edit.contains("one"));
        // Delete takes the name from deletePropertyName, not from propertyName.
        post(servlet, "action", "Delete", "deletePropertyName", "admin.test.property");
        assertEquals(null, System.getProperty("admin.test.property"));
    }

    @Test
    public void dataSourceRunsTheQuery() throws Exception {
        DataSourceServlet servlet = ServletPages.init(new DataSourceServlet());
        String page = post(servlet, "jndiDataSource", "jdbc/DB239DataSource", "userId", "sa", "password", "",
                "sqlQuery", "select 'x' as letter, 2 as number");
        // H2 upper-cases unquoted aliases, hence LETTER; the page also names the driver and counts
        // the rows.
        assertTrue(page.contains("<td align=left>H2 JDBC Driver</td>"));
        assertTrue(page.contains("rows retrieved = 1"));
        assertTrue(page.contains("<font color=black>LETTER</font>") && page.contains("<td><font color=black>x</font></td>"));

        String failed = post(servlet, "jndiDataSource", "jdbc/DB239DataSource", "userId", "sa", "password", "",
                "sqlQuery", "select * from no_such_table");
        // A failed query shows the H2 exception class and the upper-cased table name in the page.
        assertTrue(failed.contains("NO_SUCH_TABLE") && failed.contains("JdbcSQLSyntaxErrorException"));
        // An unknown JNDI name is echoed in the page.
        assertTrue(post(servlet, "jndiDataSource", "jdbc/None", "userId", "sa", "password", "", "sqlQuery", "select 1")
                .contains("jdbc/None"));
        assertTrue(post(servlet, "jndiDataSource", "jdbc/DB239DataSource").contains("Severe - 'userId' parameter not found!"));
    }

    @Test
    public void jndiLookupAndNameSpaceDump() throws Exception {
        JndiLookupServlet lookup = ServletPages.init(new JndiLookupServlet());
        // The page for a found entry shows the data source's URL.
        String found = post(lookup, "jndiName", "jdbc/DB239DataSource", "jndiProviderUrl", "", "contextCache", "");
        assertTrue(found.contains("jdbc:h2:mem:admin"));
        // The GET form takes jndiNameGet and jndiProviderUrlGet, the names the dump's links carry.
        String linked = call(lookup, request("GET", lookup, params("jndiNameGet", "jdbc/DB239DataSource", "jndiProviderUrlGet", "")))
                .getContentAsString();
        assertTrue(linked.contains("jdbc:h2:mem:admin"));
        assertTrue(post(lookup, "jndiName", "jdbc/Missing", "jndiProviderUrl", "", "contextCache", "")
                .contains("Could not find entry with JNDI Name 'jdbc/Missing'."));
        assertTrue(post(lookup, "jndiName", "x").contains("Severe - 'jndiProviderUrl' parameter not found!"));
        // An ldap provider URL is answered with a message instead of a lookup.
        assertTrue(post(lookup, "jndiName", "jdbc/DB239DataSource", "jndiProviderUrl", "ldap://localhost:1", "contextCache", "")
                .contains("'ldap://localhost:1' is not looked up"));
        // A bound string with < checks that looked-up values are HTML-escaped.
        new Resource("text/compare", "x < y");
        assertTrue(post(lookup, "jndiName", "text/compare", "jndiProviderUrl", "", "contextCache", "").contains("x &lt; y"));

        DumpNameSpaceServlet dump = ServletPages.init(new DumpNameSpaceServlet());
        // The dump is run with IafMOD/config present.
        new File(System.getProperty("IafMOD"), "config").mkdirs();
        // The short report links each entry to the lookup servlet under its full name from (top),
        // with / encoded as %2F and & written as &amp; in the href.
        String shortReport = post(dump, "startingContext", "", "reportType", "short", "jndiProviderUrl", "", "contextCache", "");
        assertTrue(shortReport, shortReport.contains("<a href=com.wellatec.u90.iaf.utility.secure.servlets.JndiLookupServlet"
                + "?jndiProviderUrlGet=&amp;jndiNameGet=jdbc%2FDB239DataSource target=_blank>(top)/jdbc/DB239DataSource</a><br>"));
        // Starting at jdbc, the long report shows names relative to that context, while the link
        // still carries the full name.
        String longReport = post(dump, "startingContext", "jdbc", "reportType", "long", "jndiProviderUrl", "", "contextCache", "");
        assertTrue(longReport, longReport.contains("jndiNameGet=jdbc%2FDB239DataSource target=_blank>(top)/DB239DataSource</a> "));
        assertTrue(post(dump, "startingContext", "nowhere", "reportType", "short", "jndiProviderUrl", "", "contextCache", "")
                .contains("Could not find context 'nowhere'."));
    }

    @Test
    public void threadViewerListsThreadGroups() throws Exception {
        // A thread named like an IAF log rotation thread stays alive during the test; interrupting
        // it in finally ends its sleep.
        Thread iafThread = new Thread("IAF Rotation - IAF app.log") {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // stopped by the test
                }
            }
        };
        iafThread.start();
        try {
            ThreadViewer viewer = ServletPages.init(new ThreadViewer());
            // By default only IAF log threads are listed: the rotation thread is in, the test's
            // own thread is out.
            String iaf = call(viewer, request("GET", viewer, params())).getContentAsString();
            assertTrue(iaf.contains("Only IAF Log Threads") && iaf.contains("IAF Rotation"));
            assertFalse(iaf.contains("<td nowrap valign=top>" + Thread.currentThread().getName() + "</td>"));
            // The replace gives the link with its text, ...LogViewer>Log Viewer<.
            assertTrue(iaf.contains(LOG_VIEWER_LINK.replace(">", ">Log Viewer<")));
            // all lists every thread group, the system group among them; this lists the current
            // thread's group, with the test thread in it.
            String all = post(viewer, "requestType", "all");
            assertTrue(all.contains("All Thread Groups") && all.contains("<b>system</b>"));
            String group = post(viewer, "requestType", "this");
            assertTrue(group.contains("This Thread Group") && group.contains("<td nowrap valign=top>" + Thread.currentThread().getName() + "</td>"));
        } finally {
            iafThread.interrupt();
        }
    }
}
