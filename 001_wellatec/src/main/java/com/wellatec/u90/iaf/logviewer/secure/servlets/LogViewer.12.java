package com.wellatec.u90.iaf.logviewer.secure.servlets;

import com.wellatec.u90.iaf.configuration.ConfigurationPropertiesHelper;
import com.wellatec.u90.iaf.configuration.Rc4Key;
import com.wellatec.u90.iaf.utility.IafUtility;
import java.io.BufferedReader;
import java.io.IOException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;

public class LogViewer extends HttpServlet {

	private IafUtility aIafUtility = null;

	private void showFileTypePerformanceSummary (LogViewerParm aLogViewerParm) throws IOException {
		ServletOutputStream out = aLogViewerParm.getServletOutputStream();

		if (openFile (aLogViewerParm) == false) {
			aLogViewerParm.setFileType ("NotFound");
			return;
		} // endif file not found

		LogEntry aLogEntry = new LogEntry();
		aLogEntry.startAbsoluteRecordNumber = 1; // since file is opened and we are at start of file, lets start with record 1

		// read first line of file - that should be beginning of first log entry
		BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
		aLogEntry.aLine = aBufferedReader.readLine();
		aLogEntry.currAbsoluteRecordNumber++;

		while (aLogEntry.aLine.trim().length() == 0) { // skip line if empty line
			aLogEntry.aLine = aBufferedReader.readLine();
			aLogEntry.currAbsoluteRecordNumber++;
		} // end while empty line

		long allStartTimeMs     = 0;
		long allEndTimeMs       = 0;
		long allUnmatchedEnds   = 0;
		long allMatchedPairs    = 0;
		long allMinElapseTime   = Long.MAX_VALUE;
		long allMaxElapseTime   = 0;
		long allElapseTime      = 0;
		long allSquaresOfElapseTime = 0;
		String startRecordKey   = null;
		long elapseTime = 0;
		LogEntry aStartLogEntry = null;

		Hashtable startRecords = new Hashtable(); // save all S records here until matching E record found

		Hashtable allSummariesByTran = new Hashtable();
		long[] summaryByTran = null;
		// summaryByTran is an array of 5 long numbers :
		//   1. number of times tran ran
		//   2. min time
		//   3. max time
		//   4. elapse time  -- use for computing average
		//   5. elapse time squared

		final int TRAN_MATCHED_PAIRS   = 0;
		final int TRAN_MIN_ELAPSE_TIME = 1;
		final int TRAN_MAX_ELAPSE_TIME = 2;
		final int TRAN_ELAPSE_TIME     = 3;
		final int TRAN_SQUARES_OF_ELAPSE_TIME = 4;


		// read whole file to pick up all records, with no limit on number of records
		while (aLogEntry.aLine != null) {
			aLogEntry = buildLogEntryPerformance(aBufferedReader, aLogEntry);

			if (meetsFilterCriteriaPerformance(aLogViewerParm, aLogEntry) == true) {

				// building startRecordKey takes some extra effort
				// because sometimes you have "Tran Name" and sometimes "ConnectionId:nnnn"
				if (aLogEntry.text[7][0].indexOf("ConnectionId:") != -1) {
					startRecordKey = aLogEntry.text[5][0] + "\t" + aLogEntry.text[7][0];
				} else {
					startRecordKey = aLogEntry.text[5][0] + "\t" + aLogEntry.text[6][0];
				} // endif Tran name or ConnectionId

				if (aLogEntry.text[1][0].equalsIgnoreCase("S") == true) { // S Start Descriptor
					aStartLogEntry = new LogEntry(); // need a new object for each put to the Hashtable
					aStartLogEntry.key                          = aLogEntry.key;
					aStartLogEntry.text                         = aLogEntry.text;
					aStartLogEntry.aLine                        = aLogEntry.aLine;
					aStartLogEntry.currAbsoluteRecordNumber     = aLogEntry.currAbsoluteRecordNumber;
					aStartLogEntry.startAbsoluteRecordNumber    = aLogEntry.startAbsoluteRecordNumber;
					aStartLogEntry.currFilteredLogNumber        = aLogEntry.currFilteredLogNumber;
				    aStartLogEntry.startAbsoluteRecordNumberThisLog = aLogEntry.startAbsoluteRecordNumberThisLog;
					startRecords.put(startRecordKey, aStartLogEntry);
				} else { // E End Descriptor - look for start record in hash table

					aStartLogEntry = (LogEntry)startRecords.get(startRecordKey);
					if (aStartLogEntry == null) {
						allUnmatchedEnds += 1;
						continue;
					} // end if start record not found

					elapseTime = calcElapseTime(aLogViewerParm, aStartLogEntry, aLogEntry);

					if (allStartTimeMs == 0) {
						allStartTimeMs = Long.parseLong(aLogEntry.text[8][0]); // save Start end point in ms time
					} // endif first time
					allMatchedPairs += 1;
					allElapseTime += elapseTime;
					allSquaresOfElapseTime += (long)(Math.pow((double)elapseTime, 2));

					if (elapseTime < allMinElapseTime && elapseTime > 0) {
						allMinElapseTime = elapseTime;
					} //endif
					if (elapseTime > allMaxElapseTime) {
						allMaxElapseTime = elapseTime;
					} //endif

					// start record and end record are both valid for sure. At this point,
					// update the summary table entry for the tran ID & Tran Name
					// if startRecordKey contains ConnectionId, set Tran Name to "(connection held)"
					int p = startRecordKey.indexOf("\tConnectionId: ");

					if (p != -1) {
						startRecordKey = startRecordKey.substring(0, p) + "\t(connection held)";
					} //endif

					summaryByTran = (long[])allSummariesByTran.get(startRecordKey);
					if (summaryByTran == null) {
						summaryByTran = new long[5];
						summaryByTran[TRAN_MIN_ELAPSE_TIME] = Long.MAX_VALUE; // set large number initially, so first compare will replace it
					} //endif

					// compute new aggregates for this Tran
					summaryByTran[TRAN_MATCHED_PAIRS] += 1;
					if (elapseTime < summaryByTran[TRAN_MIN_ELAPSE_TIME] && elapseTime > 0) {
						summaryByTran[TRAN_MIN_ELAPSE_TIME] = elapseTime;
					} //endif
					if (elapseTime > summaryByTran[TRAN_MAX_ELAPSE_TIME]) {
						summaryByTran[TRAN_MAX_ELAPSE_TIME] = elapseTime;
					} //endif
					summaryByTran[TRAN_ELAPSE_TIME] += elapseTime;
					summaryByTran[TRAN_SQUARES_OF_ELAPSE_TIME] += (long)(Math.pow((double)elapseTime, 2));
					allSummariesByTran.put(startRecordKey, summaryByTran);

					startRecords.remove(startRecordKey);
				} // end if Start descriptor

			} // end if meets filter criteria

		} // end while aLine not null

		if (aLogViewerParm.getReportTypeSFormat().equals("H")) {
			// display Summary by Tran ID using sorted list of keys
			out.println ("<p>");
			out.println ("<center><h2>Summary By Tran Id / Name</h2></center>");

			formatPerformanceSummaryByHeader(aLogViewerParm); // produce table header for detail data

			TreeMap aTreeMap = new TreeMap(allSummariesByTran); // generate tree map from hash table - keys are sorted
			Set aKeySet = aTreeMap.keySet(); // get Set of keys

			if (aKeySet.isEmpty() == false) {
				Object[] keysArray = aKeySet.toArray();
				for (int i = 0; i < keysArray.length; i++) {
					startRecordKey = (String)keysArray[i];
					summaryByTran = (long[])aTreeMap.get(startRecordKey);
					if (summaryByTran[TRAN_MIN_ELAPSE_TIME] == Long.MAX_VALUE) {
						summaryByTran[TRAN_MIN_ELAPSE_TIME] = 0;
					} //endif
					formatPerformanceSummaryByData(aLogViewerParm, false, startRecordKey, summaryByTran[TRAN_MATCHED_PAIRS],
					    summaryByTran[TRAN_ELAPSE_TIME], summaryByTran[TRAN_MIN_ELAPSE_TIME],
					    summaryByTran[TRAN_MAX_ELAPSE_TIME], summaryByTran[TRAN_SQUARES_OF_ELAPSE_TIME]);
				} // end for tran id
			} // endif aKeySet not empty

			if (allMinElapseTime == Long.MAX_VALUE) {
				allMinElapseTime = 0;
			} // endif nothing matched
			allEndTimeMs = Long.parseLong(aLogEntry.text[8][0]); // save End end point in ms time
			formatPerformanceSummaryByData(aLogViewerParm, true, " \t ", allMatchedPairs, allElapseTime,
			  allMinElapseTime, allMaxElapseTime, allSquaresOfElapseTime);
			out.println ("</table>");

			// set msg in status area at top of display page
			aLogViewerParm.setStatusInfoMsg1("Number of log entries processed that met your selection criteria = " + aLogEntry.currFilteredLogNumber);
			aLogViewerParm.setStatusInfoMsg2("Number of file records read = " + (aLogEntry.currAbsoluteRecordNumber - 1));

			if (aLogEntry.aLine == null) {
				aLogViewerParm.setStatusInfoMsg3("End of File reached.");
				aLogViewerParm.setEOF(true);
			} else {
				aLogViewerParm.setEOF(false);
			} // endif EOF or not

			aLogEntry.startAbsoluteRecordNumber = 0; // I don't know what this value should be, so don't display any value
			aLogEntry.currAbsoluteRecordNumber  = 0; // I dont't know what this value should be, so don't display any value
			setNextLogRange(aLogViewerParm, aLogEntry);
		} else if (aLogViewerParm.getReportTypeSFormat().equals("X")) {

			out.println ("<?xml version=\"1.0\"?>");
			out.println ("<Performance_Summary_By_Tran_Id_Tran_Name>");

			// display Summary by Tran ID, unsorted
			for (Enumeration e = allSummariesByTran.keys(); e.hasMoreElements();) {
				startRecordKey = (String)e.nextElement();
				summaryByTran = (long[])allSummariesByTran.get(startRecordKey);
				if (summaryByTran[TRAN_MIN_ELAPSE_TIME] == Long.MAX_VALUE) {
					summaryByTran[TRAN_MIN_ELAPSE_TIME] = 0;
				} //endif
				formatPerformanceSummaryByDataXML(aLogViewerParm, false, startRecordKey, summaryByTran[TRAN_MATCHED_PAIRS],
				    summaryByTran[TRAN_ELAPSE_TIME], summaryByTran[TRAN_MIN_ELAPSE_TIME],
				    summaryByTran[TRAN_MAX_ELAPSE_TIME], summaryByTran[TRAN_SQUARES_OF_ELAPSE_TIME]);
			} // end for tran id

			allEndTimeMs = Long.parseLong(aLogEntry.text[8][0]); // save End end point in ms time
			formatPerformanceSummaryTimeSpanAsXML(aLogViewerParm, allStartTimeMs, allEndTimeMs);

			out.println ("</Performance_Summary_By_Tran_Id_Tran_Name>");

		} else {
			if (allSummariesByTran.size() == 0) {
				producePageNoPerformanceDataToChart (aLogViewerParm);
			} else {
				chartPerformanceSummaryData (aLogViewerParm, allSummariesByTran);
			} // end if no content
		} // endif Report Type

		closeFile(aLogViewerParm);

	} // end showFileTypePerformanceSummary


