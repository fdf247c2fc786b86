package com.wellatec.u90.iaf.logviewer.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;

public class LogViewer extends HttpServlet {
    private IafUtility aIafUtility = null;

    /**
       * It produces the Web page that displays the performance data of the selected file.
     */
    private void producePageFilePerformance(LogViewerParm aLogViewerParm)
            throws IOException {
        ServletOutputStream out = aLogViewerParm.getServletOutputStream();

        aLogViewerParm.setThisPageIdentifier("PageFilePerformance");
        aLogViewerParm.setNextPageIdentifier("PageFilePerformance");

        String fileType = aLogViewerParm.getFileType();

        if (aLogViewerParm.getPerformanceReportType().equals("R")
                || aLogViewerParm.getPerformanceReportType().equals("E")
                || (aLogViewerParm.getPerformanceReportType().equals("G") && aLogViewerParm.getReportTypeGFormat().equals("H"))
                || (aLogViewerParm.getPerformanceReportType().equals("S") && aLogViewerParm.getReportTypeSFormat().equals("H"))) {
            produceSectionHead(aLogViewerParm);

            produceSectionJavascriptButtons(aLogViewerParm);

            produceSectionTitleImage(aLogViewerParm);

            out.println("<center>");
            out.println(" <h3>Data Display for File Type: <font"
                    + aIafUtility.getTypeFgcolor() + ">" + fileType + "</font></h3>");
            out.println("</center>");
            out.println("<table cellspacing=0 cellpadding=0 border=1>");

            produceSectionSelectedFilename(aLogViewerParm);
            produceSectionSelectedTimeStamp(aLogViewerParm);
            produceSectionSelectedFiltersPerformance(aLogViewerParm);

            out.println("</table>");

            out.println("<img src=" + aIafUtility.getImageLogLine() + " border=0"
                    + " height=10 width=100%></a>");
        }

        if (aLogViewerParm.isOpenConnections()) {
        	out.println("<font color=red>Be patient. A complete file scan is required.</font>");
        	out.flush();

        	showFileTypePerformanceConnections(aLogViewerParm);
        }
        else if (aLogViewerParm.getPerformanceReportType().equals("E")) {
        	out.println("<font color=red>Be patient. A complete file scan is required.</font>");
        	out.flush();

        	showFileTypePerformanceElapse(aLogViewerParm);
        }
        else if (aLogViewerParm.getPerformanceReportType().equals("G")) {
            if (aLogViewerParm.getPerformanceReportType().equals("R")
                    || aLogViewerParm.getPerformanceReportType().equals("E")
                    || (aLogViewerParm.getPerformanceReportType().equals("G") && aLogViewerParm.getReportTypeGFormat().equals("H"))
                    || (aLogViewerParm.getPerformanceReportType().equals("S") && aLogViewerParm.getReportTypeSFormat().equals("H"))) {
            	out.println("<font color=red>Be patient. A complete file scan is required.</font>");
        		out.flush();
            }
        	showFileTypePerformanceGroup(aLogViewerParm);
        }
        else if (aLogViewerParm.getPerformanceReportType().equals("S")) {
            if (aLogViewerParm.getPerformanceReportType().equals("R")
                    || aLogViewerParm.getPerformanceReportType().equals("E")
                    || (aLogViewerParm.getPerformanceReportType().equals("G") && aLogViewerParm.getReportTypeGFormat().equals("H"))
                    || (aLogViewerParm.getPerformanceReportType().equals("S") && aLogViewerParm.getReportTypeSFormat().equals("H"))) {
            	out.println("<font color=red>Be patient. A complete file scan is required.</font>");
        		out.flush();
            }
        	showFileTypePerformanceSummary(aLogViewerParm);
        }
        else {
        	showFileTypePerformanceRecord(aLogViewerParm);
        }

        if (aLogViewerParm.getPerformanceReportType().equals("R")
                || aLogViewerParm.getPerformanceReportType().equals("E")
                || (aLogViewerParm.getPerformanceReportType().equals("G") && aLogViewerParm.getReportTypeGFormat().equals("H"))
                || (aLogViewerParm.getPerformanceReportType().equals("S") && aLogViewerParm.getReportTypeSFormat().equals("H"))) {
            produceSectionMessages(aLogViewerParm);

            out.println("</body>");
            out.println("</html>");
        }

        out.close();
    }

