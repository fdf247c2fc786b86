package com.wellatec.u90.iaf.logviewer.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;

public class LogViewer extends HttpServlet {

    private IafUtility aIafUtility;

    private void showFileTypeEvent(LogViewerParm aLogViewerParm) throws IOException {
        ServletOutputStream out = aLogViewerParm.getServletOutputStream();
        if (!openFile(aLogViewerParm)) {
            aLogViewerParm.setFileType("NotFound");
            return;
        }

        checkShowLastChars(aLogViewerParm);
        LogEntry aLogEntry = new LogEntry();
        int logEntriesPerPage = setThisLogRange(aLogViewerParm, aLogEntry);

        out.println("<table cellspacing=0 cellpadding=0 border=0>"); // Start an inner table

        BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
        aLogEntry.aLine = aBufferedReader.readLine();
        aLogEntry.currAbsoluteRecordNumber++;
        while (aLogEntry.aLine != null && aLogEntry.aLine.trim().length() == 0) {
            aLogEntry.aLine = aBufferedReader.readLine();
            aLogEntry.currAbsoluteRecordNumber++;
        }

        // Skip forward to the starting record
        while (aLogEntry.aLine != null && aLogEntry.currAbsoluteRecordNumber < aLogEntry.startAbsoluteRecordNumber) {
            aLogEntry.currAbsoluteRecordNumber++;
            aLogEntry.aLine = aBufferedReader.readLine();
        }

        while (aLogEntry.aLine != null && aLogEntry.currFilteredLogNumber < logEntriesPerPage) {

            aLogEntry = buildLogEntryEvent(aBufferedReader, aLogEntry);
            if (aLogEntry.key[0] == null) {
                break;
            }

            if (meetsFilterCriteriaEvent(aLogViewerParm, aLogEntry)) {
                formatLogEntryEvent(aLogViewerParm, aLogEntry);
            }
        }

        if (aLogEntry.currFilteredLogNumber > 0) {
            out.println("  <tr" + aIafUtility.getBarBgcolor() + ">");
            out.println("    <th colspan=2>");
            out.println("      &nbsp;");
            out.println("    </th>");
            out.println("  </tr>");
        }
        out.println("</table>"); // End an inner table

        aLogViewerParm.setStatusInfoMsg1("Number of log entries displayed that met your selection criteria = " + aLogEntry.currFilteredLogNumber);
        aLogViewerParm.setStatusInfoMsg2("Number of file records read = " + (aLogEntry.currAbsoluteRecordNumber - 1));
        if (aLogEntry.aLine != null && aLogEntry.key[0] != null) {
            aLogViewerParm.setEOF(false);
        } else {
            aLogViewerParm.setStatusInfoMsg3("End of File reached.");
            aLogViewerParm.setEOF(true);
        }
        closeFile(aLogViewerParm);

        setNextLogRange(aLogViewerParm, aLogEntry);

    }

