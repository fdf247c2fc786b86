package com.wellatec.u90.iaf.logviewer.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;
import java.io.IOException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;

public class LogViewer extends HttpServlet {

  private IafUtility aIafUtility;

  private static String encodeHtml(String s) {
    if (s == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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

  private void producePageFilterTrace(LogViewerParm aLogViewerParm) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();
    aLogViewerParm.setThisPageIdentifier("PageFilterTrace");
    aLogViewerParm.setNextPageIdentifier("PageFileTrace");

    String applId = encodeHtml(aLogViewerParm.getApplId());
    String user = encodeHtml(aLogViewerParm.getUser());
    String threadId = encodeHtml(aLogViewerParm.getThreadId());
    String severity = encodeHtml(aLogViewerParm.getSeverity());
    String category = encodeHtml(aLogViewerParm.getCategory());
    String traceId = encodeHtml(aLogViewerParm.getTraceId());
    String method = encodeHtml(aLogViewerParm.getMethod());
    String message = encodeHtml(aLogViewerParm.getMessage());
    // -1 means no tail length was given
    String showLastChars = (aLogViewerParm.getShowLastChars() == -1L ? "" : Long.toString(aLogViewerParm.getShowLastChars()));

    // Define the section
    // <html>
    // <head>
    // <title>...</title>
    // </head>
    // <body>
    produceSectionHead(aLogViewerParm);

    // Define the Javascript section.
    // (Contains buttons and services for this class code)
    produceSectionJavascriptButtons(aLogViewerParm);
    out.println("<script language='Javascript' src=" + aIafUtility.getJavaScriptIafLogViewer() + "></script>");
    produceSectionJavascriptFilterTrace(aLogViewerParm);

    // Define the title section
    produceSectionTitle(aLogViewerParm);

    // Define selection (file name) section
    out.println("<table cellspacing=0 cellpadding=0 border=1>");
    produceSectionSelectedFilename(aLogViewerParm);
    out.println("</table>");

    out.println("<table>");
    out.println(" <tr>");
    out.println("  <td width=20% align=center>");
    out.println("   <img src=" + aIafUtility.getImageSawLog() + " border=0 alt='image available on IAF Developers Corner'></a>");
    out.println("  </td>");
    out.println("  <td>");

    // Produces a table containing specifications for the filter
    out.println("   <form name=myForm method=post>");
    out.println("    <table cellspacing=2 cellpadding=3 border=2 align=center>");

    // <Timestamp Date Range (input), Timestamp Time Range (input)>
    produceSectionFilterTimeStamp(aLogViewerParm);

    // <Application ID (input)>
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Application Id: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=applId value='" + applId + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    // <User (input)>
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">User: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=user value='" + user + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    // <Thread ID (input)>
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Thread Id: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=threadId value='" + threadId + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    // <Severity (input)>
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Severity: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=severity value='" + severity + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    // <Category (input)>
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Category: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=category value='" + category + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    // <Trace ID (input)>
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Trace Id: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=traceId value='" + traceId + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    // <Method (input)>
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Method: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=method value='" + method + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    // <Message (input)>
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Message: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=message value='" + message + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    // <Show Last X characters (input)>
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Show Last: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=6 maxlength=6 name=showLastChars value='" + showLastChars + "'> characters (tail)");
    out.println("      </td>");
    out.println("     </tr>");

    // <Alternate Trace View (checkbox)>
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Alternate View: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=checkbox  name=altTraceView value=true" + (aLogViewerParm.isAltTraceView() ? " checked" : "") + ">");
    out.println("      </td>");
    out.println("     </tr>");

    // <Clear button, Reset button, Submit button>
    out.println("     <tr>");
    out.println("      <td align=center colspan=2" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=button value=' Clear ' onClick=clearForm()>");
    out.println("       <input type=reset value=' Reset '>");
    out.println("       <input type=submit value=' Submit '>");
    out.println("      </td>");
    out.println("     </tr>");
    out.println("    </table>");

    // (define hidden input fields)
    produceSectionHidden(aLogViewerParm);

    // (define the navigational buttons)
    produceSectionButtons(aLogViewerParm);
    out.println("   </form>");

    out.println("  </td>");
    out.println("  <td width=20% align=center>");
    out.println("   <img src=" + aIafUtility.getImageSawLog() + " border=0 alt='image available on IAF Developers Corner'></a>");
    out.println("  </td>");
    out.println(" </tr>");
    out.println("</table>");

    // (Define status/information messages)
    produceSectionMessages(aLogViewerParm);

    // Close this HTML document.
    out.println("</body>");
    out.println("</html>");
    out.close();
  }

  private void producePageNoPerformanceDataToChart(LogViewerParm aLogViewerParm) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();
    aLogViewerParm.setThisPageIdentifier("PageFilePerformance");
    aLogViewerParm.setNextPageIdentifier("PageFilePerformance");
    String fileType = encodeHtml(aLogViewerParm.getFileType());

    // Define the section
    // <html>
    // <head>
    // <title>...</title>
    // </head>
    // <body>
    produceSectionHead(aLogViewerParm);

    // Define the Javascript section.
    // (Contains buttons and services for this class code)
    produceSectionJavascriptButtons(aLogViewerParm);

    // Define the title section
    produceSectionTitleImage(aLogViewerParm);
    out.println("<center>");
    out.println(" <h3>Chart Display for File Type: <font" + aIafUtility.getTypeFgcolor() + ">" + fileType + "</font> <font size=-1>&nbsp; &nbsp; (" + aLogViewerParm.getInputCharacterEncoding() + ")</font></h3>");
    out.println("</center>");

    // Define selection (file name, timestamp and filters) section
    out.println("<table cellspacing=0 cellpadding=0 border=1>");
    produceSectionSelectedFilename(aLogViewerParm);
    produceSectionSelectedTimeStamp(aLogViewerParm);
    produceSectionSelectedFiltersPerformance(aLogViewerParm);
    out.println("</table>");

    // Separator line
    out.println("<img src=" + aIafUtility.getImageLogLine() + " border=0 height=10 width=100%></a>");

    aLogViewerParm.setStatusInfoMsg1("Filter criteria did not yield any data to chart.");
    aLogViewerParm.setStatusInfoMsg3("End of File reached.");

    // (Define status/information messages)
    produceSectionMessages(aLogViewerParm);

    // Close this HTML document.
    out.println("</body>");
    out.println("</html>");
    out.close();
  }

  private void produceSectionButtons(LogViewerParm aLogViewerParm) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    out.println("   <p>");
    out.println("   <table align=center>");
    out.println("    <tr>");

    // <Next Page button>  -- supress the Next Page button when on EOF
    if (!aLogViewerParm.isEOF()) {
      out.println("     <td>");
      out.println("      <input type=button value='Next Page' onClick=nextPageButton()>");
      out.println("     </td>");
      out.println("     <td width=10%> </td>");
    }

    // <File Select button> -- two buttons (jar file and property file) are displayed for the JarProperty page.
    if (aLogViewerParm.getThisPageIdentifier().equalsIgnoreCase("PageFileJarProperty")) {           // Jar containing property.class... 2 Buttons
      out.println("     <td>");
      out.println("      <input type=button value='Jar File Selection' onClick=fileSelectionButton()>");
      out.println("     </td>");
      out.println("     <td width=10%> </td>");
      out.println("     <td>");
      out.println("      <input type=button value='Property File Selection' onClick=jarPropertyFileSelectionSubmitButton()>");
      out.println("     </td>");
    } else {                                                                                        // Non-JarProperty pages... 1 Button
      out.println("     <td>");
      out.println("      <input type=button value='File Selection' onClick=fileSelectionButton()>");
      out.println("     </td>");
    }

    // <Filter Criteria button>   -- not shown on filter pages and property pages
    if ((aLogViewerParm.getThisPageIdentifier().indexOf("PageFilter") != -1) ||
        (aLogViewerParm.getThisPageIdentifier().equalsIgnoreCase("PageFileProperty")) ||
        (aLogViewerParm.getThisPageIdentifier().equalsIgnoreCase("PageFileJarProperty"))) {
      // on a FILTER page, there is no button.  On the property page, no button.  On the jar, no button.
    } else {
      out.println("     <td width=10%> </td>");
      out.println("     <td>");
      out.println("      <input type=button value=' Filter Criteria ' onClick=filterCriteriaButton()>");
      out.println("     </td>");
    }
    out.println("    </tr>");
    out.println("   </table>");
  }

