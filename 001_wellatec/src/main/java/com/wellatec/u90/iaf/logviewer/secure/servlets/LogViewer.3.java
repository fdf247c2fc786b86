package com.wellatec.u90.iaf.logviewer.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;
import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Timestamp;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

public class LogViewer extends HttpServlet {

  private IafUtility aIafUtility;

  private static String IAF_APPLICATION_DIRECTORY = "";

  private static String escapeMarkup(String s) {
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

  private void formatPerformanceHeader(LogViewerParm aLogViewerParm) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    out.println("<p>");
    out.println("<table align=center cellspacing=1 cellpadding=1 border=2>");
    out.println("  <tr" + aIafUtility.getHeadBgcolor() + ">");
    out.println("    <th nowrap>");
    out.println("      Date");
    out.println("    </th>");
    out.println("    <th nowrap>");
    out.println("      Time");
    out.println("    </th>");
    out.println("    <th nowrap>");
    out.println("      Application Id");
    out.println("    </th>");
    out.println("    <th nowrap>");
    out.println("      Status");
    out.println("    </th>");
    out.println("    <th nowrap>");
    out.println("      Thread Id");
    out.println("    </th>");
    out.println("    <th nowrap>");
    out.println("      Tran Id");
    out.println("    </th>");
    out.println("    <th nowrap>");
    out.println("      Tran Name");
    out.println("    </th>");
    out.println("    <th nowrap>");
    out.println("      User");
    out.println("    </th>");
    out.println("    <th>");
    out.println("      Absolute Rec #");
    out.println("    </th>");
    out.println("    <th>");
    out.println("      Page Log #");
    out.println("    </th>");
    out.println("  </tr>");
  }

  private void formatPerformanceSummaryByData(LogViewerParm aLogViewerParm, boolean totalRow, String startRecordKey, long matchedPairs, long elapseTime, long minElapseTime, long maxElapseTime, long squaresOfElapseTime) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    String tranId = null;
    String tranName = null;
    int p = startRecordKey.indexOf("\t");
    if (p != -1) {
      tranId = startRecordKey.substring(0,p);
      tranName = startRecordKey.substring(p+1);
    } else {
      tranId = startRecordKey;
      tranName = "unknown";
    }

    if (aLogViewerParm.isTruncatePackageName()) {
      p = tranId.lastIndexOf(".");
      if (p != -1) {
        if (tranId.length() > p+1) {
          p++;
        }
        tranId = tranId.substring(p);
      }
    }
  
    // Calculate mean/stdDev when matchedPairs > 0.
    long mean = 0;
    double variance = 0;
    long stdDev = 0;
    if (matchedPairs > 0) {
      mean = (elapseTime)/(matchedPairs);
      variance = ((double)squaresOfElapseTime)/(matchedPairs) - Math.pow((((double)elapseTime)/(matchedPairs)),2);
      stdDev = (long)Math.sqrt(variance);
    }
  
