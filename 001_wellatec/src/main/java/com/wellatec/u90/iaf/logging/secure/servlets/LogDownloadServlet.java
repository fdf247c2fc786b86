/*
 * Serves a page listing the log files found in the configured log directories and, on a form post,
 * packs the chosen files into one zip archive that is streamed back as a download. Both GET and
 * POST first reset the request attributes, then POST runs a fixed chain (check the names, pick the
 * archive path, write the archive, stream it) that stops at the first step returning false and
 * renders the page instead. The steps pass data to each other only through request attributes:
 * "filenames" and "zipFilename" feed later steps, and statusInfoMsg1 to statusInfoMsg3 carry the
 * messages that produceHtmlPage prints. Each step that needs the directory list re-reads it from
 * ConfigurationPropertiesHelper; each row holds a path in column 0 and a "how located" label in
 * column 1.
 */
package com.wellatec.u90.iaf.logging.secure.servlets;

import com.wellatec.u90.iaf.configuration.ConfigurationPropertiesHelper;
import com.wellatec.u90.iaf.utility.IafUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is a Servlet that allows a user to select one or more log files
 * and download them as a single zip archive.
 */
public class LogDownloadServlet extends HttpServlet
{
    private static final long serialVersionUID = -6399327272309486785L;
    /**
     * Shared by every request to this servlet instance and null until produceHtmlPage first builds
     * it from a request; formatDirectoryInfo relies on that having already happened.
     */
    private IafUtility        aIafUtility;

    /**
     * This method initializes this Servlet
     * 
     * @param config ServletConfig to use for initialization.
     * @throws ServletException 
     */
    @Override
    public void init(ServletConfig config) throws ServletException
    {
        // Delegates to the superclass so the config stays available through getServletConfig; no
        // other setup happens here.
        super.init(config);
    }

    /**
     * This method handles Http 'Get' requests.
     * 
     * @param req The <code>HttpServletRequest</code> object.
     * @param res The <code>HttpServletResponse</code> object.
     * @throws ServletException
     * @throws IOException
     */
    public void doGet(final HttpServletRequest req, final HttpServletResponse res) throws ServletException, IOException
    {
        // Resets the attributes first so the two instruction messages set below replace the blank
        // defaults.
        initializeServlet(req);

        // These strings are printed unescaped by produceHtmlPage, so the embedded HTML entities
        // and tags render; message 1 appears in red bold and message 2 in blue bold.
        req.setAttribute("statusInfoMsg1",
                         "Select one or more files and click 'Submit'. &nbsp; <i>(Multiple file select is supported)</i>");
        req.setAttribute("statusInfoMsg2",
                         "Selected files will be zipped and the resulting archive will be downloaded as <i>IafLogDownload.zip</i>.");

        produceHtmlPage(req, res);
    }

    /**
     * This method handles Http 'Post' requests.
     * 
     * @param req The <code>HttpServletRequest</code> object.
     * @param res The <code>HttpServletResponse</code> object.
     * @throws ServletException
     * @throws IOException
     */
    public void doPost(final HttpServletRequest req, final HttpServletResponse res) throws ServletException, IOException
    {
        initializeServlet(req);

        // The order is required, because each step reads attributes written by the step before it:
        // the validated "filenames", then "zipFilename", then the archive on disk.
        if (!auditHtmlParameters(req, res))
        {
            produceHtmlPage(req, res);
            return;
        }
        if (!buildZipFilename(req, res))
        {
            produceHtmlPage(req, res);
            return;
        }
        if (!zipLogFiles(req, res))
        {
            produceHtmlPage(req, res);
            return;
        }
        // On success no HTML page is written and the response body is only the zip archive.
        if (!downloadZipFile(req, res))
        {
            produceHtmlPage(req, res);
        }
    }

    /**
     * This method sets up the Http request attributes.
     * @param req The <code>HttpServletRequest</code> object.
     */
    private void initializeServlet(HttpServletRequest req)
    {
        req.setAttribute("statusInfoMsg1", "");
        req.setAttribute("statusInfoMsg2", "");
        req.setAttribute("statusInfoMsg3", "");
        // Stays an empty array until auditHtmlParameters stores the submitted names.
        req.setAttribute("filenames", new String[] {});
    }