    private void showFileTypeOther(LogViewerParm aLogViewerParm) throws IOException {
        ServletOutputStream out = aLogViewerParm.getServletOutputStream();
        if (!openFile(aLogViewerParm)) {
            aLogViewerParm.setFileType("NotFound");
            return;
        }

        checkShowLastChars(aLogViewerParm);
        LogEntry aLogEntry = new LogEntry();
        checkStartAtRecord(aLogViewerParm, aLogEntry);
        int logEntriesPerPage = setThisLogRange(aLogViewerParm, aLogEntry);

        BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
        aLogEntry.aLine = aBufferedReader.readLine();
        aLogEntry.currAbsoluteRecordNumber++;
        while (aLogEntry.aLine != null && aLogEntry.aLine.trim().length() == 0) {
            aLogEntry.aLine = aBufferedReader.readLine();
            aLogEntry.currAbsoluteRecordNumber++;
        }

        // Skip forward to the starting record
        while (aLogEntry.aLine != null && aLogEntry.currAbsoluteRecordNumber < aLogEntry.startAbsoluteRecordNumber) {
            aLogEntry.aLine = aBufferedReader.readLine();
            aLogEntry.currAbsoluteRecordNumber++;
        }

        out.println("<pre>");
        aLogEntry.startAbsoluteRecordNumber = 0;
        while (aLogEntry.aLine != null && aLogEntry.currFilteredLogNumber < logEntriesPerPage) {

            if (meetsFilterCriteriaOther(aLogViewerParm, aLogEntry)) {
                encodeTags(aLogEntry); // Encode any < and > symbols in case we are showing the XML or HTML
                if (
                        ! ((aLogViewerParm.getText().length() > 0) &&
                        (aLogViewerParm.getFilterType().equalsIgnoreCase("showOnly") || aLogViewerParm.getFilterType().equalsIgnoreCase("showNot")))
                ) {
                    out.println(aLogEntry.aLine);  // Display the line as is, without any markup, when NOT showing only the selected text
                } else {
                    out.println("<b>Record #" + aLogEntry.currAbsoluteRecordNumber + "</b> - " + aLogEntry.aLine);
                    // Otherwise, prepend each log entry with the record number for easier searching
                }
                aLogEntry.currFilteredLogNumber++;
            }
            aLogEntry.aLine = aBufferedReader.readLine();
            aLogEntry.currAbsoluteRecordNumber++;
        }

        if (aLogEntry.endAbsoluteRecordNumber == 1) {
            aLogEntry.endAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;
        }
        out.println("</pre>");
        if (aLogViewerParm.getShowLastChars() > 0) {
            aLogViewerParm.setStatusInfoMsg1("Last " + aLogEntry.currFilteredLogNumber + " records displayed.");
        } else {
            if (aLogEntry.currFilteredLogNumber > 0) {
                aLogViewerParm.setStatusInfoMsg1("Records " + aLogEntry.startAbsoluteRecordNumber + " - " + aLogEntry.endAbsoluteRecordNumber + " displayed. (" + aLogEntry.currFilteredLogNumber + " records)");
            } else {
                aLogViewerParm.setStatusInfoMsg1("0 records displayed.");
            }
        }
        if (aLogEntry.aLine == null) {
            aLogViewerParm.setStatusInfoMsg3("End of File reached.");
            aLogViewerParm.setEOF(true);
        } else {
            aLogViewerParm.setEOF(false);
        }
        closeFile(aLogViewerParm);

        setNextLogRange(aLogViewerParm, aLogEntry);

    }