	// Logic for displaying plain text property file
	private void showFileTypeProperty(LogViewerParm aLogViewerParm) throws IOException {
		ServletOutputStream out = aLogViewerParm.getServletOutputStream();

		String name = "";
		String value = "";
		String suppressed = "";

		if (openFile (aLogViewerParm) == false) {
			aLogViewerParm.setFileType("NotFound");
			return;
		} // endif file not found

		LogEntry aLogEntry = new LogEntry();
		int logEntriesPerPage = setThisLogRange(aLogViewerParm, aLogEntry);

		// read first line of file - that should be beginning of first log entry
		BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
		aLogEntry.aLine = aBufferedReader.readLine();
		aLogEntry.currAbsoluteRecordNumber++;

		while (aLogEntry.aLine != null && aLogEntry.aLine.trim().length() == 0) { // skip line if empty line
			aLogEntry.aLine = aBufferedReader.readLine();
			aLogEntry.currAbsoluteRecordNumber++;
		} // end while
		// aLogEntry.currAbsoluteRecordNumber should now be equal to 1

		// skip records until you get to first record in range
		while (aLogEntry.currAbsoluteRecordNumber < aLogEntry.startAbsoluteRecordNumber) {
			aLogEntry.aLine = aBufferedReader.readLine();
		    aLogEntry.currAbsoluteRecordNumber++;
		} // end while

		out.println("<pre>");

		int i = 0;
		while (aLogEntry.aLine != null && aLogEntry.currFilteredLogNumber < logEntriesPerPage) {
			i = aLogEntry.aLine.indexOf("=");
			if (aLogEntry.aLine.length() > 0 && aLogEntry.aLine.substring(0,1).equals("#")) {
				if (i != -1) {
					// comment line with property
					name = aLogEntry.aLine.substring(0,i);
					if (aLogEntry.aLine.length() > (i + 1)) {
						value = aLogEntry.aLine.substring(i + 1);
					} else {
						value = "";
					} // endif no value on property
					suppressed = "";
					if (value.length() > 0 && name.toLowerCase().indexOf("password") > -1) {
						if (!Rc4Key.IsRecognizedEncryption(value)) {
							value = "*****";
							suppressed = "  <i>(password display suppressed)</i>";
						}
					} // endif password

					if (value.length() > 0 && name.toLowerCase().indexOf("userid") > -1) {
		
                        		if (!Rc4Key.IsRecognizedEncryption(value)) {
		           			value = "*****";
		          			suppressed = "  <i>(userid display suppressed)</i>";
                        		}
                		}
				out.println("<font color=green>" + escapeHtml(name) + "=" + escapeHtml(value) + suppressed + "</font>");
				} else {
					// comment line w/o property
					out.println("<font color=green>" + escapeHtml(aLogEntry.aLine) + "</font>");
				} // endif comment line with or without property
			} else {
				if (i != -1) {
					// non comment line with property
					name = aLogEntry.aLine.substring(0,i);
					if (aLogEntry.aLine.length() > (i + 1)) {
						value = aLogEntry.aLine.substring(i + 1);
					} else {
						value = "";
					} // endif no value on property
					suppressed = "";
					if (value.length() > 0 && name.toLowerCase().indexOf("password") > -1) {
						if (!Rc4Key.IsRecognizedEncryption(value)) {
							value = "*****";
							suppressed = "  <i>(password display suppressed)</i>";
						}
					} // endif password					
					if (value.length() > 0 && name.toLowerCase().indexOf("userid") > -1) {
		                        if (!Rc4Key.IsRecognizedEncryption(value)) {
		                            value = "*****";
		                            suppressed = "  <i>(userid display suppressed)</i>";
		                        }
                	                }
                			out.println("<font color=blue>" + escapeHtml(name) + "</font><font color=red><b>=</b></font><b>" + escapeHtml(value) + "</b>" + suppressed);
				} else {
					// non comment line w/o property
					out.println(escapeHtml(aLogEntry.aLine));
				} // endif comment line with or without property
			} // endif comment line or not

			aLogEntry.aLine = aBufferedReader.readLine();
			aLogEntry.currAbsoluteRecordNumber++;
			aLogEntry.currFilteredLogNumber++; // bump so that we will stop after logEntriesPerPage lines are displayed
 		} // end while

		out.println("</pre>");

		// set msg in status area at top of display page
		if (aLogEntry.currFilteredLogNumber > 0) {
			aLogViewerParm.setStatusInfoMsg1("Records " + aLogEntry.startAbsoluteRecordNumber + " - " + (aLogEntry.currAbsoluteRecordNumber - 1) + " displayed. (" + aLogEntry.currFilteredLogNumber + " records)");
		} else {
			aLogViewerParm.setStatusInfoMsg1("0 records displayed.");
		} // endif any records displayed

		if (aLogEntry.aLine == null) {
			aLogViewerParm.setStatusInfoMsg3("End of File reached.");
			aLogViewerParm.setEOF(true);
		} else {
			aLogViewerParm.setEOF(false);
		} // endif EOF or not


		closeFile(aLogViewerParm);
		setNextLogRange(aLogViewerParm, aLogEntry);

	} // showFileTypeProperty