  /*
   *   private void produceSectionFilterTimeStamp (LogViewerParm aLogViewerParm):
   *
   *   Writes two table rows of the filter form:
   *     - Row: <Timestamp Date Range>
   *          -> StartDate and EndDate text fields that open a calendar, and a Start Today button.
   *             A missing date defaults to the calendar start or end date.
   *     - Row: <Timestamp Time Range>
   *          -> [ StartTime <HH>:<MM>:<SS> ] - [ EndTime <HH>:<MM>:<SS> ]
   *             A missing start time defaults to 000000, a missing end time to 240000.
   *             A time that cannot be parsed selects 00 in the lists.
   */
  private void produceSectionFilterTimeStamp(LogViewerParm aLogViewerParm) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();
    String timestampCalendarStartDateDDMMMCCYY = aLogViewerParm.getTimestampCalendarStartDateDDMMMCCYY();
    String timestampCalendarEndDateDDMMMCCYY = aLogViewerParm.getTimestampCalendarEndDateDDMMMCCYY();
    String filterStartDateDDMMMCCYY = ((aLogViewerParm.getFilterStartDateDDMMMCCYY() == null) ? timestampCalendarStartDateDDMMMCCYY : aLogViewerParm.getFilterStartDateDDMMMCCYY());
    String filterEndDateDDMMMCCYY = ((aLogViewerParm.getFilterEndDateDDMMMCCYY() == null) ? timestampCalendarEndDateDDMMMCCYY : aLogViewerParm.getFilterEndDateDDMMMCCYY());
    String filterStartTimeHHMMSS = ((aLogViewerParm.getFilterStartTimeHHMMSS() == null) ? "000000" : aLogViewerParm.getFilterStartTimeHHMMSS());
    String filterEndTimeHHMMSS = ((aLogViewerParm.getFilterEndTimeHHMMSS() == null) ? "240000" : aLogViewerParm.getFilterEndTimeHHMMSS());