    /**
       * It produces the Web page that displays the selected property file.
     */
    private void producePageFileProperty(LogViewerParm aLogViewerParm)
            throws IOException {
        ServletOutputStream out = aLogViewerParm.getServletOutputStream();

        aLogViewerParm.setThisPageIdentifier("PageFileProperty");
        aLogViewerParm.setNextPageIdentifier("PageFileProperty");

        String fileType = aLogViewerParm.getFileType();
        produceSectionHead(aLogViewerParm);
        produceSectionJavascriptButtons(aLogViewerParm);
        produceSectionTitleImage(aLogViewerParm);

        out.println("<center>");
        out.println(" <h3>Data Display for File Type: <font"
                + aIafUtility.getTypeFgcolor() + ">" + fileType + "</font></h3>");
        out.println("</center>");
        out.println("<table cellspacing=0 cellpadding=0 border=1>");

        produceSectionSelectedFilename(aLogViewerParm);

        out.println("</table>");

        out.println("<img src=" + aIafUtility.getImageLogLine() + " border=0"
                + " height=10 width=100%></a>");
        showFileTypeProperty(aLogViewerParm);

        produceSectionMessages(aLogViewerParm);

        out.println("</body>");
        out.println("</html>");
        out.close();
    }

    private void producePageFileJarProperty(LogViewerParm aLogViewerParm)
            throws IOException
    {
    	ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    	aLogViewerParm.setThisPageIdentifier("PageFileJarProperty");
        aLogViewerParm.setNextPageIdentifier("PageFileJarProperty");

        JarProperties aJarProperties = new JarProperties();
        boolean isOpenSuccessful = aJarProperties.openPropertyFile(aLogViewerParm);

        produceSectionHead(aLogViewerParm);
        produceSectionJavascriptButtons(aLogViewerParm);
        produceSectionTitleImage(aLogViewerParm);

        out.println("<center>");
        out.println(" <h3>Data Display for File Type: <font"
                + aIafUtility.getTypeFgcolor() + ">Property</font></h3>");
        out.println("</center>");
        out.println("<table cellspacing=0 cellpadding=0 border=1>");

        out.println(" <tr" + aIafUtility.getDataBgcolor() + ">");
        out.println("  <th align=center colspan=2>Filter Criteria</th>");
        out.println(" </tr>");

        out.println(" <tr>");
        out.println("  <td" + aIafUtility.getHeadBgcolor() + ">"); 
        out.println("   <font><b>Selected JAR file: </b></font>");
        out.println("  </td>");
        out.println("  <td align=left"
                + aIafUtility.getDataBgcolor() + " ><font "
                + aIafUtility.getDataFgcolor() + "><b>"
                + aLogViewerParm.getJarFilename() + " &nbsp; (</b>" +
                  NumberFormat.getInstance().format(aLogViewerParm.getJarFileSize()) + " bytes )</font></td>");
        out.println(" </tr>");

        out.println(" <tr>");
        out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
        out.println("   <font><b>Selected Property file: </b></font>");
        out.println("  </td>");
        out.println("  <td align=left"
                + aIafUtility.getDataBgcolor() + " ><font "
                + aIafUtility.getDataFgcolor() + "><b>"
                + aLogViewerParm.getFilename() + " &nbsp; (</b>" +
                  NumberFormat.getInstance().format(aLogViewerParm.getFileSize()) + " bytes )</font></td>");
        out.println(" </tr>");

        out.println("</table>");

        out.println("<img src=" + aIafUtility.getImageLogLine() + " border=0"
                + " height=10 width=100%></a>");

        if (!isOpenSuccessful) {
        	aLogViewerParm.setFileType("NotFound");
        }
        else {
        	showFileTypeJarProperty(aLogViewerParm);
        }

        produceSectionMessages(aLogViewerParm);

        out.println("</body>");
        out.println("</html>");
        out.close();
    }