    private void showFileTypePerformanceConnections(LogViewerParm aLogViewerParm) throws IOException {
        ServletOutputStream out = aLogViewerParm.getServletOutputStream();
        if (!openFile(aLogViewerParm)) {
            aLogViewerParm.setFileType("NotFound");
            return;
        }

        LogEntry aLogEntry = new LogEntry();
        int logEntriesPerPage = 999999999; // We should always be seeing all the open connections - no paging if long list
        aLogEntry.startAbsoluteRecordNumber = 1;

        BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
        aLogEntry.aLine = aBufferedReader.readLine();
        aLogEntry.currAbsoluteRecordNumber++;
        while (aLogEntry.aLine != null && aLogEntry.aLine.trim().length() == 0) {
            aLogEntry.aLine = aBufferedReader.readLine();
            aLogEntry.currAbsoluteRecordNumber++;
        }

        int i;
        if (aLogEntry.aLine != null) {
            formatPerformanceHeader(aLogViewerParm);
        }

        Vector openConnections = new Vector();
        LogEntry newLogEntry;

        while (aLogEntry.aLine != null && aLogEntry.currFilteredLogNumber < logEntriesPerPage) {

            i = aLogEntry.aLine.indexOf("\tConnectionId: ");
            if (i > -1) {
                i = i + 15;
                if (aLogEntry.aLine.indexOf("configureItocConnection()") > -1 ||
                        aLogEntry.aLine.indexOf("configureSapConnection()") > -1 ||
                        aLogEntry.aLine.indexOf("acquireJdbcConnection()") > -1) {
                    // The open ConnectionId has been found. So save off the String of this line so that we can pick up the info on the next read.
                    if (i < aLogEntry.aLine.length()) {
                        newLogEntry = new LogEntry();
                        newLogEntry.connectionId = aLogEntry.aLine.substring(i).trim();
                        newLogEntry.key = aLogEntry.key;
                        newLogEntry.text = aLogEntry.text;
                        newLogEntry.aLine = aLogEntry.aLine;
                        newLogEntry.currAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;
                        newLogEntry.startAbsoluteRecordNumber = aLogEntry.startAbsoluteRecordNumber;
                        newLogEntry.currFilteredLogNumber = aLogEntry.currFilteredLogNumber;
                        newLogEntry.startAbsoluteRecordNumberThisLog = aLogEntry.startAbsoluteRecordNumberThisLog;
                        openConnections.addElement(newLogEntry);
                    }
                } else if (
                        aLogEntry.aLine.indexOf("closeItocRuntimeContext()") > -1 ||
                                aLogEntry.aLine.indexOf("closeSapRuntimeContext()") > -1 ||
                                aLogEntry.aLine.indexOf("closeJdbcConnection()") > -1) {
                    // if there are open connections in the openConnections Vector, then check to see if this line is
                    // closing one of the saved connections.
                    // If so, then remove it from the openConnections Vector to indicate that it is no longer open.
                    if (i < aLogEntry.aLine.length()) {
                        String connectionId = aLogEntry.aLine.substring(i).trim();
                        for (int j = 0; j < openConnections.size(); j++) {
                            newLogEntry = (LogEntry) openConnections.elementAt(j);
                            if (newLogEntry.connectionId.equalsIgnoreCase(connectionId)) {
                                openConnections.removeElementAt(j);
                                break;
                            }
                        }
                    }
                }
            }

            aLogEntry.aLine = aBufferedReader.readLine();
            aLogEntry.currAbsoluteRecordNumber++;
        }
        int currAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;

        for (i = 0; i < openConnections.size(); i++) {
            aLogEntry = (LogEntry) openConnections.elementAt(i);
            aLogEntry.currFilteredLogNumber = i;
            aLogEntry = buildLogEntryPerformance(aBufferedReader, aLogEntry);
            if (meetsFilterCriteriaPerformance(aLogViewerParm, aLogEntry)) {
                formatLogEntryPerformance(aLogViewerParm, aLogEntry);
            }
        }
        out.println("</table>");

        aLogViewerParm.setStatusInfoMsg1("Number of log entries displayed that met your selection criteria = " + aLogEntry.currFilteredLogNumber);
        aLogViewerParm.setStatusInfoMsg2("Number of file records read = " + (currAbsoluteRecordNumber - 1));
        if (aLogEntry.aLine == null) {
            aLogViewerParm.setStatusInfoMsg3("End of File reached.");
            aLogViewerParm.setEOF(true);
        } else {
            aLogViewerParm.setEOF(false);
        }
        closeFile(aLogViewerParm);

        setNextLogRange(aLogViewerParm, aLogEntry);

    }