    int filterStartTimeHH = 0, filterStartTimeMM = 0, filterStartTimeSS = 0;  // Must init as the parse may fail all three.
    try { filterStartTimeHH = Integer.parseInt(filterStartTimeHHMMSS.substring(0,2)); filterStartTimeMM = Integer.parseInt(filterStartTimeHHMMSS.substring(2,4)); filterStartTimeSS = Integer.parseInt(filterStartTimeHHMMSS.substring(4,6)); }
    catch (Exception e) {/*ignore*/}
    int filterEndTimeHH = 0, filterEndTimeMM = 0, filterEndTimeSS = 0;        // Must init as the parse may fail all three.
    try { filterEndTimeHH = Integer.parseInt(filterEndTimeHHMMSS.substring(0,2)); filterEndTimeMM = Integer.parseInt(filterEndTimeHHMMSS.substring(2,4)); filterEndTimeSS = Integer.parseInt(filterEndTimeHHMMSS.substring(4,6)); }
    catch (Exception e) {/*ignore*/}


    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Timestamp Date Range: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <table border=0 cellpadding=0>");
    out.println("        <tr>");
    out.println("         <td align=center><input type=text size=10 maxlength=10 name=filterStartDateDDMMMCCYY value='" + encodeHtml(filterStartDateDDMMMCCYY) +"' onFocus='blur(); openCalendar(this,\"" + timestampCalendarStartDateDDMMMCCYY + "\",\"" + timestampCalendarEndDateDDMMMCCYY + "\");'></td>");
    out.println("         <th valign=top> - </th>");
    out.println("         <td align=center><input type=text size=10 maxlength=10 name=filterEndDateDDMMMCCYY value='" + encodeHtml(filterEndDateDDMMMCCYY) +"' onFocus='blur(); openCalendar(this,\""  + timestampCalendarStartDateDDMMMCCYY + "\",\"" + timestampCalendarEndDateDDMMMCCYY + "\");'></td>");
    out.println("         <td> &nbsp; &nbsp; ");
    out.println("           <input type=button value='Start Today' onClick=currentDateButton()>");
    out.println("         </td>");
    out.println("        </tr>");
    out.println("       </table>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Timestamp Time Range: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <table border=0 cellpadding=0>");
    out.println("        <tr>");
    out.println("         <th align=center><font size=-2>HH</font></th>");
    out.println("         <th align=center><font size=-2>:</font></th>");
    out.println("         <th align=center><font size=-2>MM</font></th>");
    out.println("         <th align=center><font size=-2>:</font></th>");
    out.println("         <th align=center><font size=-2>SS</font></th>");
    out.println("         <th align=center><font size=-2>&nbsp; - &nbsp; </font></th>");
    out.println("         <th align=center><font size=-2>HH</font></th>");
    out.println("         <th align=center><font size=-2>:</font></th>");
    out.println("         <th align=center><font size=-2>MM</font></th>");
    out.println("         <th align=center><font size=-2>:</font></th>");
    out.println("         <th align=center><font size=-2>SS</font></th>");
    out.println("        </tr>");
    out.println("        <tr>");
    out.println("         <td align=left>");
    out.println("          <select name=filterStartTimeHH size=1>");
    for (int i = 0; i < 25; i++) {
      out.println("           <option" + ((i == filterStartTimeHH) ? " selected" : "") + ">" + ((i < 10) ? ("0" + i) : ("" + i)));
    }
    out.println("          </select>");
    out.println("         </td>");
    out.println("         <th align=center>:</th>");
    out.println("         <td align=left>");
    out.println("          <select name=filterStartTimeMM size=1>");
    for (int i = 0; i < 60; i++) {
      out.println("           <option" + ((i == filterStartTimeMM) ? " selected" : "") + ">" + ((i < 10) ? ("0" + i) : ("" + i)));
    }
    out.println("          </select>");
    out.println("         </td>");
    out.println("         <th align=center>:</th>");
    out.println("         <td align=left>");
    out.println("          <select name=filterStartTimeSS size=1>");
    for (int i = 0; i < 60; i++) {
      out.println("           <option" + ((i == filterStartTimeSS) ? " selected" : "") + ">" + ((i < 10) ? ("0" + i) : ("" + i)));
    }
    out.println("          </select>");
    out.println("         </td>");
    out.println("         <th align=center>&nbsp; - &nbsp; </th>");
    out.println("         <td align=left>");
    out.println("          <select name=filterEndTimeHH size=1>");
    for (int i = 0; i < 25; i++) {
      out.println("           <option" + ((i == filterEndTimeHH) ? " selected" : "") + ">" + ((i < 10) ? ("0" + i) : ("" + i)));
    }
    out.println("          </select>");
    out.println("         </td>");
    out.println("         <th align=center>:</th>");
    out.println("         <td align=left>");
    out.println("          <select name=filterEndTimeMM size=1>");
    for (int i = 0; i < 60; i++) {
      out.println("           <option" + ((i == filterEndTimeMM) ? " selected" : "") + ">" + ((i < 10) ? ("0" + i) : ("" + i)));
    }
    out.println("          </select>");
    out.println("         </td>");
    out.println("         <th align=center>:</th>");
    out.println("         <td align=left>");
    out.println("          <select name=filterEndTimeSS size=1>");
    for (int i = 0; i < 60; i++) {
      out.println("           <option" + ((i == filterEndTimeSS) ? " selected" : "") + ">" + ((i < 10) ? ("0" + i) : ("" + i)));
    }
    out.println("          </select>");
    out.println("         </td>");
    out.println("        </tr>");
    out.println("       </table>");
    out.println("      </td>");
    out.println("     </tr>");
  }

  private void produceSectionHead(LogViewerParm aLogViewerParm) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();
    out.println("<html>");
    out.println("<head>");
    out.println(" <title>IAF Log Viewer</title>");
    out.println(" <script language='javascript'>");
    out.println(" <!-- begin script");
    out.println("  document.write('<body>');");
    out.println("  if (document.all||document.getElementById)");
    out.println("     document.body.style.background=\"url(" + aIafUtility.getImageIafBackground() + ") white center no-repeat fixed\"");
    out.println(" // end script -->");
    out.println(" </script>");
    out.println("</head>");
    out.println("");
  }

}
