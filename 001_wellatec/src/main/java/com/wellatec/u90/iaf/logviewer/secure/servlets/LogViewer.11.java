package com.wellatec.u90.iaf.logviewer.secure.servlets;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;

public class LogViewer extends HttpServlet
{
  ///////////////////////////////////////////////////////////////////////////////////////////
  ///		handle a file that contains performance records
  ///
  ///		aLogViewerParm: holds parameters
  ///
  ///////////////////////////////////////////////////////////////////////////////////////////
  private void showFileTypePerformanceGroup(LogViewerParm aLogViewerParm)
    throws IOException
  {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();
    Vector allGroupsByInterval = null;
    final int GROUP_START_TIME_MS           = 0;
    final int GROUP_END_TIME_MS             = 1;
    final int GROUP_MATCHED_PAIRS           = 2;
    final int GROUP_MIN_ELAPSE_TIME         = 3;
    final int GROUP_MAX_ELAPSE_TIME         = 4;
    final int GROUP_ELAPSE_TIME             = 5;
    final int GROUP_SQUARES_OF_ELAPSE_TIME  = 6;
    if (aLogViewerParm.getReportTypeGFormat().equals("C"))
    {
      allGroupsByInterval = new Vector();
    }
    if (!openFile(aLogViewerParm))
    {
      aLogViewerParm.setFileType("NotFound");
      return;
    }

    int      i;
    LogEntry aLogEntry = new LogEntry();
    aLogEntry.startAbsoluteRecordNumber = 1; // this starts at 1 because
                                             // it is the number of the next record that will be read
                                             // not the number of the record last read
    BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
    aLogEntry.aLine = aBufferedReader.readLine();
    aLogEntry.currAbsoluteRecordNumber++;
    while (aLogEntry.aLine != null && aLogEntry.aLine.trim().length() == 0) // ignore an initial empty line
    {
      aLogEntry.aLine = aBufferedReader.readLine();
      aLogEntry.currAbsoluteRecordNumber++;
    }
    long   allStartTimeMs             = 0;
    long   allEndTimeMs               = 0;
    long   allMatchedPairs            = 0;
    long   allMinElapseTime           = Long.MAX_VALUE;
    long   allMaxElapseTime           = 0;
    long   allElapseTime              = 0;
    long   allSquaresOfElapseTime     = 0;

    long   groupStartTimeMs           = 0;
    long   groupEndTimeMs             = 0;
    long   groupByIntervalMs          = 0;
    if (aLogViewerParm.getGroupByInterval() > 0)
    {
      groupByIntervalMs = aLogViewerParm.getGroupByInterval() * 60 * 1000; // number of ms in this interval
    }
    else // group all records together as one group into one interval
    {
      groupEndTimeMs = Long.MAX_VALUE;
    }
    long   groupMatchedPairs          = 0;
    long   groupMinElapseTime         = Long.MAX_VALUE;
    long   groupMaxElapseTime         = 0;
    long   groupElapseTime            = 0;
    long   groupSquaresOfElapseTime   = 0;

    Hashtable startRecords = new Hashtable(); // this stores the starts of entrypoints read into memory.
                                              // This is needed when the starts are far apart from
                                              // the end records.
    Vector unmatchedEndRecords = new Vector(); // any end records without starts
    if (aLogViewerParm.getReportTypeGFormat().equals("H"))
    {
      out.println("<center><h2>Group Data</h2></center>");
      formatPerformanceGroupByHeader(aLogViewerParm);
    }
    String startRecordKey = null;
    LogEntry aStartLogEntry = null;
    LogEntry aEndLogEntry   = null;
    /////////////////
    // read all the records,
    // combining the starts and ends of entrypoints together.
    //
    /////////////////
    while (aLogEntry.aLine != null)
    {
      aLogEntry = buildLogEntryPerformance(aBufferedReader, aLogEntry);
      if (meetsFilterCriteriaPerformance(aLogViewerParm, aLogEntry))
      {
        // process this record, since it met the selection criteria above

        // calc the ID used as the key for matching this start to its end record.
        // NOTE: start with assumption that this record must not have a connection ID.
        // otherwise, we must build the key in a different manner.
        //
        if (aLogEntry.text[7][0].indexOf("ConnectionId:") != -1) // we found a Connection ID in the end message,
                                                   // so use it instead of the ThreadID.
        {
          // Connection ID should be unique to this socket, so use that
          // as the key + entrypoint name.
          //
          startRecordKey = aLogEntry.text[4][0] + // entrypoint name
                           aLogEntry.text[5][0] +   // entrypoint operation
                           aLogEntry.text[7][0]; // Connection ID
        }
        else
        {
          // assume thread ID, if no connection ID, is also unique to any entrypoint
          startRecordKey = aLogEntry.text[4][0] + // entrypoint name
                           aLogEntry.text[5][0] +   // entrypoint operation
                           aLogEntry.text[6][0];    // Thread ID

        }
        if (aLogEntry.text[1][0].equalsIgnoreCase("S")) // "S" means this record is a start record,
                                                    // hold in memory for future matching
        {
          aStartLogEntry = (LogEntry)aLogEntry.clone(); // must do this to get a separate non-shared object
          startRecords.put(startRecordKey, aStartLogEntry);
          continue; // don't do any more processing.  simply read the next record
                    // and hope to match it up later
        }
        else // a record exists to act on
        {
          aStartLogEntry = (LogEntry)startRecords.get(startRecordKey); // try to match this start to its end
          if (aStartLogEntry == null)
          {
            aEndLogEntry = (LogEntry)aLogEntry.clone(); // no start was found for this end record
            unmatchedEndRecords.addElement(aEndLogEntry);
          }
          else
          {
            startRecords.remove(startRecordKey);
            long elapseTime = calcElapseTime(aLogViewerParm, aStartLogEntry, aLogEntry); // elapse time for this pair
            long aLogEntryEndTimeMs = Long.parseLong(aLogEntry.text[8][0]);
            // determine initial start/end time for each group,
            // but then we must stay with this beg/end time period even if other records
            // are encountered before the end.
            //
            if (groupStartTimeMs == 0)
            {
              groupStartTimeMs = (groupByIntervalMs > 0)
                  ? (aLogEntryEndTimeMs / groupByIntervalMs) * groupByIntervalMs // give me the beg of this interval time
                  : aLogEntryEndTimeMs; // one group for all records starts at the first one
            }
            if (groupEndTimeMs == 0)
            {
              groupEndTimeMs = groupStartTimeMs + groupByIntervalMs; // give me the end of this interval time
            }
            allEndTimeMs = groupEndTimeMs;
            // check if we must output this interval up to a point because a new interval has started
            if (Long.parseLong(aLogEntry.text[8][0]) > groupEndTimeMs)
            {
              // we are no longer in this interval. start a new interval.
              if (aLogViewerParm.getReportTypeGFormat().equals("H"))
              {
                formatPerformanceGroupByData(aLogViewerParm, false, 0, 0, groupMatchedPairs,
                                groupElapseTime, groupMinElapseTime, groupMaxElapseTime,
                                groupSquaresOfElapseTime, groupStartTimeMs, groupEndTimeMs);
              }
              else if (aLogViewerParm.getReportTypeGFormat().equals("C"))
              {
                long []groupByInterval = new long[7];
                groupByInterval[GROUP_START_TIME_MS        ] = groupStartTimeMs;
                groupByInterval[GROUP_END_TIME_MS          ] = groupEndTimeMs;
                groupByInterval[GROUP_MATCHED_PAIRS        ] = groupMatchedPairs;
                groupByInterval[GROUP_MIN_ELAPSE_TIME      ] = groupMinElapseTime;
                groupByInterval[GROUP_MAX_ELAPSE_TIME      ] = groupMaxElapseTime;
                groupByInterval[GROUP_ELAPSE_TIME          ] = groupElapseTime;
                groupByInterval[GROUP_SQUARES_OF_ELAPSE_TIME  ] = groupSquaresOfElapseTime;
                allGroupsByInterval.addElement(groupByInterval);
              }
              allStartTimeMs = (allStartTimeMs == 0) ? groupStartTimeMs : allStartTimeMs;  // if first ever interval, set its start time
              allElapseTime          += groupElapseTime;
              allSquaresOfElapseTime += groupSquaresOfElapseTime;
              allMinElapseTime       = (groupMinElapseTime < allMinElapseTime) && (groupMinElapseTime > 0) ? groupMinElapseTime : allMinElapseTime;
              allMaxElapseTime       = (groupMaxElapseTime > allMaxElapseTime) ? groupMaxElapseTime : allMaxElapseTime;
              // reset all the counters
              groupStartTimeMs           = 0;
              groupEndTimeMs             = 0;
              groupMatchedPairs          = 0;
              groupMinElapseTime         = Long.MAX_VALUE;
              groupMaxElapseTime         = 0;
              groupElapseTime            = 0;
              groupSquaresOfElapseTime   = 0;
            }
            allMatchedPairs++;
            groupMatchedPairs++;
            groupElapseTime        += elapseTime;
            groupSquaresOfElapseTime += (long)Math.pow(elapseTime, 2);
            groupMinElapseTime     = (elapseTime < groupMinElapseTime)  && (elapseTime > 0) ? elapseTime : groupMinElapseTime;
            groupMaxElapseTime     = (elapseTime > groupMaxElapseTime) ? elapseTime : groupMaxElapseTime;

          } // end if the start to this end was found
        }
      } // end if this record meets the selection criteria for this report
    } // end while more records are being read
    if (aLogViewerParm.getReportTypeGFormat().equals("H"))
    {
      // output the last interval's stats if we read at least one matched pair in it
      if (groupMatchedPairs > 0)
      {
        allStartTimeMs = (allStartTimeMs == 0) ? groupStartTimeMs : allStartTimeMs;  // if first ever interval, set its start time
        allElapseTime          += groupElapseTime;
        allSquaresOfElapseTime += groupSquaresOfElapseTime;
        allMinElapseTime       = (groupMinElapseTime < allMinElapseTime) && (groupMinElapseTime > 0) ? groupMinElapseTime : allMinElapseTime;
        allMaxElapseTime       = (groupMaxElapseTime > allMaxElapseTime) ? groupMaxElapseTime : allMaxElapseTime;
        // use the log entry end time if all records were grouped into one interval.
        // otherwise, the interval end time stays as the end time.
        groupEndTimeMs = (groupEndTimeMs == Long.MAX_VALUE) ? Long.parseLong(aLogEntry.text[8][0]) : groupEndTimeMs;
        formatPerformanceGroupByData(aLogViewerParm, false, 0, 0, groupMatchedPairs,
                            groupElapseTime, groupMinElapseTime, groupMaxElapseTime,
                            groupSquaresOfElapseTime, groupStartTimeMs, groupEndTimeMs);
      }
      // output total stats and close group by table
      formatPerformanceGroupByData(aLogViewerParm, true, 0, 0, allMatchedPairs,
                            allElapseTime, allMinElapseTime, allMaxElapseTime,
                            allSquaresOfElapseTime, allStartTimeMs, allEndTimeMs);
      // close group by table
      out.println("</table>");
      // output unmatched start table records
      if (startRecords.size() > 0)
      {
        Enumeration e = startRecords.elements();
        Vector unmatchedStartRecords = new Vector(startRecords.size());
        while (e.hasMoreElements())
        {
          aLogEntry = (LogEntry)e.nextElement();
          unmatchedStartRecords.addElement(aLogEntry);
        }
        // must output start records in timestamp order
        out.println("<center>");
        out.println("<h2>Unmatched Start Records");
        out.println(" &nbsp;(" + unmatchedStartRecords.size() + ")</h2>"); // also output how many records
        out.println("</center>");
        formatPerformanceHeader(aLogViewerParm);
        while (unmatchedStartRecords.size() > 0)
        {
          long minTimeStamp = Long.MAX_VALUE;
          long thisTimeStamp = Long.MAX_VALUE;
          int minIndex = 0;
          for (i = 0; i < unmatchedStartRecords.size(); i++)
          {
            aLogEntry = (LogEntry)unmatchedStartRecords.elementAt(i);
            thisTimeStamp = Long.parseLong(aLogEntry.text[8][0]);
            if (thisTimeStamp < minTimeStamp)
            {
              minTimeStamp = thisTimeStamp;
              minIndex = i;
            }
          }
          aLogEntry = (LogEntry)unmatchedStartRecords.elementAt(minIndex);
          formatLogEntryPerformance(aLogViewerParm, aLogEntry);
          unmatchedStartRecords.removeElementAt(minIndex);
        }
        out.println("</table>");
      }
      // output unmatched end table records
      if (unmatchedEndRecords.size() > 0)
      {
        out.println("<center>");
        out.println("<h2>Unmatched End Records");
        out.println(" &nbsp;(" + unmatchedEndRecords.size() + ")</h2>"); // also output how many records
        out.println("</center>");
        formatPerformanceHeader(aLogViewerParm);
        for (i = 0; i < unmatchedEndRecords.size(); i++)
        {
          aLogEntry = (LogEntry)unmatchedEndRecords.elementAt(i);
          formatLogEntryPerformance(aLogViewerParm, aLogEntry);
        }
        out.println("</table>");
      }
      // write how many log entries were processed and how many records read from the file.
      aLogViewerParm.setStatusInfoMsg1("Number of log entries processed that met your selection criteria = " +
                                        aLogEntry.currFilteredLogNumber);
      aLogViewerParm.setStatusInfoMsg2("Number of file records read = " +
                                        (aLogEntry.currAbsoluteRecordNumber - 1));

    } // end if report type is HTML
    else if (aLogViewerParm.getReportTypeGFormat().equals("C"))
    {
      if (allGroupsByInterval.size() == 0) // no group interval was completed for charting
      {
        producePageNoPerformanceDataToChart ( aLogViewerParm );
      }
      else
      {
        chartPerformanceGroupData(aLogViewerParm, allGroupsByInterval); // chart the report data
      }
    }

    // EOF should only be true if the file pointer has reached the last record in the file.
    //
    if (aLogEntry.aLine == null)
    {
      if (aLogViewerParm.getReportTypeGFormat().equals("H"))
      {
        aLogViewerParm.setStatusInfoMsg3("End of File reached.");
      }
      aLogViewerParm.setEOF(true); // reached the EOF legitimately
    }
    else
    {
      aLogViewerParm.setEOF(false); // did NOT reach the EOF legitimately
    }
    closeFile(aLogViewerParm);
    aLogEntry.startAbsoluteRecordNumber = 0; // reset these numbers
    aLogEntry.currAbsoluteRecordNumber = 0;
    if (aLogViewerParm.getReportTypeGFormat().equals("H"))
    {
      setNextLogRange(aLogViewerParm, aLogEntry);
    }
  }
  ///////////////////////////////////////////////////////////////////////////////////////////
  ///		handle a file that contains performance records
  ///
  ///		aLogViewerParm: holds parameters
  ///
  ///////////////////////////////////////////////////////////////////////////////////////////
  private void showFileTypePerformanceRecord(LogViewerParm aLogViewerParm)
    throws IOException
  {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();
    if (!openFile(aLogViewerParm))
    {
      aLogViewerParm.setFileType("NotFound");
      return;
    }

    checkShowLastChars(aLogViewerParm);
    LogEntry aLogEntry = new LogEntry();
    int logEntriesPerPage = setThisLogRange(aLogViewerParm, aLogEntry);
    BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
    aLogEntry.aLine = aBufferedReader.readLine();
    aLogEntry.currAbsoluteRecordNumber++;
    while (aLogEntry.aLine != null && aLogEntry.aLine.trim().length() == 0)
    {
      aLogEntry.aLine = aBufferedReader.readLine();
      aLogEntry.currAbsoluteRecordNumber++;
    }
    while (aLogEntry.aLine != null && // reach the beg of next page
           aLogEntry.currAbsoluteRecordNumber < aLogEntry.startAbsoluteRecordNumber) // we still haven't reached the beg of this page yet
    {
      aLogEntry.aLine = aBufferedReader.readLine();
      aLogEntry.currAbsoluteRecordNumber++;
    }
    if (aLogEntry.aLine != null) // reached
    {
      formatPerformanceHeader(aLogViewerParm);
    }
    while (aLogEntry.aLine != null && // reach the beg of next page
           aLogEntry.currFilteredLogNumber < logEntriesPerPage) // we haven't reached the end of this page yet
    {
      aLogEntry = buildLogEntryPerformance(aBufferedReader, aLogEntry);
      if (meetsFilterCriteriaPerformance(aLogViewerParm, aLogEntry))
      {
        formatLogEntryPerformance(aLogViewerParm, aLogEntry);
      }

    } // end while more records are being read
    out.println("</table>");

    // write how many log entries were processed and how many records read from the file.
    aLogViewerParm.setStatusInfoMsg1("Number of log entries displayed that met your selection criteria = " +
                                      aLogEntry.currFilteredLogNumber);
    aLogViewerParm.setStatusInfoMsg2("Number of file records read = " +
                                      (aLogEntry.currAbsoluteRecordNumber - 1));
    if (aLogEntry.aLine == null)
    {
      aLogViewerParm.setStatusInfoMsg3("End of File reached.");
      aLogViewerParm.setEOF(true); // reached the EOF legitimately
    }
    else
    {
      aLogViewerParm.setEOF(false); // did NOT reach the EOF legitimately
    }
    closeFile(aLogViewerParm);
    setNextLogRange(aLogViewerParm, aLogEntry);
  }
}