	// Logic for displaying plain text jar property file
	private void showFileTypeJarProperty(LogViewerParm aLogViewerParm) throws IOException {
		ServletOutputStream out = aLogViewerParm.getServletOutputStream();

		String name = "";
		String value = "";
		String suppressed = "";
		int i = 0;

		LogEntry aLogEntry = new LogEntry();
		int logEntriesPerPage = setThisLogRange(aLogViewerParm, aLogEntry);

		// read first line of file - that should be beginning of first log entry
		BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
		aLogEntry.aLine = aBufferedReader.readLine();
		aLogEntry.currAbsoluteRecordNumber++;

		while (aLogEntry.aLine != null && aLogEntry.aLine.trim().length() == 0) { // skip line if empty line
			aLogEntry.aLine = aBufferedReader.readLine();
			aLogEntry.currAbsoluteRecordNumber++;
		} // end while
		// aLogEntry.currAbsoluteRecordNumber should now be equal to 1

		// skip records until you get to first record in range
		while (aLogEntry.currAbsoluteRecordNumber < aLogEntry.startAbsoluteRecordNumber) {
			aLogEntry.aLine = aBufferedReader.readLine();
		    aLogEntry.currAbsoluteRecordNumber++;
		} // end while

		out.println("<pre>");

		i = 0;
		while (aLogEntry.aLine != null && aLogEntry.currFilteredLogNumber < logEntriesPerPage) {
			i = aLogEntry.aLine.indexOf("=");
			if (aLogEntry.aLine.length() > 0 && aLogEntry.aLine.substring(0,1).equals("#")) {
				if (i != -1) {
					// comment line with property
					name = aLogEntry.aLine.substring(0,i);
					if (aLogEntry.aLine.length() > (i + 1)) {
						value = aLogEntry.aLine.substring(i + 1);
					} else {
						value = "";
					} // endif no value on property
					suppressed = "";
					if (value.length() > 0 && name.toLowerCase().indexOf("password") > -1) {
						if (!Rc4Key.IsRecognizedEncryption(value)) {
							value = "*****";
							suppressed = "  <i>(password display suppressed)</i>";
						}
					} // endif password

					if (value.length() > 0 && name.toLowerCase().indexOf("userid") > -1) {
		
                        		if (!Rc4Key.IsRecognizedEncryption(value)) {
		           			value = "*****";
		          			suppressed = "  <i>(userid display suppressed)</i>";
                        		}
                		}
				out.println("<font color=green>" + escapeHtml(name) + "=" + escapeHtml(value) + suppressed + "</font>");
				} else {
					// comment line w/o property
					out.println("<font color=green>" + escapeHtml(aLogEntry.aLine) + "</font>");
				} // endif comment line with or without property
			} else {
				if (i != -1) {
					// non comment line with property
					name = aLogEntry.aLine.substring(0,i);
					if (aLogEntry.aLine.length() > (i + 1)) {
						value = aLogEntry.aLine.substring(i + 1);
					} else {
						value = "";
					} // endif no value on property
					suppressed = "";
					if (value.length() > 0 && name.toLowerCase().indexOf("password") > -1) {
						if (!Rc4Key.IsRecognizedEncryption(value)) {
							value = "*****";
							suppressed = "  <i>(password display suppressed)</i>";
						}
					} // endif password					
					if (value.length() > 0 && name.toLowerCase().indexOf("userid") > -1) {
		                        if (!Rc4Key.IsRecognizedEncryption(value)) {
		                            value = "*****";
		                            suppressed = "  <i>(userid display suppressed)</i>";
		                        }
                	                }
                			out.println("<font color=blue>" + escapeHtml(name) + "</font><font color=red><b>=</b></font><b>" + escapeHtml(value) + "</b>" + suppressed);
				} else {
					// non comment line w/o property
					out.println(escapeHtml(aLogEntry.aLine));
				} // endif comment line with or without property
			} // endif comment line or not

			aLogEntry.aLine = aBufferedReader.readLine();
			aLogEntry.currAbsoluteRecordNumber++;
			aLogEntry.currFilteredLogNumber++; // bump so that we will stop after logEntriesPerPage lines are displayed
 		} // end while

		out.println("</pre>");

		// set msg in status area at top of display page
		if (aLogEntry.currFilteredLogNumber > 0) {
			aLogViewerParm.setStatusInfoMsg1("Records " + aLogEntry.startAbsoluteRecordNumber + " - " + (aLogEntry.currAbsoluteRecordNumber - 1) + " displayed. (" + aLogEntry.currFilteredLogNumber + " records)");
		} else {
			aLogViewerParm.setStatusInfoMsg1("0 records displayed.");
		} // endif any records displayed

		if (aLogEntry.aLine == null) {
			aLogViewerParm.setStatusInfoMsg3("End of File reached.");
			aLogViewerParm.setEOF(true);
		} else {
			aLogViewerParm.setEOF(false);
		} // endif EOF or not


		closeFile(aLogViewerParm);
		setNextLogRange(aLogViewerParm, aLogEntry);

	} // showFileTypeJarProperty

