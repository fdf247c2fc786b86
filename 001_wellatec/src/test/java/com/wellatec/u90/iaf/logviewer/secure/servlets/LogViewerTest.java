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

import org.junit.Before;
import org.junit.Test;

public class LogViewerTest {

    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private LogViewer logViewer;

    @Before
    public void setUp() throws Exception {
        logViewer = ServletPages.init(new LogViewer());
    }

    static File writeLog(String name, String content) throws IOException {
        File file = new File(iafModFolder("logs"), name);
        OutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("ISO-8859-1"));
        out.close();
        return file;
    }

    static String eventEntry(String time, String user, String severity, String message) {
        return "TimeStamp: " + TODAY + " " + time + "\n" + "AppId:     App1\n" + "User:      " + user + "\n"
                + "Thread:    main\n" + "Severity:  " + severity + "\n" + "Category:  cat\n" + "MessageId: M001\n"
                + "Message:   " + message + "\n" + "Context:   ctx\n\n";
    }

    /** The file selection page's submit: the first page for the file's type. */
    private String choose(String filename) throws Exception {
        return post(logViewer, "aFilename", filename, "listboxContent", "log", "thisPageIdentifier",
                "PageFilterFilename", "nextPageIdentifier", "(DependsOnFileChoice)");
    }

    /** A form post of the page's hidden fields, with the given fields changed as the page's buttons change them. */
    private String submit(String page, String... changes) throws Exception {
        Map<String, String> fields = hiddenFields(page);
        fields.putAll(ServletPages.params(changes));
        return ServletPages.call(logViewer, ServletPages.request("POST", logViewer, fields)).getContentAsString();
    }

    @Test
    public void nextPageShowsTheFollowingRecords() throws Exception {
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

        String secondPage = submit(firstPage, "nextPageIdentifier", hiddenFields(firstPage).get("thisPageIdentifier"));
        assertTrue(secondPage.contains("entry 501 end"));
        assertTrue(secondPage.contains("entry 520 end"));
        assertFalse(secondPage.contains("entry 500 end"));
        assertTrue(secondPage.contains("End of File reached."));
    }

    @Test
    public void propertyPageMasksPlainPasswords() throws Exception {
        String encrypted = new Rc4Key("key").rc4("secret");
        writeLog("app.properties", "db.password=plainSecret\nadmin.password=" + encrypted + "\n#db.userid=scott\nurl=jdbc:h2:mem\n");

        String page = choose("app.properties");
        assertFalse(page.contains("plainSecret"));
        assertTrue(page.contains("<b>*****</b>  <i>(password display suppressed)</i>"));
        assertTrue(page.contains("<b>" + encrypted + "</b>"));
        assertTrue(page.contains("#db.userid=*****  <i>(userid display suppressed)</i>"));
        assertTrue(page.contains("<b>jdbc:h2:mem</b>"));
    }
}