    /**
       * It produces the Web page that displays the trace data of the selected file.
     */
    private void producePageFileTrace(LogViewerParm aLogViewerParm)
            throws IOException {
        ServletOutputStream out = aLogViewerParm.getServletOutputStream();

        aLogViewerParm.setThisPageIdentifier("PageFileTrace");
        aLogViewerParm.setNextPageIdentifier("PageFileTrace");

        String fileType = aLogViewerParm.getFileType();
        produceSectionHead(aLogViewerParm);
        produceSectionJavascriptButtons(aLogViewerParm);
        produceSectionTitleImage(aLogViewerParm);

        out.println("<center>");
        out.println(" <h3>Data Display for File Type: <font"
                + aIafUtility.getTypeFgcolor() + ">" + fileType + "</font></h3>");
        out.println("</center>");
        out.println("<table cellspacing=0 cellpadding=0 border=1>");

        produceSectionSelectedFilename(aLogViewerParm);
        produceSectionSelectedTimeStamp(aLogViewerParm);
        produceSectionSelectedFiltersTrace(aLogViewerParm);

        out.println("</table>");

        out.println("<img src=" + aIafUtility.getImageLogLine() + " border=0"
                + " height=10 width=100%></a>");
        showFileTypeTrace(aLogViewerParm);

        produceSectionMessages(aLogViewerParm);

        out.println("</body>");
        out.println("</html>");
        out.close();
    }