    /**
     * Returns false at the first bad name and leaves its reason in statusInfoMsg1. The raw array
     * is stored before the loop, so the attribute holds the names even when one of them is
     * rejected later.
     */
    private boolean auditHtmlParameters(final HttpServletRequest req, final HttpServletResponse res)
    {
        String[] filenames = req.getParameterValues("filenames");

        if (filenames == null || filenames.length == 0)
        {
            req.setAttribute("statusInfoMsg1", "[Error] - A valid filename must be supplied.");
            return false;
        }
        req.setAttribute("filenames", filenames);
        for (int i = 0; i < filenames.length; i++)
        {
            // A name with either slash is refused, so each name is resolved only as a bare file
            // name inside one of the configured directories; for example "logs/app.log" is
            // rejected while "app.log" is searched for.
            if (filenames[i].indexOf("/") != -1 || filenames[i].indexOf("\\") != -1)
            {
                req.setAttribute("statusInfoMsg1", "[Error] - Filename may not contain a relative path data!");
                return false;
            }

            File aFile = null;
            // On failure findFile sets its own message, which the message on the next branch then
            // overwrites.
            aFile = findFile(filenames[i], req);
            if (aFile == null)
            {
                // The name comes from the request, so it is escaped before being placed in a
                // message that the page prints raw.
                req.setAttribute("statusInfoMsg1", "[Error] - " + escapeHtml(filenames[i]) + " not found!");
                return false;
            }
            else
            {
                // Overwritten on every pass, so after the loop it holds the File of the last name
                // checked.
                req.setAttribute("aFile", aFile);
            }
        }

        return true;
    }

    /**
     * Builds the distinct, collation-sorted file names across all configured directories and also
     * stores the HTML directory table in statusInfoMsg3.
     */
    private Vector buildFilenameSelectionList(HttpServletRequest req)
    {
        String[][] directories = new String[][] {};
        String applicationDirectory = "";

        try
        {
            // If this throws, directories stays an empty array, the list comes back empty and the
            // exception text is shown in statusInfoMsg1.
            directories = ConfigurationPropertiesHelper.GetLogDirectoriesToService(applicationDirectory);
        }
        catch (Exception e)
        {
            req.setAttribute("statusInfoMsg1", e.toString());
        }

        // Collect each distinct filename once, even when it appears in more than one directory.
        Vector filenames = new Vector();

        for (int i = 0; i < directories.length; i++)
        {
            try
            {
                if (directories[i][0] != null)
                {
                    // Paths are joined by plain concatenation, so a directory entry is expected to
                    // end with a separator. The mask goes to LogDownloadFilenameFilter, whose
                    // getDirectoryMask supplies both the directory to list and the prefix for each
                    // match.
                    String configFullFilenameMask = directories[i][0] + "*.*";

                    LogDownloadFilenameFilter aFilenameFilter = new LogDownloadFilenameFilter(configFullFilenameMask);

                    File file = new File(aFilenameFilter.getDirectoryMask());
                    // File.list returns null when the directory cannot be read; the length access
                    // that follows then throws a NullPointerException, which the RuntimeException
                    // handler catches, skipping that directory.
                    String[] matchingFilenames = file.list(aFilenameFilter);

                    for (int j = 0; j < matchingFilenames.length; j++)
                    {
                        String fullFilenameToAdd = aFilenameFilter.getDirectoryMask() + matchingFilenames[j];

                        file = new File(fullFilenameToAdd);
                        // Subdirectories matching the mask are left out, so only regular files can
                        // be selected.
                        if (file.isDirectory())
                        {
                            continue;
                        }

                        // Only bare names are kept, so a name present in two directories appears
                        // once, and findFile later resolves it to the first directory where it
                        // exists.
                        if (!filenames.contains(matchingFilenames[j]))
                        {
                            filenames.addElement(matchingFilenames[j]);
                        }
                    }
                }
            }
            catch (RuntimeException e)
            {
                // A failure in one directory skips only that directory, and the remaining ones are
                // still listed.
                continue;
            }
        }

        // Sort the filenames for the selection listbox.
        filenames = sortFilenameSelectionList(filenames);

        // The table is built even when no files were found, so the page always shows which
        // directories were searched.
        String dirTable = formatDirectoryInfo(directories);
        req.setAttribute("statusInfoMsg3", dirTable);

        return filenames;
    }