	private void showFileTypeTrace(LogViewerParm aLogViewerParm) throws IOException {
		ServletOutputStream out = aLogViewerParm.getServletOutputStream();

		if (openFile (aLogViewerParm) == false) {
			aLogViewerParm.setFileType("NotFound");
			return;
		} // endif file not found

		checkShowLastChars(aLogViewerParm);

		LogEntry aLogEntry = new LogEntry();
		int logEntriesPerPage = setThisLogRange(aLogViewerParm, aLogEntry);

		// alternate trace view uses a bordered table
		if (aLogViewerParm.isAltTraceView() == true) {
			out.println("<table cellspacing=1 cellpadding=1 border=2>");
		} else {
			out.println("<table cellspacing=0 cellpadding=0 border=0>");
		} // endif trace view types

		// read first line of file - that should be beginning of first log entry
		BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
		aLogEntry.aLine = aBufferedReader.readLine();
		aLogEntry.currAbsoluteRecordNumber++;

		while (aLogEntry.aLine != null && aLogEntry.aLine.trim().length() == 0) { // skip line if empty line
			aLogEntry.aLine = aBufferedReader.readLine();
			aLogEntry.currAbsoluteRecordNumber++;
		} // end while
		// aLogEntry.currAbsoluteRecordNumber should now be equal to 1

		// skip records until you get to first record in range
		while (aLogEntry.aLine != null && aLogEntry.currAbsoluteRecordNumber < aLogEntry.startAbsoluteRecordNumber) {
			aLogEntry.aLine = aBufferedReader.readLine();
		    aLogEntry.currAbsoluteRecordNumber++;
		} // end while

		// optional - format header for any alternate trace type - guaranteed to do this only once
		if (aLogEntry.aLine != null && aLogViewerParm.isAltTraceView() == true) {
			formatAltTraceHeader(aLogViewerParm);
		} // endif any records displayed

		// for each record in a range of records to read from file 
		while (aLogEntry.aLine != null && aLogEntry.currFilteredLogNumber < logEntriesPerPage) {
			aLogEntry = buildLogEntryTrace(aBufferedReader, aLogEntry);
			if (aLogEntry.key[0] == null) {
				// no log entry could be built - stop reading
				break;
			} // end if value not found in key[0]

			if (meetsFilterCriteriaTrace(aLogViewerParm, aLogEntry) == true) {
				if (aLogViewerParm.isAltTraceView() == true) {
					formatLogEntryAltTrace(aLogViewerParm, aLogEntry);
				} else {
					formatLogEntryTrace(aLogViewerParm, aLogEntry);
				} // endif trace view types
			} // end if meets filter criteria

		} // end while records to display within record range

		// draw bottom
		if (aLogEntry.currFilteredLogNumber > 0 && aLogViewerParm.isAltTraceView() == false) {
			out.println("  <tr" + aIafUtility.getBarBgcolor() +  ">");
			out.println("    <th colspan=2>");
			out.println("      &nbsp;");
			out.println("    </th>");
			out.println("  </tr>");
		} // endif any records displayed

		out.println("</table>");

		// set msg in status area at top of display page
		aLogViewerParm.setStatusInfoMsg1("Number of log entries displayed that met your selection criteria = " + aLogEntry.currFilteredLogNumber);
		aLogViewerParm.setStatusInfoMsg2("Number of file records read = " + (aLogEntry.currAbsoluteRecordNumber - 1));
		if (aLogEntry.aLine == null || aLogEntry.key[0] == null) {
			aLogViewerParm.setStatusInfoMsg3("End of File reached.");
			aLogViewerParm.setEOF(true);
		} else {
			aLogViewerParm.setEOF(false);
		} // endif EOF or not

		closeFile(aLogViewerParm);
		setNextLogRange(aLogViewerParm, aLogEntry);

	} // showFileTypeTrace