    /**
       * It produces the Web page that requests the event filter criteria.
     */
    private void producePageFilterEvent(LogViewerParm aLogViewerParm)
            throws IOException {
        ServletOutputStream out = aLogViewerParm.getServletOutputStream();

        aLogViewerParm.setThisPageIdentifier("PageFilterEvent");
        aLogViewerParm.setNextPageIdentifier("PageFileEvent");

        String applId = aLogViewerParm.getApplId();
        String user = aLogViewerParm.getUser();
        String threadId = aLogViewerParm.getThreadId();
        String severity = aLogViewerParm.getSeverity();
        String category = aLogViewerParm.getCategory();
        String messageId = aLogViewerParm.getMessageId();
        String message = aLogViewerParm.getMessage();
        String context = aLogViewerParm.getContext();
        String showLastChars = aLogViewerParm.getShowLastChars() == -1L ? "" : Long
                .toString(aLogViewerParm.getShowLastChars());

        produceSectionHead(aLogViewerParm);
        produceSectionJavascriptButtons(aLogViewerParm);
        out.println("<script language='Javascript' src=" 
        		+ aIafUtility.getJavaScriptIafLogViewer() + "></script>");
        produceSectionJavascriptFilterEvent(aLogViewerParm);
        produceSectionTitle(aLogViewerParm);

        out.println("<table cellspacing=0 cellpadding=0 border=1>");

        produceSectionSelectedFilename(aLogViewerParm);

        out.println("</table>");

        out.println("<table>");
        out.println(" <tr>");
        out.println("  <td width=20% align=center>");
        out.println("   <img src=" + aIafUtility.getImageSawLog() 
        		+ " border=0 alt='image available on IAF Developers Corner'></a>");
        out.println("  </td>");
        out.println("  <td>");
        out.println("   <form name=myForm method=post>");
        out.println("   <table cellspacing=2 cellpadding=3 border=2 align=center>");
        produceSectionFilterTimeStamp(aLogViewerParm);

        out.println("    <tr>");
        out.println("     <th align=right nowrap" + aIafUtility.getHeadBgcolor()
                + ">Application Id: </th>");
        out.println("     <td align=left" + aIafUtility.getDataBgcolor() + ">");
        out.println("      <input type=text size=50 maxlength=50 name=applId value='" + encodeAttribute(applId) + "'>");
        out.println("     </td>");
        out.println("    </tr>");
        out.println("    <tr>");
        out.println("     <th align=right nowrap" + aIafUtility.getHeadBgcolor()
                + ">User: </th>");
        out.println("     <td align=left" + aIafUtility.getDataBgcolor() + ">");
        out.println("      <input type=text size=50 maxlength=50 name=user value='" + encodeAttribute(user) + "'>");
        out.println("     </td>");
        out.println("    </tr>");
        out.println("    <tr>");
        out.println("     <th align=right nowrap" + aIafUtility.getHeadBgcolor()
                + ">Thread Id: </th>");
        out.println("     <td align=left" + aIafUtility.getDataBgcolor() + ">");
        out.println("      <input type=text size=50 maxlength=50 name=threadId value='" + encodeAttribute(threadId) + "'>");
        out.println("     </td>");
        out.println("    </tr>");
        out.println("    <tr>");
        out.println("     <th align=right nowrap" + aIafUtility.getHeadBgcolor()
                + ">Severity: </th>");
        out.println("     <td align=left" + aIafUtility.getDataBgcolor() + ">");
        out.println("      <input type=text size=50 maxlength=50 name=severity value='" + encodeAttribute(severity) + "'>");
        out.println("     </td>");
        out.println("    </tr>");
        out.println("    <tr>");
        out.println("     <th align=right nowrap" + aIafUtility.getHeadBgcolor()
                + ">Category: </th>");
        out.println("     <td align=left" + aIafUtility.getDataBgcolor() + ">");
        out.println("      <input type=text size=50 maxlength=50 name=category value='" + encodeAttribute(category) + "'>");
        out.println("     </td>");
        out.println("    </tr>");
        out.println("    <tr>");
        out.println("     <th align=right nowrap" + aIafUtility.getHeadBgcolor()
                + ">Message Id: </th>");
        out.println("     <td align=left" + aIafUtility.getDataBgcolor() + ">");
        out.println("      <input type=text size=50 maxlength=50 name=messageId value='" + encodeAttribute(messageId) + "'>");
        out.println("     </td>");
        out.println("    </tr>");
        out.println("    <tr>");
        out.println("     <th align=right nowrap" + aIafUtility.getHeadBgcolor()
                + ">Message: </th>");
        out.println("     <td align=left" + aIafUtility.getDataBgcolor() + ">");
        out.println("      <input type=text size=50 maxlength=50 name=message value='" + encodeAttribute(message) + "'>");
        out.println("     </td>");
        out.println("    </tr>");
        out.println("    <tr>");
        out.println("     <th align=right nowrap" + aIafUtility.getHeadBgcolor()
                + ">Context: </th>");
        out.println("     <td align=left" + aIafUtility.getDataBgcolor() + ">");
        out.println("      <input type=text size=50 maxlength=50 name=context value='" + encodeAttribute(context) + "'>");
        out.println("     </td>");
        out.println("    </tr>");
        out.println("    <tr>");
        out.println("     <th align=right nowrap" + aIafUtility.getHeadBgcolor()
                + ">Show Last: </th>");
        out.println("     <td align=left" + aIafUtility.getDataBgcolor() + ">");
        out.println("      <input type=text size=6 maxlength=6 name=showLastChars value='" + encodeAttribute(showLastChars) + "'> characters (tail)");
        out.println("     </td>");
        out.println("    </tr>");
        out.println("    <tr>");
        out.println("     <td align=center colspan=2" + aIafUtility.getDataBgcolor() + ">");
        out.println("      <input type=button value=' Clear ' onClick=clearForm()>");
        out.println("      <input type=reset value=' Reset '>");
        out.println("      <input type=submit value=' Submit '>");
        out.println("     </td>");
        out.println("    </tr>");
        out.println("   </table>");
        produceSectionHidden(aLogViewerParm);
        produceSectionButtons(aLogViewerParm);
        out.println("   </form>");
        out.println("  </td>");
        out.println("  <td width=20% align=center>");
        out.println("   <img src=" + aIafUtility.getImageSawLog() 
        		+ " border=0 alt='image available on IAF Developers Corner'></a>");
        out.println("  </td>");
        out.println(" </tr>");
        out.println("</table>");

        produceSectionMessages(aLogViewerParm);
        out.println("</body>");
        out.println("</html>");
        out.close();
    }