    if (totalRow) {
      out.println(" <tr" + aIafUtility.getHeadBgcolor() + ">");
    } else {
      out.println(" <tr>");
    }     
    out.println("  <td nowrap align=left>" + escapeMarkup(tranId) + "</td>");
    out.println("  <td nowrap align=left>" + escapeMarkup(tranName) + "</td>");
    out.println("  <td nowrap align=right>" + matchedPairs + "</td>");
    out.println("  <td nowrap align=right>" + formatMillis(elapseTime) + "</td>");
    out.println("  <td nowrap align=right>" + formatMillis(minElapseTime) + "</td>");
    out.println("  <td nowrap align=right>" + formatMillis(maxElapseTime) + "</td>");
    out.println("  <td nowrap align=right>" + formatMillis(mean) + "</td>");
    out.println("  <td nowrap align=right>" + formatMillis(stdDev) + "</td>");
    out.println(" </tr>");
  }

  private void formatPerformanceSummaryByDataXML(LogViewerParm aLogViewerParm, boolean totalRow, String startRecordKey, long matchedPairs, long elapseTime, long minElapseTime, long maxElapseTime, long squaresOfElapseTime) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    String tranId = null;
    String tranName = null;
    int p = startRecordKey.indexOf("\t");
    if (p != -1) {
      tranId = startRecordKey.substring(0,p);
      tranName = startRecordKey.substring(p+1);
    } else {
      tranId = startRecordKey;
      tranName = "unknown";
    }

    // Calculate mean/stdDev when matchedPairs > 0.
    long mean = 0;
    double variance = 0;
    long stdDev = 0;
    if (matchedPairs > 0) {
      mean = (elapseTime)/(matchedPairs);
      variance = ((double)squaresOfElapseTime)/(matchedPairs) - Math.pow((((double)elapseTime)/(matchedPairs)),2);
      stdDev = (long)Math.sqrt(variance);
    }
  
    out.println(" <Tran_Data>");
    out.println("  <param>tranId</param>");
    out.println("  <value>" + escapeMarkup(tranId) + "</value>");
    out.println("  <param>tranName</param>");
    out.println("  <value>" + escapeMarkup(tranName) + "</value>");
    out.println("  <param>matchedPairs</param>");
    out.println("  <value>" + matchedPairs + "</value>");
    out.println("  <param>elapseTime</param>");
    out.println("  <value>" + elapseTime + "</value>");
    out.println("  <param>minElapseTime</param>");
    out.println("  <value>" + minElapseTime + "</value>");
    out.println("  <param>maxElapseTime</param>");
    out.println("  <value>" + maxElapseTime + "</value>");
    out.println("  <param>mean</param>");
    out.println("  <value>" + mean + "</value>");
    out.println("  <param>stdDev</param>");
    out.println("  <value>" + stdDev + "</value>");
    out.println(" </Tran_Data>");
  }

  private void formatPerformanceSummaryByHeader(LogViewerParm aLogViewerParm) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    out.println("<p>");
    out.println("<table align=center cellspacing=1 cellpadding=1 border=2>");
    out.println(" <tr" + aIafUtility.getHeadBgcolor() + ">");
    out.println("  <th nowrap valign=bottom>");
    out.println("  Tran<br>Id");
    out.println("  </th>");
    out.println("  <th nowrap valign=bottom>");
    out.println("  Tran<br>Name");
    out.println("  </th>");
    out.println("  <th nowrap valign=bottom>");
    out.println("   Matched<br>Pairs");
    out.println("  </th>");
    out.println("  <th nowrap valign=bottom>");
    out.println("   Elapse Time<br>(seconds)");
    out.println("  </th>");
    out.println("  <th nowrap>");
    out.println("   Minimum<br>Elapse Time<br>(seconds)");
    out.println("  </th>");
    out.println("  <th nowrap>");
    out.println("   Maximum<br>Elapse Time<br>(seconds)");
    out.println("  </th>");
    out.println("  <th nowrap>");
    out.println("   Mean<br>Elapse Time<br>(seconds)");
    out.println("  </th>");
    out.println("  <th nowrap>");
    out.println("   Standard<br>Deviation<br>(seconds)");
    out.println("  </th>");
    out.println(" </tr>");
  }

  private void formatPerformanceSummaryTimeSpanAsXML(LogViewerParm aLogViewerParm, long startTimeMs, long endTimeMs) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    String aTimeStamp = new Timestamp(startTimeMs).toString();
    String startDate = aTimeStamp.substring(0, 10);
    String startTime = aTimeStamp.substring(11, 19);

    aTimeStamp = new Timestamp(endTimeMs).toString();
    String endDate = aTimeStamp.substring(0, 10);
    String endTime = aTimeStamp.substring(11, 19);

    out.println(" <Report_Time_Span>");
    out.println("  <param>startDate</param>");
    out.println("  <value>" + startDate + "</value>");
    out.println("  <param>startTime</param>");
    out.println("  <value>" + startTime + "</value>");
    out.println("  <param>endDate</param>");
    out.println("  <value>" + endDate + "</value>");
    out.println("  <param>endTime</param>");
    out.println("  <value>" + endTime + "</value>");
    out.println(" </Report_Time_Span>");
  }

  private boolean getParameters(LogViewerParm aLogViewerParm) {
    HttpServletRequest req = aLogViewerParm.getHttpServletRequest();
    String value = null;

    try {
     value = ((String) req.getParameterValues("aFilename")[0] + "").trim();
     aLogViewerParm.setFilename(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("aJarFilename")[0] + "").trim();
      aLogViewerParm.setJarFilename(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("aJarFileDirectory")[0] + "").trim();
      aLogViewerParm.setJarFileDirectory(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("listboxContent")[0] + "").trim();
      aLogViewerParm.setListboxContent(value);
    } catch (Exception e) {
    }

    try {
     value = ((String) req.getParameterValues("fileType")[0] + "").trim();
     aLogViewerParm.setFileType(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("prevPageIdentifier")[0] + "").trim();
      aLogViewerParm.setOrgPrevPageIdentifier(value);
      aLogViewerParm.setPrevPageIdentifier(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("thisPageIdentifier")[0] + "").trim();
      aLogViewerParm.setOrgThisPageIdentifier(value);
      aLogViewerParm.setThisPageIdentifier(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("nextPageIdentifier")[0] + "").trim();
      aLogViewerParm.setOrgNextPageIdentifier(value);
      aLogViewerParm.setNextPageIdentifier(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("filterStartDateDDMMMCCYY")[0] + "").trim();
      aLogViewerParm.setFilterStartDateDDMMMCCYY(value);
    } catch (Exception e) {
    }
    value = aLogViewerParm.getFilterStartDateDDMMMCCYY();
    try {
      String ccyy = value.substring(5, 9);
      String mmm = value.substring(2, 5);
      String dd = value.substring(0, 2);
      String mm = monthAlphaToInt(mmm);

      String filterStartDateCCYYMMDD = ccyy + mm + dd;
      aLogViewerParm.setFilterStartDateCCYYMMDD(filterStartDateCCYYMMDD);
    
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("filterEndDateDDMMMCCYY")[0] + "").trim();
      aLogViewerParm.setFilterEndDateDDMMMCCYY(value);
    } catch (Exception e) {
    }
    value = aLogViewerParm.getFilterEndDateDDMMMCCYY();
    try {
      String ccyy = value.substring(5, 9);
      String mmm = value.substring(2, 5);
      String dd = value.substring(0, 2);
      String mm = monthAlphaToInt(mmm);

      String filterEndDateCCYYMMDD = ccyy + mm + dd;
      aLogViewerParm.setFilterEndDateCCYYMMDD(filterEndDateCCYYMMDD);
    
    } catch (Exception e) {
      aLogViewerParm.setStatusInfoMsg1("Error - Invalid 'End Date' format! (DDMMMCCYY)");
      return false;
    }

    try {
      value = ((String) req.getParameterValues("filterStartTimeHH")[0] + "").trim();
      aLogViewerParm.setFilterStartTimeHH(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("filterStartTimeMM")[0] + "").trim();
      aLogViewerParm.setFilterStartTimeMM(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("filterStartTimeSS")[0] + "").trim();
      aLogViewerParm.setFilterStartTimeSS(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("filterEndTimeHH")[0] + "").trim();
      aLogViewerParm.setFilterEndTimeHH(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("filterEndTimeMM")[0] + "").trim();
      aLogViewerParm.setFilterEndTimeMM(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("filterEndTimeSS")[0] + "").trim();
      aLogViewerParm.setFilterEndTimeSS(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("applId")[0] + "").trim();
      aLogViewerParm.setApplId(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("category")[0] + "").trim();
      aLogViewerParm.setCategory(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("context")[0] + "").trim();
      aLogViewerParm.setContext(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("message")[0] + "").trim();
      aLogViewerParm.setMessage(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("messageId")[0] + "").trim();
      aLogViewerParm.setMessageId(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("method")[0] + "").trim();
      aLogViewerParm.setMethod(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("openConnections")[0] + "").trim();
      aLogViewerParm.setOpenConnections( Boolean.valueOf(value) );
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("truncatePackageName")[0] + "").trim();
      aLogViewerParm.setTruncatePackageName( Boolean.valueOf(value) );
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("altTraceView")[0] + "").trim();
      aLogViewerParm.setAltTraceView( Boolean.valueOf(value) );
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("performanceReportType")[0] + "").trim();
      aLogViewerParm.setPerformanceReportType(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("minimumElapseTime")[0] + "").trim();
      long minimumElapseTime = Long.parseLong(value);
      if (minimumElapseTime < 0) minimumElapseTime = 0;
      aLogViewerParm.setMinimumElapseTime(minimumElapseTime);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("groupByInterval")[0] + "").trim();
      int groupByInterval = Integer.parseInt(value);
      if (groupByInterval < 1) groupByInterval = 15;
      aLogViewerParm.setGroupByInterval(groupByInterval);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("reportTypeGFormat")[0] + "").trim();
      aLogViewerParm.setReportTypeGFormat(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("reportTypeSFormat")[0] + "").trim();
      aLogViewerParm.setReportTypeSFormat(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("severity")[0] + "").trim();
      aLogViewerParm.setSeverity(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("showLastChars")[0] + "").trim();
      long showLastChars = Long.parseLong(value);
      aLogViewerParm.setShowLastChars(showLastChars);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("startAtRecord")[0] + "").trim();
      long startAtRecord = Long.parseLong(value);
      aLogViewerParm.setStartAtRecord(startAtRecord);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("status")[0] + "").trim();
      aLogViewerParm.setStatus(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("threadId")[0] + "").trim();
      aLogViewerParm.setThreadId(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("traceId")[0] + "").trim();
      aLogViewerParm.setTraceId(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("tranId")[0] + "").trim();
      aLogViewerParm.setTranId(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("tranName")[0] + "").trim();
      aLogViewerParm.setTranName(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("user")[0] + "").trim();
      aLogViewerParm.setUser(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("text")[0] + "").trim();
      aLogViewerParm.setText(value);
    } catch (Exception e) {
    }

    try {
      value = ((String) req.getParameterValues("filterType")[0] + "").trim();
      aLogViewerParm.setFilterType(value);
    } catch (Exception e) {
    }

    try {
     aLogViewerParm.setFirstAbsoluteRecordNumber( Integer.parseInt( (String) req.getParameterValues("firstAbsoluteRecordNumber")[0] ) );
    } catch (Exception e) {
    }

    try {
      aLogViewerParm.setLastAbsoluteRecordNumber( Integer.parseInt( (String) req.getParameterValues("lastAbsoluteRecordNumber")[0] ) );
    } catch (Exception e) {
    }

    // If a previous/next PageFile button was NOT pressed, then re-initialize.
    if (aLogViewerParm.getOrgThisPageIdentifier().indexOf("PageFile")==-1 ) {
      aLogViewerParm.setFirstAbsoluteRecordNumber(0);
      aLogViewerParm.setLastAbsoluteRecordNumber(0);
    }

    return true;
  }

  private boolean identifyFileType(LogViewerParm aLogViewerParm) throws IOException {

    // Try to find the file.
    if (findFile(aLogViewerParm) == null) {
      aLogViewerParm.setFileType("NotFound");
      aLogViewerParm.setStatusInfoMsg2("Selected file not found.");
      return false;
    }

    // Check if file size < 1 byte.
    if (aLogViewerParm.getFileSize() < 1) {
      aLogViewerParm.setFileType("Empty");
      aLogViewerParm.setStatusInfoMsg1("Selected file found, but is empty.");
      return false;
    }

    // Assume we have a valid, non-empty file.
    aLogViewerParm.setFileType("Unknown");
    String aFilename = aLogViewerParm.getFilename();

    // This is a .properties file. At this time, the size is all we care about.
    if (aFilename.toLowerCase().indexOf(".properties") != -1 ||
        aFilename.toLowerCase().indexOf(".ini") != -1) {
      aLogViewerParm.setFileType("Property");
      return true;
    }
    if (aFilename.toLowerCase().indexOf(".jar") != -1) {
      aLogViewerParm.setFileType("Jar");
      return true;
    }

    // Go open the file and look at the contents.
    boolean fileOpened = openFile(aLogViewerParm);

    if (!fileOpened) {
      aLogViewerParm.setFileType("NotFound");
      return false;
    }
    BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();

    // The first line read may be a BLANK LINE.  If so, read subsequent
    // lines until a NON-BLANK LINE is found, or until EOF occurs.

    String aLine = aBufferedReader.readLine();
    while (aLine != null && aLine.trim().length() == 0) {
      aLine = aBufferedReader.readLine();
    }
    if (aLine == null) {
      aLogViewerParm.setFileType("Empty");
      aLogViewerParm.setStatusInfoMsg1("Selected file found, but is empty.");
      closeFile(aLogViewerParm);
      return false;
    }

    // Determine type:  Trace or Event.
    if (aLine.length() > 11 && aLine.substring(0, "TimeStamp: ".length()).equals("TimeStamp: ")) {
      while (aLine != null) {

        if (aLine.length() > 11 && aLine.substring(0, "MessageId: ".length()).equals("MessageId: ")) {
          // We have our MessageId: value which implies Events file.
          aLogViewerParm.setFileType("Event");
          closeFile(aLogViewerParm);
          return true;
        } else if (aLine.length() > 9 && aLine.substring(0, "TraceId: ".length()).equals("TraceId: ")) {
          // We have our TraceId: value which implies Trace file.
          aLogViewerParm.setFileType("Trace");
          closeFile(aLogViewerParm);
          return true;
        }

        aLine = aBufferedReader.readLine();
      } // end-while

      // If here, can't tell.
      aLogViewerParm.setStatusInfoMsg1("Unrecognizable Event or Trace log file.");
      aLogViewerParm.setStatusInfoMsg2("'TimeStamp:' record found, but no 'MessageId:' or 'TraceId:' record.");
      closeFile(aLogViewerParm);
      return false;
    }

    // No TimeStamp record; the file is a Performance log only if its date and
    // time columns parse as numbers, otherwise it is 'Other'.
    try {
      LogEntry aLogEntry = new LogEntry();
      aLogEntry.aLine = aLine;
      aLogEntry = buildLogEntryPerformance(aBufferedReader, aLogEntry);
      aLogViewerParm.setFileType("Performance");
      Integer.parseInt(aLogEntry.text[2][0].substring(0, 4)
                   + aLogEntry.text[2][0].substring(5, 7) + aLogEntry.text[2][0].substring(8, 10));
      Integer.parseInt(aLogEntry.text[3][0].substring(0, 2)
                   + aLogEntry.text[3][0].substring(3, 5) + aLogEntry.text[3][0].substring(6, 8));
      closeFile(aLogViewerParm);
      return true;
    } catch (Exception e) {
    }
    aLogViewerParm.setFileType("Other");
    closeFile(aLogViewerParm);
    return true;
  }

  @Override
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    try {
      // Get the logViewer directory path.
      String applicationDirectory = null;
      applicationDirectory = config.getServletContext().getInitParameter("moduleLogViewerDirectory");
      if (applicationDirectory != null) {
        IAF_APPLICATION_DIRECTORY = applicationDirectory;
      }

      System.out.println(this.getClass().getName() + " - IafLogViewer.properties file found.");
    } catch (Exception e) {
      System.out.println(this.getClass().getName() + " - IafLogViewer.properties file not found.");
    }
  }
}