	// sort Filename Selection List
	private boolean sortFilenameSelectionList(LogViewerParm aLogViewerParm) {
		Vector filenames = aLogViewerParm.getFilenames();
		Collator aCollator = Collator.getInstance();
		CollationKey[] keys = new CollationKey[filenames.size()];
		String s = null;
		int i = 0;
		Enumeration e = filenames.elements();

		while (e.hasMoreElements()) {
			s = (String)e.nextElement();
			keys[i] = aCollator.getCollationKey(s);
			i++;
		} // end while more elements

		sortKeys(keys);
		filenames = new Vector(filenames.size());

		for (i=0; i < keys.length; i++) {
			filenames.addElement(keys[i].getSourceString());
		} // endfor keys

		aLogViewerParm.setFilenames(filenames);

		return true;
	} // sortFilenameSelectionList

	// sort a CollationKey array - used by method above
	private boolean sortKeys(CollationKey[] keys) {
		CollationKey[] tempKey = new CollationKey[1];
		int indexLowNumber = 0;
		boolean keysMoved = true;
		int pass = 1;

		while (keysMoved == true) {
			// a pass through list needed to move "next lowest number" (for pass number) to last uncompared entry
			keysMoved = false;
			for (int i = 0; i < keys.length - pass; i++) {
				if (keys[i].compareTo(keys[i + 1]) > 0) {
					// save lower number, then move higher number to lower number
					// and then the lower number to higher number - swap them
					tempKey[indexLowNumber] = keys[i]     ;
					keys[i]     = keys[i + 1] ;
					keys[i + 1] = tempKey[indexLowNumber];
					keysMoved = true;
				} // end if lower number was "higher"
			} // end for each unsorted key
			pass++;
		} // end while more than one key was swapped

		return true;
	} // sortKeys

	// encode plain text for display inside an HTML page
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
				case '&':  sb.append("&amp;");  break;
				case '<':  sb.append("&lt;");   break;
				case '>':  sb.append("&gt;");   break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&#39;");  break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	} // escapeHtml

	private ClassLoader getClassLoader(){
		ClassLoader classLoader = null;
		try{
			classLoader = IafUtility.getContextClassLoader();
		}catch(Throwable t){
			classLoader = ConfigurationPropertiesHelper.getDefaultClassLoader();
		}
		return classLoader;
	}

} // end class LogViewer
