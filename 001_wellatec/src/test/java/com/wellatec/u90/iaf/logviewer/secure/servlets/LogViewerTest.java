/*
 * Drives the log viewer servlet through its page flow with mock HTTP posts against files written
 * into the logs folder. Each test writes a file and posts the file choice to get the filter page
 * for that file's type. It then resubmits that page's hidden fields with some fields changed, as
 * the page's buttons would. Event, trace, property, performance, plain text, jar and zip files are
 * covered, with paging, filters, reports and HTML escaping checked in the returned pages. Line
 * endings are turned into \n so assertions can match multi-line HTML.
 */
package com.wellatec.u90.iaf.logviewer.secure.servlets;

import static com.wellatec.ServletPages.hiddenFields;
import static com.wellatec.ServletPages.iafModFolder;
import static com.wellatec.ServletPages.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellatec.ServletPages;
import com.wellatec.u90.iaf.configuration.Rc4Key;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

public class LogViewerTest {

    /**
     * Generated event entries carry today's date, and the group report is expected to print this
     * same date.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Whole days since the epoch, at 86400000 ms per day; performance lines carry this as their
     * day, so the reports are expected to show today rather than 1970-01-01.
     */
    private static final long DAYS = System.currentTimeMillis() / 86400000L;

    /**
     * A fresh servlet is made for each test in setUp.
     */
    private LogViewer logViewer;

    @Before
    public void setUp() throws Exception {
        logViewer = ServletPages.init(new LogViewer());
    }