    /**
     * Chooses where the temporary archive is written and stores the full path in "zipFilename".
     */
    private boolean buildZipFilename(final HttpServletRequest req, HttpServletResponse res)
    {
        String[][] directories = new String[][] {};
        String applicationDirectory = "";

        try
        {
            directories = ConfigurationPropertiesHelper.GetLogDirectoriesToService(applicationDirectory);
        }
        catch (Exception e)
        {
            req.setAttribute("statusInfoMsg1", e.toString());
        }

        // Put the zip file in the second directory to service when there is one.
        int i = 0;
        // With one directory the index stays 0. For example, if the second directory is "/logs/b/"
        // and the thread id is 42, the path is "/logs/b/IafLogDownload42.zip".
        if (directories.length > 1)
        {
            i = 1;
        }

        // One archive per request thread, so two downloads at once never share one.
        String zipFilename = directories[i][0] + "IafLogDownload" + Thread.currentThread().getId() + ".zip";
        req.setAttribute("zipFilename", zipFilename);

        return true;
    }

    /**
     * Writes every selected file as one entry of a new archive at "zipFilename". On any exception
     * it closes whatever is open, sets both status messages and returns false.
     */
    private boolean zipLogFiles(final HttpServletRequest req, HttpServletResponse res)
    {
        String[] filenames = (String[]) req.getAttribute("filenames");
        String zipFilename = (String) req.getAttribute("zipFilename");

        File zipFile = null;
        final int BUFFER_SIZE = 500000;
        BufferedInputStream origin = null;
        ZipOutputStream out = null;
        try
        {

            zipFile = new File(zipFilename);
            // Removes an archive of the same name left by an earlier request, so the new archive
            // starts empty.
            if (zipFile.exists())
            {
                zipFile.delete();
            }

            FileOutputStream dest = new FileOutputStream(zipFile);
            out = new ZipOutputStream(new BufferedOutputStream(dest));
            // With DEFLATED each entry is compressed, and the size and CRC do not have to be set
            // on the entry before writing, as the STORED method would require.
            out.setMethod(ZipOutputStream.DEFLATED);

            byte data[] = new byte[BUFFER_SIZE];

            for (int i = 0; i < filenames.length; i++)
            {
                // Resolves each name again through the same first-match directory search used
                // during validation.
                File logFile = findFile(filenames[i], req);

                FileInputStream fi = new FileInputStream(logFile);
                origin = new BufferedInputStream(fi, BUFFER_SIZE);

                // Substitute '-' for ':' in the zip entry name.
                String zipEntryFilename = filenames[i];
                // For example "app:01.log" is stored as "app-01.log".
                zipEntryFilename = zipEntryFilename.replace(':', '-');

                ZipEntry entry = new ZipEntry(zipEntryFilename);

                // Write the contents of the file to the ZIP file.
                out.putNextEntry(entry);
                int count;
                // Reads up to BUFFER_SIZE bytes at a time until read returns -1 at end of file;
                // only count bytes of the buffer are valid on each pass.
                while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1)
                {
                    out.write(data, 0, count);
                }
                // Each input is closed before the next file is opened, so only one log file is
                // held open at a time.
                origin.close();
            }
            // Closing the zip stream finishes the last entry and writes the archive's central
            // directory; without it the file cannot be opened as a zip.
            out.close();
        }
        catch (Exception e)
        {
            // Close failures are ignored here so the original exception is the one reported.
            try
            {
                if (origin != null)
                {
                    origin.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException closeException)
            {
                // The first exception is the one reported
            }
            req.setAttribute("statusInfoMsg1", "Exception creating zip download file.  Possible cause is invalid IAF.APPLICATION_DIRECTORY property in IafLogViewer.properties.");
            req.setAttribute("statusInfoMsg2", "Filename = " + zipFilename + "<br>" + e.toString());
            return false;
        }

        return true;
    }