    private void showFileTypePerformanceElapse(LogViewerParm aLogViewerParm) throws IOException {
        ServletOutputStream out = aLogViewerParm.getServletOutputStream();
        if (!openFile(aLogViewerParm)) {
            aLogViewerParm.setFileType("NotFound");
            return;
        }

        LogEntry aLogEntry = new LogEntry();
        aLogEntry.startAbsoluteRecordNumber = 1;

        BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
        aLogEntry.aLine = aBufferedReader.readLine();
        aLogEntry.currAbsoluteRecordNumber++;
        while (aLogEntry.aLine.trim().length() == 0) {
            aLogEntry.aLine = aBufferedReader.readLine();
            aLogEntry.currAbsoluteRecordNumber++;
        }

        long allStartTimeMs = 0;
        long allEndTimeMs = 0;
        long allUnmatchedStarts = 0;
        long allUnmatchedEnds = 0;
        long allMatchedPairs = 0;
        long allMinElapseTime = Long.MAX_VALUE;
        long allMaxElapseTime = 0;
        long allElapseTime = 0;
        long allSquaresOfElapseTime = 0;
        Hashtable startRecords = new Hashtable();
        LogEntry aStartLogEntry;

        String startRecordKey;
        while (aLogEntry.aLine != null) {

            aLogEntry = buildLogEntryPerformance(aBufferedReader, aLogEntry);
            if (meetsFilterCriteriaPerformance(aLogViewerParm, aLogEntry)) {

                if (aLogEntry.text[7][0].indexOf("ConnectionId:") != -1) {
                    startRecordKey = aLogEntry.text[4][0] + aLogEntry.text[5][0] + aLogEntry.text[7][0];
                } else {
                    startRecordKey = (aLogEntry.text[4][0] + aLogEntry.text[5][0] + aLogEntry.text[6][0]);
                }

                if (aLogEntry.text[1][0].equalsIgnoreCase("S")) {
                    aStartLogEntry = new LogEntry();
                    aStartLogEntry.key = aLogEntry.key;
                    aStartLogEntry.text = aLogEntry.text;
                    aStartLogEntry.aLine = aLogEntry.aLine;
                    aStartLogEntry.currAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;
                    aStartLogEntry.startAbsoluteRecordNumber = aLogEntry.startAbsoluteRecordNumber;
                    aStartLogEntry.currFilteredLogNumber = aLogEntry.currFilteredLogNumber;
                    aStartLogEntry.startAbsoluteRecordNumberThisLog = aLogEntry.startAbsoluteRecordNumberThisLog;

                    startRecords.put(startRecordKey, aStartLogEntry);
                } else {
                    aStartLogEntry = (LogEntry) startRecords.get(startRecordKey);
                    if (aStartLogEntry == null) {
                        allUnmatchedEnds++;
                        continue;
                    }

                    long elapseTime = calcElapseTime(aLogViewerParm, aStartLogEntry, aLogEntry);
                    if (elapseTime >= aLogViewerParm.getMinimumElapseTime()) {
                        if (allStartTimeMs == 0) {
                            allStartTimeMs = Long.parseLong(aLogEntry.text[8][0]);
                        }
                        allMatchedPairs++;
                        allElapseTime = allElapseTime + elapseTime;
                        allSquaresOfElapseTime = allSquaresOfElapseTime + (long) Math.pow(elapseTime, 2);
                        if (elapseTime < allMinElapseTime && elapseTime > 0) {
                            allMinElapseTime = elapseTime;
                        }
                        if (elapseTime > allMaxElapseTime) {
                            allMaxElapseTime = elapseTime;
                        }

                        if (allMatchedPairs == 1) { // On the first pair that meets the elapse time criteria,
                            // display the detail heading and header
                            out.println("<center><h2>Elapse Time Detail</h2></center>");
                            formatPerformanceElapseTimeHeader(aLogViewerParm);
                        }

                        formatLogEntryPerformanceElapseTime(aLogViewerParm, aStartLogEntry, aLogEntry, elapseTime);
                    } else {
                        aLogEntry.currFilteredLogNumber = aLogEntry.currFilteredLogNumber - 2;
                        // Don't count the pair in the filteredLogNumber if we aren't displaying it
                    }
                    startRecords.remove(startRecordKey);

                } // if (aLogEntry.text[1][0].equalsIgnoreCase("S"))
            } // if meetsFilterCriteriaPerformance
        } // while
        if (allMatchedPairs > 0) {
            out.println("</table>");
        }

        if (allMinElapseTime == Long.MAX_VALUE) {
            allMinElapseTime = 0;
        }
        allEndTimeMs = Long.parseLong(aLogEntry.text[8][0]);
        allUnmatchedStarts = startRecords.size();
        // The summary table holding the totals
        out.println("<center><h2>Summary Totals</h2></center>");
        formatPerformanceGroupByHeader(aLogViewerParm);
        formatPerformanceGroupByData(aLogViewerParm, false, allUnmatchedStarts, allUnmatchedEnds, allMatchedPairs, allElapseTime, allMinElapseTime, allMaxElapseTime, allSquaresOfElapseTime, allStartTimeMs, allEndTimeMs);
        out.println("</table>");

        aLogViewerParm.setStatusInfoMsg1("Number of log entries processed that met your selection criteria = " + aLogEntry.currFilteredLogNumber);
        aLogViewerParm.setStatusInfoMsg2("Number of file records read = " + (aLogEntry.currAbsoluteRecordNumber - 1));
        if (aLogEntry.aLine == null) {
            aLogViewerParm.setStatusInfoMsg3("End of File reached.");
            aLogViewerParm.setEOF(true);
        } else {
            aLogViewerParm.setEOF(false);
        }
        closeFile(aLogViewerParm);

        // Stop the logs from advancing any further since we do all the processing in this single screen
        aLogEntry.startAbsoluteRecordNumber = 0;
        aLogEntry.currAbsoluteRecordNumber = 0;
        setNextLogRange(aLogViewerParm, aLogEntry);

    }
}
