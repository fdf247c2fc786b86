package com.wellatec.u90.iaf.logviewer.secure.servlets;

import com.wellatec.u90.iaf.configuration.ConfigurationPropertiesHelper;
import com.wellatec.u90.iaf.utility.IafUtility;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;

public class LogViewer extends HttpServlet {

  private IafUtility aIafUtility;

  private static String IAF_APPLICATION_DIRECTORY = "";

  /** Locate the requested file in the directories serviced for the selected listbox content,
  *   unzipping it first when only a zip file is found.
  */
  private File findFile(LogViewerParm aLogViewerParm) {
    String[][] directories = new String[0][0];
    if (aLogViewerParm.getListboxContent().equalsIgnoreCase("log")) {
      // The user is requesting a log-based file.
      try {
        directories = ConfigurationPropertiesHelper.GetLogDirectoriesToService(IAF_APPLICATION_DIRECTORY);
        }
      catch (Exception e) {
        aLogViewerParm.setStatusInfoMsg1( "ERROR - " + e.toString() );
        return null;
        }
      }
    else if (aLogViewerParm.getListboxContent().equalsIgnoreCase("config")) {
      // The user is requesting a configuration file.
      directories = ConfigurationPropertiesHelper.GetConfigDirectoriesToService(this.getClassLoader());
      }
    else {
      //--- Retrieve all jar files made available in the class loader using Config package API.
      //--- Filter the jars and extract their directories.
      Vector jarFullFilenames = ConfigurationPropertiesHelper.GetClasspathJars(this.getClassLoader());
      Vector filteredFullFilenames = filterJarFilenames( jarFullFilenames );
      final String[][] filteredJarDirectories = extractDirectoryNames( filteredFullFilenames );
      directories = filteredJarDirectories;
      }
    //--- Determine which directory contains the file, if any.
    String fullFilename = "";
    File   aFile = null;
    for ( int i = 0; i < directories.length; i++ ) {
      try {
        if ( directories[i][0] == null ) {
          continue;
          }

        // Appended the filename to the directory name to create a full filename
        fullFilename = directories[i][0] + aLogViewerParm.getFilename();
        aFile = new File(fullFilename);
        if (!isWithinDirectory(directories[i][0], aFile)) {
          aFile = null;
          continue;
          }
        if (aFile.exists()) {
          // Strip the trailing '/' for proper display
          aLogViewerParm.setFileDirectory(
              directories[i][0].substring(0, directories[i][0].length() - 1));
          // Check to see if the file is a zip file. If yes, it needs to be unzip and deleted.
          if ( aLogViewerParm.getFilename().toLowerCase().indexOf(".zip") != -1 ) {
            aLogViewerParm = unzipAndDeleteFileSelection( aLogViewerParm, aFile );
            // Try to process the unzipped file
            fullFilename = directories[i][0] + aLogViewerParm.getFilename();
            aFile = new File(fullFilename);
            if (!isWithinDirectory(directories[i][0], aFile)) {
              aFile = null;
              }
            }
          break;
          }

        }
      catch (Exception e) {}
      } // for-loop
    // Check to see if the file name exists with the same file name but
    // with a .zip extension.
    if ( (aFile == null) || (!aFile.exists()) ) {
      // Try to replace the .log with a .zip
      int p = aLogViewerParm.getFilename().toLowerCase().indexOf(".log");
      if (p != -1) {
        String zipFilename = aLogViewerParm.getFilename().substring(0, p) + ".zip";
        for ( int i = 0; i < directories.length; i++ ) {
          try {
            if ( directories[i][0] == null ) {
              continue;
              }
            fullFilename = directories[i][0] + zipFilename;
            aFile = new File(fullFilename);
            if (!isWithinDirectory(directories[i][0], aFile)) {
              aFile = null;
              continue;
              }
            if (aFile.exists()) {
              aLogViewerParm.setFileDirectory(
                  directories[i][0].substring(0, directories[i][0].length() - 1));
              // Update the filename value in the Log Viewer Parm object with name of the zipfile
              aLogViewerParm.setFilename(zipFilename);
              aLogViewerParm = unzipAndDeleteFileSelection( aLogViewerParm, aFile );
              // Try to process the unzipped file
              fullFilename = directories[i][0] + aLogViewerParm.getFilename();
              aFile = new File(fullFilename);
              if (!isWithinDirectory(directories[i][0], aFile)) {
                aFile = null;
                }
              break;
              }
            }
          catch (Exception e) {}
          } // for-loop
        } // if int p != -1
      } // if file doesn't exist

    // Test for non-existent files.
    if ( (aFile == null) || (!aFile.exists()) ) {
      aLogViewerParm.setStatusInfoMsg1("ERROR - File '" + aLogViewerParm.getFilename() + "' not found.");
      return null;
      }

    // Record the size of the file found.
    aLogViewerParm.setFileSize( aFile.length() );
    return aFile;
    }