    /**
     * Streams the archive to the client as an attachment and then deletes it. Returns false, with
     * details in the status messages, if anything is thrown while sending.
     */
    private boolean downloadZipFile(final HttpServletRequest req, HttpServletResponse res)
    {
        String zipFilename = (String) req.getAttribute("zipFilename");

        File aFile = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ServletOutputStream sos = null;
        BufferedOutputStream bos = null;

        final int BUFFER_SIZE = 500000;
        byte[] bytes = new byte[BUFFER_SIZE];

        try
        {
            aFile = new File(zipFilename);
            String desktopFilename = "IafLogDownload.zip";

            res.setHeader("Content-Type", "application/zip");
            // The length comes from the file on disk and is set before any body bytes are written.
            res.setContentLength((int) aFile.length());
            // The client always receives the fixed name, whatever thread-based name the file has
            // on the server.
            res.setHeader("Content-Disposition", "attachment;filename=" + desktopFilename);

            fis = new FileInputStream(aFile);
            bis = new BufferedInputStream(fis, BUFFER_SIZE);
            sos = res.getOutputStream();
            bos = new BufferedOutputStream(sos, BUFFER_SIZE);

            int haveRead = 0;
            int thisRead = 0;
            // The loop ends when read returns -1 at end of file, or 0; every positive read is
            // copied to the response.
            do
            {
                thisRead = bis.read(bytes, 0, bytes.length);
                if (thisRead > -1)
                {
                    haveRead += thisRead;
                    bos.write(bytes, 0, thisRead);
                }
            } while (thisRead > 0);

            req.setAttribute("statusInfoMsg1", "Selected files have been downloaded");
        }
        catch (Throwable t)
        {
            req.setAttribute("statusInfoMsg1", "Exception downloading zip file.");
            String fullFilename = "";
            try
            {
                if (aFile != null)
                {
                    fullFilename = aFile.getCanonicalFile().toString();
                }
            }
            catch (IOException e)
            {
                // Nothing to do
            }
            req.setAttribute("statusInfoMsg2", "Filename = " + zipFilename + "<br>" + fullFilename + "<br>" + t.toString());
            return false;
        }
        finally
        {
            // Streams are closed inputs first and then outputs; closing bos flushes its buffered
            // bytes to the client before sos is closed. Each close is guarded separately so one
            // failure does not skip the others.
            if (bis != null)
            {
                try
                {
                    bis.close();
                }
                catch (Throwable t)
                {
                    // Nothing to do.
                }
            }
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (Throwable t)
                {
                    // Nothing to do.
                }
            }
            if (bos != null)
            {
                try
                {
                    bos.close();
                }
                catch (Throwable t)
                {
                    // Nothing to do.
                }
            }
            if (sos != null)
            {
                try
                {
                    sos.close();
                }
                catch (Throwable t)
                {
                    // Nothing to do.
                }
            }
        }
        // We're done with the zip file so delete it now.
        try
        {
            // Reached only on success, because the catch block returns first; after a failed send
            // the archive stays on disk until a later zipLogFiles call with the same name deletes
            // it.
            if (aFile != null && aFile.exists())
            {
                aFile.delete();
            }
        }
        catch (Exception e)
        {
            try
            {
                // This message is set only when deletion raises an exception.
                req.setAttribute("statusInfoMsg2", aFile.getCanonicalPath() + " could not be deleted after download.");
            }
            catch (Exception e1)
            {
                // Nothing to do.
            }
        }