    /**
     * Writes the content as ISO-8859-1 bytes and replaces any earlier file of that name, so a test
     * can rewrite a file and see only its new content.
     */
    static File writeLog(String name, String content) throws IOException {
        File file = new File(iafModFolder("logs"), name);
        OutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("ISO-8859-1"));
        out.close();
        return file;
    }

    /**
     * Builds one event entry in the labelled-field layout the viewer parses; the trailing blank
     * line separates entries.
     */
    static String eventEntry(String time, String user, String severity, String message) {
        return "TimeStamp: " + TODAY + " " + time + "\n" + "AppId:     App1\n" + "User:      " + user + "\n"
                + "Thread:    main\n" + "Severity:  " + severity + "\n" + "Category:  cat\n" + "MessageId: M001\n"
                + "Message:   " + message + "\n" + "Context:   ctx\n\n";
    }

    /** A performance log line: application, S or E, day, ms since midnight, thread, tran id, tran name, user. */
    static String perf(String status, long msSinceMidnight, String thread, String tranId, String tranName, String user) {
        // Fields are tab separated; for example 36000000 ms is 10:00:00 and 36001500 is
        // 10:00:01.5.
        return "App\t" + status + "\t" + DAYS + "\t" + msSinceMidnight + "\t" + thread + "\t" + tranId + "\t" + tranName + "\t" + user + "\n";
    }

    /** The file selection page's submit: the first page for the file's type. */
    private String choose(String filename) throws Exception {
        // With (DependsOnFileChoice) the servlet picks the next page from the file's type, which
        // the tests confirm through thisPageIdentifier.
        return post(logViewer, "aFilename", filename, "listboxContent", "log", "thisPageIdentifier",
                "PageFilterFilename", "nextPageIdentifier", "(DependsOnFileChoice)").replace("\r\n", "\n");
    }

    /** A form post of the page's hidden fields, with the given fields changed as the page's buttons change them. */
    private MockHttpServletResponse respond(String page, String... changes) throws Exception {
        // The hidden fields carry the page's state; putAll lets the given changes override them.
        Map<String, String> fields = hiddenFields(page);
        fields.putAll(ServletPages.params(changes));
        return ServletPages.call(logViewer, ServletPages.request("POST", logViewer, fields));
    }

    /**
     * Same post as respond, but it returns the page text with line endings normalized.
     */
    private String submit(String page, String... changes) throws Exception {
        return respond(page, changes).getContentAsString().replace("\r\n", "\n");
    }

    @Test
    public void nextPageShowsTheFollowingRecords() throws Exception {
        // With 520 entries the first page is expected to stop at entry 500, which leaves 20 for
        // the next page.
        StringBuilder log = new StringBuilder();
        for (int i = 1; i <= 520; i++) {
            log.append(eventEntry("10:00:00", "user1", "INFO", "entry " + i + " end"));
        }
        writeLog("paging-event.log", log.toString());

        String filterPage = choose("paging-event.log");
        assertTrue(filterPage, filterPage.contains("name=thisPageIdentifier value='PageFilterEvent'"));
        String firstPage = submit(filterPage);
        assertTrue(firstPage.contains("entry 500 end"));
        assertFalse(firstPage.contains("entry 501 end"));
        assertTrue(firstPage.contains("onClick=nextPageButton()"));

        // Sending the current page's own identifier as the next one asks for the records that
        // follow.
        String secondPage = submit(firstPage, "nextPageIdentifier", hiddenFields(firstPage).get("thisPageIdentifier"));
        assertTrue(secondPage.contains("entry 501 end"));
        assertTrue(secondPage.contains("entry 520 end"));
        assertFalse(secondPage.contains("entry 500 end"));
        assertTrue(secondPage.contains("End of File reached."));
    }

    @Test
    public void propertyPageMasksPlainPasswords() throws Exception {
        String encrypted = new Rc4Key("key").rc4("secret");
        // One plain password, one RC4-encrypted password, a commented userid and an ordinary
        // value. The plain password and the userid must be masked, while the encrypted value and
        // the URL stay visible.
        writeLog("app.properties", "db.password=plainSecret\nadmin.password=" + encrypted + "\n#db.userid=scott\nurl=jdbc:h2:mem\n");

        String page = choose("app.properties");
        assertFalse(page.contains("plainSecret"));
        assertTrue(page.contains("<b>*****</b>  <i>(password display suppressed)</i>"));
        assertTrue(page.contains("<b>" + encrypted + "</b>"));
        assertTrue(page.contains("#db.userid=*****  <i>(userid display suppressed)</i>"));
        assertTrue(page.contains("<b>jdbc:h2:mem</b>"));
    }

    @Test
    public void eventFilterShowsOnlyMatchingEntries() throws Exception {
        // The middle entry has an unparseable timestamp and must be dropped even though its user
        // matches; the generic type checks that the output is HTML-escaped.
        writeLog("filter-event.log", eventEntry("09:00:00", "alice", "INFO", "first List<String>")
                + "TimeStamp: not a time\nAppId:     App1\nUser:      alice\nMessageId: M002\nMessage:   broken\n\n"
                + eventEntry("09:30:00", "bob", "ERROR", "second") + eventEntry("10:00:00", "alice", "ERROR", "third"));
        String page = submit(choose("filter-event.log"), "user", "alice");
        assertTrue(page.contains("first List&lt;String&gt;") && page.contains("third"));
        assertFalse(page.contains("second"));
        assertFalse(page.contains("broken"));
        assertTrue(page.contains("Number of log entries displayed that met your selection criteria = 2"));
    }

    @Test
    public void traceAlternateView() throws Exception {
        // A trace entry adds TraceId and Method; the alternate view keeps the thread and the
        // message but leaves out the method.
        writeLog("app-trace.log", "TimeStamp: " + TODAY + " 10:00:00\nAppId:     App1\nUser:      u1\nThread:    worker-7\n"
                + "Severity:  DEBUG\nCategory:  cat\nTraceId:   T1\nMethod:    doIt()\nMessage:   trace message one\n\n");
        String filterPage = choose("app-trace.log");
        assertTrue(filterPage.contains("name=thisPageIdentifier value='PageFilterTrace'"));
        String full = submit(filterPage);
        assertTrue(full.contains("TraceId:") && full.contains("doIt()"));
        String alternate = submit(filterPage, "altTraceView", "true");
        assertTrue(alternate.contains("worker-7") && alternate.contains("trace message one"));
        assertFalse(alternate.contains("doIt()"));
    }

    /**
     * Two matched pairs on thread T1: TRAN1 takes 1500 ms from 10:00 and TRAN2 takes 2000 ms from
     * 11:00. After them come a start on T2 and an end on T3 that match nothing.
     */
    private static final String PAIRS = perf("S", 36000000, "T1", "TRAN1", "Name1", "user1")
            + perf("E", 36001500, "T1", "TRAN1", "Name1", "user1")
            + perf("S", 39600000, "T1", "TRAN2", "Name2", "user1")
            + perf("E", 39602000, "T1", "TRAN2", "Name2", "user1")
            + perf("S", 39700000, "T2", "TRAN3", "Name3", "user2")
            + perf("E", 39800000, "T3", "TRAN4", "Name4", "user2");

    @Test
    public void performanceRecordAndElapseReports() throws Exception {
        writeLog("perf.log", PAIRS);
        String filterPage = choose("perf.log");
        assertTrue(filterPage.contains("name=thisPageIdentifier value='PageFilterPerformance'"));
        String records = submit(filterPage, "performanceReportType", "R");
        assertTrue(records.contains("TRAN1") && records.contains("TRAN4") && records.contains("10:00:01.5"));
        // A minimum elapse of 1600 ms keeps TRAN2 at 2000 ms and drops TRAN1 at 1500 ms.
        String elapse = submit(filterPage, "performanceReportType", "E", "minimumElapseTime", "1600");
        assertTrue(elapse.contains("TRAN2"));
        assertFalse(elapse.contains("TRAN1"));

        writeLog("perf.log", "\n"); // emptied after its filter page was shown
        // Both reports on a file with no records must still finish with the end-of-file notice.
        assertTrue(submit(filterPage, "performanceReportType", "E").contains("End of File reached."));
        assertTrue(submit(filterPage, "performanceReportType", "S", "reportTypeSFormat", "H").contains("End of File reached."));
    }

    @Test
    public void performanceGroupByInterval() throws Exception {
        writeLog("perf-group.log", PAIRS);
        // Grouping by 60 puts TRAN1 in the 10:00 to 11:00 row and TRAN2 in the 11:00 to 12:00 row,
        // each with a count of 1.
        String page = submit(choose("perf-group.log"), "performanceReportType", "G", "groupByInterval", "60");
        assertTrue(page, page.contains("<td nowrap>10:00:00</td>\n  <td nowrap>" + TODAY + "</td>\n  <td nowrap>11:00:00</td>\n"
                + "  <td nowrap align=right>1</td>"));
        assertTrue(page.contains("<td nowrap>11:00:00</td>\n  <td nowrap>" + TODAY + "</td>\n  <td nowrap>12:00:00</td>\n"
                + "  <td nowrap align=right>1</td>"));
        assertFalse(page.contains("1970-01-01"));
        assertTrue(page.contains("Unmatched Start Records") && page.contains("Unmatched End Records"));
        // All six lines are read and counted; they fit on one page, so no next-page button
        // appears.
        assertTrue(page.contains("Number of log entries processed that met your selection criteria = 6"));
        assertTrue(page.contains("Number of file records read = 6"));
        assertTrue(page.contains("End of File reached."));
        assertFalse(page.contains("onClick=nextPageButton()"));

        writeLog("perf-nopairs.log", perf("S", 36000000, "T1", "TRAN1", "Name1", "user1"));
        String empty = submit(choose("perf-nopairs.log"), "performanceReportType", "G", "groupByInterval", "60");
        // A lone start record forms no pair, and the report for it must not print this fixed
        // value.
        assertFalse(empty.contains("9223372036854775.807"));
    }

    @Test
    public void performanceSummaryPairsEachConnectionStartOnce() throws Exception {
        // One start and two ends share a connection. The start may pair only once, so the summary
        // shows one matched pair, labelled connection held.
        writeLog("perf-conn.log", perf("S", 36000000, "T1", "CONN", "x", "ConnectionId: 7")
                + perf("E", 36001000, "T1", "CONN", "x", "ConnectionId: 7")
                + perf("E", 36005000, "T1", "CONN", "x", "ConnectionId: 7"));
        String filterPage = choose("perf-conn.log");
        String html = submit(filterPage, "performanceReportType", "S", "reportTypeSFormat", "H");
        assertTrue(html, html.contains("<td nowrap align=left>CONN</td>\n  <td nowrap align=left>(connection held)</td>\n"
                + "  <td nowrap align=right>1</td>"));
        // Format X returns the same summary as an XML document.
        MockHttpServletResponse xmlResponse = respond(filterPage, "performanceReportType", "S", "reportTypeSFormat", "X");
        assertTrue(xmlResponse.getContentType().startsWith("text/xml"));
        String xml = xmlResponse.getContentAsString().replace("\r\n", "\n");
        assertTrue(xml, xml.contains("<value>(connection held)</value>\n  <param>matchedPairs</param>\n  <value>1</value>"));
        assertTrue(xml.contains("</Performance_Summary_By_Tran_Id_Tran_Name>"));
    }

    @Test
    public void openConnectionsListsTheUnclosedOnes() throws Exception {
        // Connection 101 is acquired and then closed, while 102 and 103 stay open; only 103 is on
        // thread T2.
        writeLog("perf-open.log", perf("S", 36000000, "T1", "Pool", "acquireJdbcConnection()", "ConnectionId: 101")
                + perf("S", 36001000, "T1", "Pool", "acquireJdbcConnection()", "ConnectionId: 102")
                + perf("S", 36001500, "T2", "Pool", "acquireJdbcConnection()", "ConnectionId: 103")
                + perf("E", 36002000, "T1", "Pool", "closeJdbcConnection()", "ConnectionId: 101"));
        String page = submit(choose("perf-open.log"), "openConnections", "true");
        assertTrue(page, page.contains("ConnectionId: 102") && page.contains("ConnectionId: 103"));
        assertFalse(page.contains("ConnectionId: 101"));
        String filtered = submit(choose("perf-open.log"), "openConnections", "true", "threadId", "T2");
        assertFalse(filtered.contains("ConnectionId: 102"));
        assertTrue(filtered.contains("Number of log entries displayed that met your selection criteria = 1"));
    }

    @Test
    public void filterCriteriaPagesKeepQuotedValues() throws Exception {
        // An apostrophe in the criteria must come back as &#39; inside the single-quoted value
        // attribute when the filter page is shown again.
        writeLog("quoted.txt", "can't stop\n");
        String other = submit(choose("quoted.txt"), "text", "can't");
        assertTrue(submit(other, "nextPageIdentifier", "(DependsOnFileChoice)").contains("name=text value='can&#39;t'"));
        writeLog("perf-quoted.log", perf("S", 36000000, "T1", "TRAN1", "Name1", "o'neil"));
        String performance = submit(choose("perf-quoted.log"), "performanceReportType", "R", "user", "o'neil");
        assertTrue(submit(performance, "nextPageIdentifier", "(DependsOnFileChoice)").contains("name=user value='o&#39;neil'"));
    }

    @Test
    public void jarPropertyFile() throws Exception {
        File jar = new File(iafModFolder("logs"), "settings.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new ZipEntry("conf/app.properties"));
        // The é checks that property values are read as ISO-8859-1, and the password value must be
        // masked as in plain property files.
        out.write("jar.key=jarValu\u00e9\njar.password=jarSecret\n".getBytes("ISO-8859-1"));
        out.close();
        // A jar first yields a list of its entries; submitting one entry's name shows that entry
        // as a property file.
        String selection = choose("settings.jar");
        assertTrue(selection.contains("<option>conf/app.properties</option>"));
        String page = submit(selection, "aFilename", "conf/app.properties");
        assertTrue(page, page.contains("<b>jarValu\u00e9</b>"));
        assertFalse(page.contains("jarSecret"));
    }

    @Test
    public void otherTextStartsAtTheTextAndPagesOn() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 600; i++) {
            text.append(i == 10 ? "MARK here" : "plain line " + i).append('\n');
        }
        writeLog("other.txt", text.toString());
        String filterPage = choose("other.txt");
        assertTrue(filterPage.contains("name=thisPageIdentifier value='PageFilterOther'"));
        String first = submit(filterPage, "text", "MARK", "filterType", "startAt");
        assertTrue(first.contains("MARK here") && first.contains("plain line 509\n"));
        assertFalse(first.contains("plain line 9\n") || first.contains("plain line 510\n"));
        String second = submit(first, "nextPageIdentifier", "PageFileOther");
        assertTrue(second.contains("Records 510 - 600 displayed. (91 records)"));
        assertTrue(second.contains("plain line 600\n"));

        // The last 30 characters cover only the final two lines, 599 and 600, which are 15
        // characters each.
        String tail = submit(filterPage, "showLastChars", "30");
        assertTrue(tail.contains("plain line 600\n"));
        assertFalse(tail.contains("plain line 590\n"));
        assertTrue(tail.contains("records displayed."));
    }

    @Test
    public void zippedLogIsUnzippedBesideItself() throws Exception {
        File zip = new File(iafModFolder("logs"), "zipped.zip");
        // Removes a file an earlier run extracted, so the later exists check proves that this run
        // unzipped it.
        new File(iafModFolder("logs"), "zipped-event.log").delete();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("zipped-event.log"));
        out.write(eventEntry("08:00:00", "zed", "INFO", "from the zip").getBytes("ISO-8859-1"));
        out.close();
        String filterPage = choose("zipped.zip");
        assertTrue(filterPage, filterPage.contains("name=thisPageIdentifier value='PageFilterEvent'"));
        assertTrue(new File(iafModFolder("logs"), "zipped-event.log").exists());
        // A zip with a single entry is extracted next to itself and then removed.
        assertFalse(zip.exists());
        assertTrue(submit(filterPage).contains("from the zip"));

        File nested = new File(iafModFolder("logs"), "nested.zip");
        // Clears a folder an earlier run may have left; a zip whose entry sits in a folder stays
        // in place.
        FileUtils.deleteQuietly(new File(iafModFolder("logs"), "old"));
        out = new ZipOutputStream(new FileOutputStream(nested));
        out.putNextEntry(new ZipEntry("old/nested-event.log"));
        out.write(eventEntry("08:00:00", "zed", "INFO", "in a folder").getBytes("ISO-8859-1"));
        out.close();
        choose("nested.zip");
        assertTrue(nested.exists());
    }
}