  /** Check that the file resolves to a location inside the given directory. */
  private static boolean isWithinDirectory(String directory, File aFile) throws IOException {
    String base = new File(directory).getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
      }
    return aFile.getCanonicalPath().startsWith(base);
    }

  /*
  *  Print out the table header for Alternate Trace format.
  */
  private void formatAltTraceHeader(LogViewerParm aLogViewerParm) throws IOException {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    out.println("  <tr" + aIafUtility.getHeadBgcolor() + ">");
    out.println("    <th nowrap>");
    out.println("      Date");
    out.println("    </th>");

    out.println("    <th nowrap>");
    out.println("      Time");
    out.println("    </th>");

    out.println("    <th nowrap>");
    out.println("      Thread Id");
    out.println("    </th>");

    out.println("    <th nowrap>");
    out.println("      Message");
    out.println("    </th>");

    out.println("    <th>");
    out.println("      Absolute Rec #");
    out.println("    </th>");

    out.println("    <th>");
    out.println("      Page Log #");
    out.println("    </th>");

    out.println("  </tr>");

    }

  private String formatDirectoryInfo(String[][] directories) {

    StringBuffer buf = new StringBuffer();

    buf.append("\n");
    buf.append("<table border=1 cellpadding=5 align=center>\n");
    buf.append(" <tr>\n");
    buf.append("  <th align=center nowrap colspan=2" + aIafUtility.getHeadBgcolor() + ">Filename Selection Listbox Source Directories</th>\n");
    buf.append(" </tr>\n");
    buf.append(" <tr>\n");
    buf.append("  <th align=center nowrap" + aIafUtility.getHeadBgcolor() + ">How Located</th>\n");
    buf.append("  <th align=center nowrap" + aIafUtility.getHeadBgcolor() + ">Directory Location</th>\n");
    buf.append(" </tr>\n");

    for (int i = 0; i < directories.length; i++) {
      if (directories[i] != null) {
        buf.append(" <tr>\n");
        buf.append("  <td nowrap>" + directories[i][1] + "</td>\n");
        buf.append("  <td nowrap>" + directories[i][0] + "</td>\n");
        buf.append(" </tr>\n");
        }
      }

    buf.append("</table>\n");

    return buf.toString();

    }

  /*
  *  Print out the part of a single log entry for Alternate Trace Format.
  */
  private void formatLogEntryAltTrace(LogViewerParm aLogViewerParm, LogEntry aLogEntry) throws IOException  {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    out.println("  <tr valign=top>");

    // Date
    out.println("    <td nowrap>");
    out.println("    " + aLogEntry.text[0][0].substring(0,10));
    out.println("    </td>");

    // Time
    out.println("    <td nowrap>");
    out.println("    " + aLogEntry.text[0][0].substring(11));
    out.println("    </td>");

    // Thread Id
    out.println("    <td nowrap>");
    out.println("    " + aLogEntry.text[3][0]);
    out.println("    </td>");

    // Message
    out.println("    <td nowrap>");
    for (int j = 0; (j < 200) && (aLogEntry.text[8][j] != null); j++) {
       if ( j == 0 ) {
         out.println("      " + aLogEntry.text[8][j]);
         }
       else {
         out.println("      <br>" + aLogEntry.text[8][j]);
         }
       } // for-loop
    out.println("    </td>");

    // Absolute Record Number
    out.println("    <td align=center>" + (aLogEntry.currAbsoluteRecordNumber - 1) + "</td>");

    // Page Log Number
    out.println("    <td align=center>" + aLogEntry.currFilteredLogNumber + "</td>");

    out.println("  </tr>");

    }

  /*
  *  Print out the part of a single log entry for any non-performance log entry.
  */
  private void formatLogEntryEvent(LogViewerParm aLogViewerParm, LogEntry aLogEntry) throws IOException {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    //---
    //--- Full Log Header.
    //---
    out.println("  <tr" + aIafUtility.getBarBgcolor() + ">");
    out.println("    <td> &nbsp; </td>");
    out.println("    <td width=100%>");
    out.println("      <table width=100%>");
    out.println("        <tr>");
    out.println("          <td align=left nowrap><font" + aIafUtility.getDataFgcolor() + "> Absolute Record Number Range: <b> " + aLogEntry.startAbsoluteRecordNumberThisLog + " - " + (aLogEntry.currAbsoluteRecordNumber - 1) + " </b> </font></td>");
    out.println("          <td align=right nowrap><font" + aIafUtility.getDataFgcolor() + "> Log Number (this page): <b> " + aLogEntry.currFilteredLogNumber + " </b> </font></td>");
    out.println("        </tr>");
    out.println("      </table>");
    out.println("    </td>");
    out.println("  </tr>");

    //---
    //--- Loop to format the key/value pairs of this log.
    //---
    for (int i = 0; (i < 9) && (aLogEntry.key[i] != null); i++) {

       for (int j = 0; (j < 200) && (aLogEntry.text[i][j] != null); j++) {

          out.println("  <tr>");

          //--- Print key (check for wrapping of key).
          out.println("    <th align=left>");
          if ( j == 0 ) {
            out.println("      <font" + aIafUtility.getHeadFgcolor() + " valign=top>" + aLogEntry.key[i] + "</font>");
            }
          else {
            out.println("      <font" + aIafUtility.getHeadFgcolor() + " valign=top></font>");
            }
          out.println("    </th>");

          //--- Print value (could be multi-lines).
          out.println("    <td align=left>");
          out.println("      " + aLogEntry.text[i][j]);
          out.println("    </td>");
          out.println("  </tr>");

          } // for-loop: j

       } // for-loop: i

    }

  /*
  *  Print out the part of a single log entry for of Performance Groups.
  */
  private void formatLogEntryPerformance(LogViewerParm aLogViewerParm, LogEntry aLogEntry) throws IOException {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    // Bring the Application Received date and time up to the
    // beginning columns.
    String date = aLogEntry.text[2][0];
    String time = aLogEntry.text[3][0];
    aLogEntry.text[2][0] = aLogEntry.text[0][0];
    aLogEntry.text[3][0] = aLogEntry.text[1][0];
    aLogEntry.text[0][0] = date;
    aLogEntry.text[1][0] = time;

    // Strips out the package name if the user requested it.
    if (aLogViewerParm.isTruncatePackageName()) {
      // Get the last occurrence of the "." in the value string
      int p = aLogEntry.text[5][0].lastIndexOf(".");
      if (p != -1) {
        // There is a package name to remove. In case the
        // "." is the last character on the string, don't add 1.
        if (aLogEntry.text[5][0].length() > (p+1)) {
          p++;
          }
        aLogEntry.text[5][0] = aLogEntry.text[5][0].substring(p);
        }
      }

    out.println("  <tr>");

    //--- Print out all values for a performance log entry.
    for (int i = 0; (i < 8) && (aLogEntry.text[i][0] != null); i++) {
       // Individual attributes are highlighted for the status of this log entry.
       if (i == 3) {
         if (aLogEntry.text[i][0].equals("S")) {
           out.println("    <td align=center bgcolor=green>");
           }
         else if (aLogEntry.text[i][0].equals("E")) {
           out.println("    <td align=center bgcolor=red>");
           }
         else {
           out.println("    <td align=center>");
           }
         }
       else {
         out.println("    <td nowrap>");
         }

       // Color the font of the status column.
       if (i == 3) {
         if (aLogEntry.text[i][0].equals("s")) {
           out.println("    <font color=green>");
           }
         else if (aLogEntry.text[i][0].equals("e")) {
           out.println("    <font color=red>");
           }
         else {
           out.println("    <font color=black>");
         }
       }

       out.println("      " + aLogEntry.text[i][0]);
       if (i == 3) {
         out.println("    </font>");
         }
       out.println("    </td>");
       }

    //--- Absolute Log Record Number column.
    out.println("     <td align=center>" + (aLogEntry.currAbsoluteRecordNumber - 1) + "</td>");

    //--- Page Log Number column.
    out.println("     <td align=center>" + aLogEntry.currFilteredLogNumber + "</td>");

    out.println("  </tr>");

    }

  private void formatLogEntryPerformanceElapseTime(LogViewerParm aLogViewerParm, LogEntry aStartLogEntry, LogEntry aEndLogEntry, long elapseTime) throws IOException {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    out.println(" <tr>");

    // Keeps the full value when there is no package name to strip.
    String tranId = aEndLogEntry.text[5][0];
    // Strips out the package name if the user requested it.
    if (aLogViewerParm.isTruncatePackageName()) {
      // Get the last occurrence of the "." in the value string
      int p = aEndLogEntry.text[5][0].lastIndexOf(".");
      if (p != -1) {
        // There is a package name to remove. In case the
        // "." is the last character on the string, don't add 1.
        if (aEndLogEntry.text[5][0].length() > (p+1)) {
          p++;
          }
        tranId = aEndLogEntry.text[5][0].substring(p);
        }
      }
    else {
      tranId = aEndLogEntry.text[5][0];
      }

    out.println("  <td nowrap>" + aStartLogEntry.text[2][0] + "</td>");
    out.println("  <td nowrap>" + aStartLogEntry.text[3][0] + "</td>");
    out.println("  <td nowrap>" + aEndLogEntry.text[2][0] + "</td>");
    out.println("  <td nowrap>" + aEndLogEntry.text[3][0] + "</td>");
    out.println("  <th nowrap align=right>" + formatMillis(elapseTime) + "</th>");
    out.println("  <td nowrap>" + aEndLogEntry.text[0][0] + "</td>");
    out.println("  <td nowrap>" + aEndLogEntry.text[4][0] + "</td>");
    out.println("  <td nowrap>" + tranId + "</td>");
    out.println("  <td nowrap>" + aEndLogEntry.text[6][0] + "</td>");
    out.println("  <td nowrap>" + aEndLogEntry.text[7][0] + "</td>");

    out.println("  </tr>");

    }

  /*
  *  Print out the part of a single log entry for Trace Format.
  */
  private void formatLogEntryTrace(LogViewerParm aLogViewerParm, LogEntry aLogEntry) throws IOException {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    //---
    //--- Full Log Header.
    //---
    out.println("  <tr" + aIafUtility.getBarBgcolor() + ">");
    out.println("    <td> &nbsp; </td>");
    out.println("    <td width=100%>");
    out.println("      <table width=100%>");
    out.println("        <tr>");
    out.println("          <td align=left nowrap><font" + aIafUtility.getDataFgcolor() + "> Absolute Record Number Range: <b> " + aLogEntry.startAbsoluteRecordNumberThisLog + " - " + (aLogEntry.currAbsoluteRecordNumber - 1) + " </b> </font></td>");
    out.println("          <td align=right nowrap><font" + aIafUtility.getDataFgcolor() + "> Log Number (this page): <b> " + aLogEntry.currFilteredLogNumber + " </b> </font></td>");
    out.println("        </tr>");
    out.println("      </table>");
    out.println("    </td>");
    out.println("  </tr>");

    //---
    //--- Loop to format the key/value pairs of this log.
    //---
    for (int i = 0; (i < 9) && (aLogEntry.key[i] != null); i++) {

       for (int j = 0; (j < 200) && (aLogEntry.text[i][j] != null); j++) {

          out.println("  <tr>");

          //--- Print key (check for wrapping of key).
          out.println("    <th align=left>");
          if ( j == 0 ) {
            out.println("      <font" + aIafUtility.getHeadFgcolor() + ">" + aLogEntry.key[i] + "</font>");
            }
          else {
            out.println("      <font" + aIafUtility.getHeadFgcolor() + "></font>");
            }
          out.println("    </th>");

          //--- Print value (could be multi-lines).
          out.println("    <td align=left>");
          out.println("      " + aLogEntry.text[i][j]);
          out.println("    </td>");
          out.println("  </tr>");

          } // for-loop: j

       } // for-loop: i

    }

  private String formatMillis(long elapseTime) throws IOException {
    String elapseTimeStr = Long.toString(elapseTime);
    if (elapseTime < 10) {
      // Ensure that a least 2 zeros are pre-fixing
      elapseTimeStr = "00" + elapseTimeStr;
      }
    else if (elapseTime < 100) {
      elapseTimeStr = "0" + elapseTimeStr;
      }
    int l = elapseTimeStr.length();
    String rightStr = elapseTimeStr.substring(l-3);
    String leftStr = null;
    if ( l > 3 ) {
      leftStr = elapseTimeStr.substring(0, l-3);
    } else {
      leftStr = "";
    }
    return (leftStr + "." + rightStr);
  }

  private LogEntry formatPerformanceDateTime(LogEntry aLogEntry) {

    long NUMBER_OF_MILLIS_IN_A_DAY = 1000 * 60 * 60 * 24;
    long daysSince1970 = 0;
    long msSinceMidnight = 0;
    try {
      daysSince1970 = Long.parseLong( aLogEntry.text[2][0] );
      msSinceMidnight = Long.parseLong( aLogEntry.text[3][0] );
    }
    catch (NumberFormatException e) {
      return aLogEntry;
    }
    long msSince1970 = (daysSince1970 * NUMBER_OF_MILLIS_IN_A_DAY) + msSinceMidnight;
    aLogEntry.text[8][0] = Long.toString( msSince1970 );
    String aTimeStamp = new java.sql.Timestamp(msSince1970).toString();
    aLogEntry.text[2][0] = aTimeStamp.substring(0,10);
    aLogEntry.text[3][0] = aTimeStamp.substring(11).trim();
    return aLogEntry;

    }

  /*
  *  Print out the table header for Performance Elapse Time format.
  */
  private void formatPerformanceElapseTimeHeader(LogViewerParm aLogViewerParm) throws IOException {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    out.println("<p>");
    out.println("<table align=center cellspacing=1 cellpadding=1 border=2>");
    out.println(" <tr" + aIafUtility.getHeadBgcolor() + ">");
    out.println("  <th colspan=2 nowrap valign=top>");
    out.println("   Start");
    out.println("  </th>");
    out.println("  <th colspan=2 nowrap valign=top>");
    out.println("   End");
    out.println("  </th>");
    out.println("  <th nowrap rowspan=2>");
    out.println("   Elapse Time<br>(seconds)");
    out.println("  </th>");
    out.println("  <th nowrap valign=bottom rowspan=2>");
    out.println("   Application Id");
    out.println("  </th>");
    out.println("  <th nowrap valign=bottom rowspan=2>");
    out.println("   Thread Id");
    out.println("  </th>");
    out.println("  <th nowrap valign=bottom rowspan=2>");
    out.println("   Tran Id");
    out.println("  </th>");
    out.println("  <th nowrap valign=bottom rowspan=2>");
    out.println("   Tran Name");
    out.println("  </th>");
    out.println("  <th nowrap valign=bottom rowspan=2>");
    out.println("   User");
    out.println("  </th>");
    out.println(" </tr>");
    out.println(" <tr" + aIafUtility.getHeadBgcolor() + ">");
    out.println("  <th nowrap>");
    out.println("   Date");
    out.println("  </th>");
    out.println("  <th nowrap>");
    out.println("   Time");
    out.println("  </th>");
    out.println("  <th nowrap>");
    out.println("   Date");
    out.println("  </th>");
    out.println("  <th nowrap>");
    out.println("   Time");
    out.println("  </th>");
    out.println(" </tr>");

    }

  private void formatPerformanceGroupByData(LogViewerParm aLogViewerParm, boolean totalRow, long unmatchedStarts,  long unmatchedEnds, long matchedPairs, long elapseTime, long minElapseTime, long maxElapseTime, long squaresOfElapseTime, long startTimeMs, long endTimeMs) throws IOException {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    String aTimeStamp = new java.sql.Timestamp(startTimeMs).toString();
    String startDate = aTimeStamp.substring(0,10);
    String startTime = aTimeStamp.substring(11,19);
    aTimeStamp = new java.sql.Timestamp(endTimeMs).toString();
    String endDate = aTimeStamp.substring(0,10);
    String endTime = aTimeStamp.substring(11,19);

    long mean = 0;
    double variance = 0;
    long stdDev = 0;
    if ( matchedPairs > 0 ) {
      mean = elapseTime/matchedPairs;
      variance = ((double) squaresOfElapseTime/matchedPairs) - Math.pow(((double) elapseTime/matchedPairs),2);
      stdDev = (long) Math.sqrt( variance );
      }

    if (totalRow)
      out.println(" <tr" + aIafUtility.getHeadBgcolor() + ">");
    else
      out.println(" <tr>");
    out.println("  <td nowrap>" +   startDate + "</td>");
    out.println("  <td nowrap>" +   startTime + "</td>");
    out.println("  <td nowrap>" +   endDate + "</td>");
    out.println("  <td nowrap>" +   endTime + "</td>");
    out.println("  <td nowrap align=right>" +matchedPairs + "</td>");
    out.println("  <td nowrap align=right>" + formatMillis(elapseTime) + "</td>");
    out.println("  <td nowrap align=right>" + formatMillis(minElapseTime) + "</td>");
    out.println("  <td nowrap align=right>" + formatMillis(maxElapseTime) + "</td>");
    out.println("  <td nowrap align=right>" + formatMillis(mean) + "</td>");
    out.println("  <td nowrap align=right>" + formatMillis(stdDev) + "</td>");
    out.println("  </tr>");

    return;
    }

  /*
  *  Print out the table header for Performance Grouping format.
  */
  private void formatPerformanceGroupByHeader(LogViewerParm aLogViewerParm) throws IOException {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    out.println("<p>");
    out.println("<table align=center cellspacing=1 cellpadding=1 border=2>");
    out.println(" <tr" + aIafUtility.getHeadBgcolor() + ">");
    out.println("  <th colspan=2 nowrap valign=bottom>");
    out.println("   Start");
    out.println("  </th>");
    out.println("  <th colspan=2 nowrap valign=bottom>");
    out.println("   End");
    out.println("  </th>");
    out.println("  <th nowrap valign=bottom rowspan=2>");
    out.println("   Matched<br>Pairs");
    out.println("  </th>");
    out.println("  <th nowrap valign=bottom rowspan=2>");
    out.println("   Elapse Time<br>(seconds)");
    out.println("  </th>");
    out.println("  <th nowrap rowspan=2>");
    out.println("   Minimum<br>Elapse Time<br>(seconds)");
    out.println("  </th>");
    out.println("  <th nowrap rowspan=2>");
    out.println("   Maximum<br>Elapse Time<br>(seconds)");
    out.println("  </th>");
    out.println("  <th nowrap rowspan=2>");
    out.println("   Mean<br>Elapse Time<br>(seconds)");
    out.println("  </th>");
    out.println("  <th nowrap rowspan=2>");
    out.println("   Standard<br>Deviation<br>(seconds)");
    out.println("  </th>");
    out.println(" </tr>");
    out.println(" <tr" + aIafUtility.getHeadBgcolor() + ">");
    out.println("  <th nowrap>");
    out.println("   Date");
    out.println("  </th>");
    out.println("  <th nowrap>");
    out.println("   Time");
    out.println("  </th>");
    out.println("  <th nowrap>");
    out.println("   Date");
    out.println("  </th>");
    out.println("  <th nowrap>");
    out.println("   Time");
    out.println("  </th>");
    out.println(" </tr>");

    }

}