        return true;
    }

    /**
     * Tries the name in each configured directory in order and returns the first File that exists,
     * or null after setting statusInfoMsg1. For example, with directories "/a/" and "/b/" and
     * "x.log" present only in "/b/", it tries "/a/x.log", then returns "/b/x.log".
     */
    private File findFile(String aFilename, HttpServletRequest req)
    {
        String[][] directories = new String[][] {};
        String applicationDirectory = "";
        try
        {
            directories = ConfigurationPropertiesHelper.GetLogDirectoriesToService(applicationDirectory);
        }
        catch (Exception e)
        {
            // Unlike the other methods, a configuration failure here goes to statusInfoMsg2.
            req.setAttribute("statusInfoMsg2", e.toString());
        }

        String fullFilename = "";
        File aFile = null;
        for (int i = 0; i < directories.length; i++)
        {
            try
            {
                if (directories[i][0] != null)
                {
                    fullFilename = directories[i][0] + aFilename;

                    aFile = new File(fullFilename);
                    if (aFile.exists())
                    {
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                // Nothing to do.
            }
        }

        // If nothing matched, aFile holds the last candidate tried or is still null, so existence
        // is checked again before it is returned.
        if (aFile != null && aFile.exists())
        {
            return aFile;
        }

        req.setAttribute("statusInfoMsg1", "ERROR - File '" + escapeHtml(aFilename) + "' not found.");
        return null;
    }

    /**
     * Escapes HTML special characters so request data can be shown safely in the page.
     */
    private String escapeHtml(String text)
    {
        // A null input gives null back rather than an empty string.
        if (text == null)
        {
            return null;
        }
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Only the five HTML-significant characters change. For example "a<b&'c" becomes
            // "a&lt;b&amp;&#39;c".
            switch (c)
            {
                case '&':
                    buf.append("&amp;");
                    break;
                case '<':
                    buf.append("&lt;");
                    break;
                case '>':
                    buf.append("&gt;");
                    break;
                case '"':
                    buf.append("&quot;");
                    break;
                case '\'':
                    buf.append("&#39;");
                    break;
                default:
                    buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * Builds the HTML table shown in statusInfoMsg3, with one row per non-null directory entry:
     * the column 1 label on the left and the column 0 path on the right.
     */
    private String formatDirectoryInfo(String[][] directories)
    {
        StringBuffer buf = new StringBuffer();
        buf.append("\n");
        buf.append("<table border=1 cellpadding=5 align=center>\n");
        buf.append(" <tr>\n");
        // Depends on aIafUtility, which produceHtmlPage creates before it calls
        // buildFilenameSelectionList.
        buf.append("  <th align=center nowrap colspan=2" + aIafUtility.getHeadBgcolor() + ">Filename Selection Listbox Source Directories</th>\n");
        buf.append(" </tr>\n");
        buf.append(" <tr>\n");
        buf.append("  <th align=center nowrap" + aIafUtility.getHeadBgcolor() + ">How Located</th>\n");
        buf.append("  <th align=center nowrap" + aIafUtility.getHeadBgcolor() + ">Directory Location</th>\n");
        buf.append(" </tr>\n");

        for (int i = 0; i < directories.length; i++)
        {
            if (directories[i] != null)
            {
                buf.append(" <tr>\n");
                buf.append("  <td nowrap>" + directories[i][1] + "</td>\n");
                buf.append("  <td nowrap>" + directories[i][0] + "</td>\n");
                buf.append(" </tr>\n");
            }
        }

        buf.append("</table>\n");

        return buf.toString();
    }

    /**
     * Sorts with the default-locale Collator, so the order follows locale rules rather than raw
     * character codes. getSourceString recovers each original string from its key.
     */
    private Vector sortFilenameSelectionList(Vector filenames)
    {
        Collator aCollator = Collator.getInstance();
        CollationKey[] keys = new CollationKey[filenames.size()];
        Enumeration e = filenames.elements();
        int i = 0;
        while (e.hasMoreElements())
        {
            keys[i] = aCollator.getCollationKey((String) e.nextElement());
            i++;
        }

        keys = sortKeys(keys);

        filenames = new Vector(filenames.size());
        for (i = 0; i < keys.length; i++)
        {
            filenames.addElement(keys[i].getSourceString());
        }

        return filenames;
    }

    /**
     * Bubble sort in place: each pass carries the largest remaining key to the end, so the next
     * pass checks one fewer pair, and sorting stops after a pass with no swap. For [c, a, b], pass
     * 1 gives [a, b, c] and pass 2 makes no swap. An empty or one-element array skips the inner
     * loop and is returned unchanged.
     */
    private CollationKey[] sortKeys(CollationKey[] keys)
    {
        CollationKey[] tempKey = new CollationKey[1];
        boolean keysMoved = true;
        int pass = 1;

        while (keysMoved)
        {
            keysMoved = false;
            for (int i = 0; i < keys.length - pass; i++)
            {
                if (keys[i].compareTo(keys[i + 1]) > 0)
                {
                    tempKey[0] = keys[i];
                    keys[i] = keys[i + 1];
                    keys[i + 1] = tempKey[0];
                    keysMoved = true;
                }
            }
            pass++;
        }

        return keys;
    }

    /**
     * Renders the selection form plus any status messages, then closes the response stream. It
     * must not be called after downloadZipFile has written the archive.
     */
    private void produceHtmlPage(final HttpServletRequest req, final HttpServletResponse res) throws IOException
    {
        if (aIafUtility == null)
        {
            // Created from the first request seen and then reused for every later request.
            aIafUtility = new IafUtility(req);
        }
        // Must run before the messages are read below, because it sets statusInfoMsg3 and can set
        // statusInfoMsg1.
        Vector filenames = buildFilenameSelectionList(req);

        ServletOutputStream out = res.getOutputStream();
        res.setContentType("text/html");

        // Stores the output stream as a request attribute.
        req.setAttribute("out", out);

        // Send HTML to client.
        out.println("<html>");
        out.println("<head>");
        out.println(" <title>IAF Log Download Servlet</title>");
        out.println("</head>");
        out.println("");
        out.println("<body" + aIafUtility.getBodyBgcolor() + " " + "background" + "=" + aIafUtility.getImageIafBackground() + ">");

        String time = "";
        String date = "";
        try
        {
            // Uses the server's default time zone; any formatting failure leaves the date and time
            // blank.
            TimeZone aDefaultTimeZone = TimeZone.getDefault();
            DateFormat aDateInstance = DateFormat.getDateInstance(DateFormat.LONG);
            aDateInstance.setTimeZone(aDefaultTimeZone);
            date = aDateInstance.format(new Date());

            DateFormat aTimeInstance = DateFormat.getTimeInstance(DateFormat.MEDIUM);
            aTimeInstance.setTimeZone(aDefaultTimeZone);
            time = aTimeInstance.format(new Date());
        }
        catch (Exception e)
        {
            // Nothing to do.
        }

        out.println("<table width=100%>");
        out.println("  <tr>");
        out.println("    <td width=30% align=center>");
        out.println("      <img src=" + aIafUtility.getImageSawLog() + " border=0 width=70 height=70 alt='Log. Get it?'></a>");
        out.println("    </td>");
        out.println("    <td width=40% align=center>");
        out.println("      <h1><font" + aIafUtility.getHeadFgcolor() + ">IAF Log Download Servlet</font></h1>");
        out.println("    </td>");
        out.println("    <td width=30% align=center>");
        out.println("      <img src=" + aIafUtility.getImageSawLog() + " border=0 width=70 height=70 alt='Courtesy of Uncle Bill'></a>");
        out.println("    </td>");
        out.println("  </tr>");
        out.println("</table>");

        out.println("<table width=100%>");
        out.println("  <tr>");
        out.println("    <td width=30% align=left>");
        out.println("       <b>" + date + "</b>");
        out.println("    </td>");
        out.println("    <td width=40% align=center>");
        out.println("    </td>");
        out.println("    <td width=30% align=right>");
        out.println("       <b>" + time + "</b>");
        out.println("    </td>");
        out.println("  </tr>");
        out.println("</table>");

        out.println("<img src=" + aIafUtility.getImageLogLine() + " border=0 height=10 width=100%></a>");

        out.println("<center>");
        out.println(" <h3>Filename Selection</h3>");
        out.println("</center>");
        out.println("<form name=myForm method=post>");
        out.println(" <table border=1 cellpadding=5>");
        out.println("    <tr>");
        out.println("      <th align=right nowrap valign=top" + aIafUtility.getHeadBgcolor() + ">Log File(s): </th>");
        out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
        // The list box shows at most 8 rows: 12 files give size=8, 3 files give size=3, and no
        // files give size=0.
        out.println("        <select size=" + (filenames.size() > 8 ? 8 : filenames.size()) + " name=filenames multiple>");

        Enumeration e = filenames.elements();
        int j = 0;
        while (e.hasMoreElements())
        {
            String filename = (String) e.nextElement();
            // The first option is preselected, so submitting without choosing anything sends that
            // file.
            out.println("          <option" + (j == 0 ? " selected" : "") + ">" + filename + "</option>");
            j++;
        }

        out.println("       </select>");
        out.println("     </td>");
        // The link issues a plain GET, which re-reads the directories and rebuilds the list.
        out.println("     <td valign=top" + aIafUtility.getDataBgcolor() + "><a href='" + this.getClass().getName() + "'><font" + aIafUtility.getDataFgcolor() + "> Refresh File List </font></a></td>");
        out.println("   </tr>");
        out.println(" </table>");
        out.println("<p>");
        out.println("<img src=" + aIafUtility.getImageLogLine() + " border=0 height=10 width=100%></a>");
        out.println("<p>");
        out.println(" <center>");
        out.println("  <input type='submit' value='Submit'>");
        out.println(" </center>");
        out.println("</form>");

        String statusInfoMsg1 = (String) req.getAttribute("statusInfoMsg1");
        String statusInfoMsg2 = (String) req.getAttribute("statusInfoMsg2");
        String statusInfoMsg3 = (String) req.getAttribute("statusInfoMsg3");

        // Messages are printed without escaping, so their markup renders; that is why
        // request-supplied names are passed through escapeHtml before being put into them.
        if (statusInfoMsg1 != null && statusInfoMsg1.length() > 0)
        {
            out.println("<font color=red><b>" + statusInfoMsg1 + "</b></font>");
        }

        if (statusInfoMsg2 != null && statusInfoMsg2.length() > 0)
        {
            out.println("<br>");
            out.println("<font color=blue><b>" + statusInfoMsg2 + "</b></font>");
        }

        if (statusInfoMsg3 != null && statusInfoMsg3.length() > 0)
        {
            out.println("<br>");
            out.println("<font color=red><i>" + statusInfoMsg3 + "</i></font>");
        }

        out.println("</body>");
        out.println("</html>");

        // Closing the stream ends the response, so nothing can be written to it after this page.
        out.close();
    }
}