    private static String encodeAttribute(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private void producePageFilterFilename(LogViewerParm aLogViewerParm)
            throws IOException {
        aLogViewerParm.setFirstAbsoluteRecordNumber(0);
        aLogViewerParm.setLastAbsoluteRecordNumber(0);
        ServletOutputStream out = aLogViewerParm.getServletOutputStream();

        aLogViewerParm.setThisPageIdentifier("PageFilterFilename");
        aLogViewerParm.setNextPageIdentifier("(DependsOnFileChoice)");

        buildFilenameSelectionList(aLogViewerParm);

        Vector filenames = aLogViewerParm.getFilenames();
        String aFilename = aLogViewerParm.getFilename();
        String listboxContent = aLogViewerParm.getListboxContent();

        produceSectionHead(aLogViewerParm);
        produceSectionJavascriptButtons(aLogViewerParm);
        produceSectionTitleImage(aLogViewerParm);

        out.println("<center>");
        out.println(" <h3>Filename Selection</h3>");
        out.println("</center>");
        out.println("<form name=myForm method=post>");
        out.println(" <table border=1 cellpadding=5 width=60%>");
        out.println("  <tr>");
        out.println("   <th align=right nowrap" + aIafUtility.getHeadBgcolor()
                + ">Filename: </th>");
        out.println("   <td align=left" + aIafUtility.getDataBgcolor() + " >");
        out.println("    <select size=1 name=aFilename>");

        Enumeration e = filenames.elements();
        String filename;
        int j = 0;

        // Without a previous choice the first file is preselected.
        while (e.hasMoreElements()) {
            filename = (String) e.nextElement();
            
            if (aFilename == null) {
                out.println("     <option" + (j == 0 ? " selected" : "") + ">" + filename
                    + "</option>");
            }
            else {
                out.println("     <option" + (filename.equalsIgnoreCase(aFilename) ? " selected" : "") + ">" + filename
                    + "</option>");
            }

            j++;
        }

        out.println("    </select>");
        out.println("   </td>");
        out.println("   <td align=center" + aIafUtility.getHeadBgcolor() + ">");
        out.println("    <font" + aIafUtility.getDataFgcolor() + "><i>"
                     + j + " files found</i></font>");
        out.println("   </td>");
        out.println("  </tr>");
        out.println("  <tr>");
        out.println("   <td nowrap colspan=3 align=center" + aIafUtility.getHeadBgcolor() + ">");
        out.println("    <input type=radio name=listboxContent value=log"
                    + (listboxContent.equals("log") ? " checked" : "")
                    + " onClick=refreshFileList()>log Directory(s) Log Files");
        out.println("    &nbsp; &nbsp; &nbsp; ");
        out.println("    <input type=radio name=listboxContent value=config"
                    + (listboxContent.equals("config") ? " checked" : "")
                    + " onClick=refreshFileList()>config Directory(s) Property Files");
        out.println("    &nbsp; &nbsp; &nbsp; ");
        out.println("    <input type=radio name=listboxContent value=jar"
                + (listboxContent.equals("jar") ? " checked" : "")
                + " onClick=refreshFileList()>jar File(s) with META-INF/Manifest.mf");
        out.println("   </td>");
        out.println("  </tr>");
        out.println(" </table>");
        out.println(" <p>");
        out.println(" <img src=" + aIafUtility.getImageLogLine() + " border=0"
                + " height=10 width=100%></a>");
        out.println(" <p>");
        out.println(" <center>");
        out.println("  <input type=button value='Submit' onClick=fileSelectionSubmitButton()>");
        out.println(" </center>");
        produceSectionHidden(aLogViewerParm);
        out.println("</form>");
        produceSectionMessages(aLogViewerParm);

        out.println("</body>");
        out.println("</html>");
        out.close();
    }
}
