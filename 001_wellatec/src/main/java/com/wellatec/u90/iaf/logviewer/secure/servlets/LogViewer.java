package com.wellatec.u90.iaf.logviewer.secure.servlets;

import com.wellatec.u90.iaf.configuration.ConfigurationPropertiesHelper;
import com.wellatec.u90.iaf.utility.IafUtility;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LogViewer extends HttpServlet {
	
	private static final long serialVersionUID = 9153549465924558556L;
	
	private IafUtility aIafUtility;

	public static final String FILENAME                      = "Filename";
	public static final String TIMESTAMP_CALENDAR_PRIOR_MONTHS = "TimestampCalendarPriorMonths";
	public static final String LOG_ENTRIES_PER_PAGE          = "LogEntriesPerPage";
	public static final String INPUT_CHARACTER_ENCODING      = "InputCharacterEncoding";
	
	public static final int EVENT_LOG_MAX_KEYS       =  9;
	public static final int TRACE_LOG_MAX_KEYS       =  9;
	public static final int PERFORMANCE_LOG_MAX_KEYS =  8;
	public static final int ALT_TRACE_LOG_MAX_KEYS   =  4;
	public static final int MAX_TEXT_LINES_PER_KEY   =200;
	
	private static String IAF_APPLICATION_DIRECTORY = "";
	
	private boolean buildFilenameSelectionList(
			LogViewerParm   aLogViewerParm) {
		String[][]      directories           = new String[0][0];
		Vector          filenames             = new Vector();
		boolean         obtainFilenamesFromDirectories = false;
		
		//==========================================
		// list log directories
		//==========================================
		if (aLogViewerParm.getListboxContent().equalsIgnoreCase("log")) {
					
			try {
				directories = ConfigurationPropertiesHelper.GetLogDirectoriesToService(IAF_APPLICATION_DIRECTORY);
				obtainFilenamesFromDirectories = true;
			} catch (Exception e) {
				aLogViewerParm.setStatusInfoMsg1(e.toString());
				return false;
			}

			
		//======================
		// list configuration
		//======================
		}else if (aLogViewerParm.getListboxContent().equalsIgnoreCase("config")) {

			directories = ConfigurationPropertiesHelper.GetConfigDirectoriesToService(getClassLoader());
			obtainFilenamesFromDirectories = true;

			
		//============================
		// list configuration in jars
		//============================
		}else{
			
			obtainFilenamesFromDirectories = false;
			Vector  jarFullFilenames = ConfigurationPropertiesHelper.GetClasspathJars(getClassLoader());
			Vector  filteredFullFilenames = filterJarFilenames(jarFullFilenames);
			String[][]  filteredJarDirectories    = extractDirectoryNames(filteredFullFilenames);
			Vector  baseFilenames    = extractJarFilenames(filteredFullFilenames);

			directories = filteredJarDirectories;
			filenames   = baseFilenames;
			
		}
		
		if (obtainFilenamesFromDirectories) {
		
			//=========================================================
			// for each logging/configuration directory
			//=========================================================
			for (int i = 0; i < directories.length; i++) {
				
				try {
					if (directories[i][0] != null) {
							
						//================================================
						// get filenames similar to specified files mask
						//================================================
						String      configFullFilenameMask = directories[i][0] + "*.*";
						LogViewerFilenameFilter aFilenameFilter = new LogViewerFilenameFilter(configFullFilenameMask);
						File 		file                   = new File(aFilenameFilter.getDirectoryMask());
						String[]    matchingFilenames      = file.list(aFilenameFilter);
		
						//=========================================================
						// for each filename, check if directory 
						// for those that are not, add to list
						//=========================================================
						for (int j = 0; j < matchingFilenames.length; j++) {
							String fullFilenameToAdd = aFilenameFilter.getDirectoryMask() + matchingFilenames[j];
							file = new File(fullFilenameToAdd);
							if (!file.isDirectory()) {
								if (!filenames.contains(matchingFilenames[j])) {
									filenames.addElement(matchingFilenames[j]);
								}
							}
						}			
					}
				} catch (RuntimeException e) {					
				}
			}
		}		

		//==========================
		// save filenames in parms
		//==========================
		aLogViewerParm.setFilenames(filenames);
		
		//====================
		// sort filenames
		//====================
		sortFilenameSelectionList(aLogViewerParm);
		
		//======================================
		// save directories text strings in parm
		//======================================
		String dirTable = formatDirectoryInfo(directories);
		aLogViewerParm.setStatusInfoMsg3(dirTable);		
		
		return true;
		
	}

	private String[][] extractDirectoryNames(
			Vector inFilenames) {

		Vector dirs = new Vector(inFilenames.size());
		
		for (int i=0; i<inFilenames.size(); i++) {
			String  filename = (String) inFilenames.get(i);
			int     p        = filename.lastIndexOf(System.getProperty("file.separator"));
			if (p != -1) {
				filename = filename.substring(0, p+1);
			}			
			
			boolean isFound = false;
			for (int j=0; j<dirs.size(); j++) {
				String foundFilename = (String) dirs.get(j);
				if (foundFilename.equals(filename)) {
					isFound = true;
					break;
				}
			}
			if (!isFound) {
				dirs.add(filename);
			}
		}
				
		String[][] directories = new String[dirs.size()][2];

		for (int i=0; i<dirs.size(); i++) {
			String dir = (String) dirs.get(i);
			directories[i][0] = dir;
			directories[i][1] = "classpath jar directory";
		}
		
		return directories;
	}

	private Vector filterJarFilenames(
			Vector inFilenames) {
		Vector filenames = new Vector(inFilenames.size());
		for (int i=0; i<inFilenames.size(); i++) {
			String filename = (String) inFilenames.get(i);
			
			int p = filename.indexOf("WebSphere");
			if (p == -1) {
				p = filename.indexOf("/mqm/");
			}
			
			if (p == -1) {
				filenames.add(filename);
			}
		}
		return filenames;
	}

	private Vector extractJarFilenames(
			Vector inFilenames) {
		Vector filenames = new Vector(inFilenames.size());
		for (int i=0; i<inFilenames.size(); i++) {
			String filename = (String) inFilenames.get(i);
			int    p        = filename.lastIndexOf(System.getProperty("file.separator"));
			if (p != -1) {
				filename = filename.substring(p+1);
			}
			filenames.add(filename);
		}
		return filenames;
	}

	private boolean buildFilenameSelectionListFromJar(
			LogViewerParm aLogViewerParm) {

		JarProperties  aJarProperties = new JarProperties();
		Vector         filenames      = aJarProperties.getPropertyFilenames(aLogViewerParm);
		
		aLogViewerParm.setFilenames(filenames);
		
		if (filenames.size() == 0) {
			aLogViewerParm.setStatusInfoMsg1("No property files found in selected jar file:");
			aLogViewerParm.setStatusInfoMsg2("<dd>" + 
				encodeHtml(aLogViewerParm.getFileDirectory()) + encodeHtml(System.getProperty("file.separator")) +
				encodeHtml(aLogViewerParm.getFilename()));
			return false;
		}

		sortFilenameSelectionList(aLogViewerParm);

		//==============================
		// build directories table info
		//==============================
		String[][] directories = new String[1][2];
		directories[0][0] = aLogViewerParm.getFileDirectory();
		directories[0][1] = "classpath";

		//======================================
		// save directories text strings in parm
		//======================================
		String dirTable = formatDirectoryInfo(directories);
		aLogViewerParm.setStatusInfoMsg3(dirTable);		
		
		return true;
		
	}

	private LogEntry buildLogEntryEvent(
			BufferedReader  aBufferedReader,
			LogEntry        aLogEntry) throws IOException {

		//=======================================================
		// build Event Entry, with each value stuffed in one of
		//   9 possible KEYs and each with name of KEY
		// Note that this uses the 'one-line-read-ahead' 
		// technique where there is a line that is already read
		//=======================================================
		aLogEntry.key = new String[EVENT_LOG_MAX_KEYS];
		aLogEntry.text = new String[EVENT_LOG_MAX_KEYS][MAX_TEXT_LINES_PER_KEY];
		
		aLogEntry.startAbsoluteRecordNumberThisLog = aLogEntry.currAbsoluteRecordNumber;
		int    i      = -1;
		int    j      = 0;
		String tmpKey = "";
		if ((aLogEntry.aLine == null) || (aLogEntry.aLine.length() <= 10)) {
			tmpKey = "";
		}else{
			tmpKey = aLogEntry.aLine.substring(0,11).trim();
		}
		try {
		while ((aLogEntry.aLine != null) && 
				((!tmpKey.equals("TimeStamp:"))||(i==-1))) {
		

			if (
				tmpKey.equals("TimeStamp:") ||
				tmpKey.equals("AppId:"   ) ||
				tmpKey.equals("User:"    ) ||
				tmpKey.equals("Thread:"  ) ||
				tmpKey.equals("Severity:") ||
				tmpKey.equals("Category:") ||
				tmpKey.equals("MessageId:") ||
				tmpKey.equals("Message:")||
				tmpKey.equals("Context:")
				) {
				//===========================
				// start new key
				//===========================
				i++;
				aLogEntry.key[i] = tmpKey;
				j = 0;
				aLogEntry.text[i][j++] = aLogEntry.aLine.substring(11).trim();
			}else{
				//===============================================================
				// a value spanning multiple key lines are each put in separate
				//   text lines under a same key
				//===============================================================
				if (j < MAX_TEXT_LINES_PER_KEY) {
					aLogEntry.text[i][j++] = aLogEntry.aLine.trim();
				}
			}
			
			//====================
			// get the next line
			//====================
			aLogEntry.aLine = aBufferedReader.readLine();
			aLogEntry.currAbsoluteRecordNumber++;
			
			//=========================
			// force skip blank lines
			//=========================
			while ((aLogEntry.aLine != null) && (aLogEntry.aLine.trim().length() == 0)) {
				aLogEntry.aLine = aBufferedReader.readLine();
				aLogEntry.currAbsoluteRecordNumber++;
			}
			
			//==============================================
			// determine if line is a new key and its name
			//==============================================
			if ((aLogEntry.aLine == null) || (aLogEntry.aLine.length() <= 10)) {
				tmpKey = "";
			}else{
				tmpKey = aLogEntry.aLine.substring(0,11).trim();
			}
			
		}
		} catch (Exception e) {
			System.out.println(" IAF LogViewer Exception - buildLogEntryEvent()");
			System.out.println("  record bypassed");
			System.out.println("  " + e.toString());
			System.out.println("  aLogEntry.aLine = " + aLogEntry.aLine);
			System.out.println("  aLogEntry.currAbsoluteRecordNumber = " + aLogEntry.currAbsoluteRecordNumber);
		}
		return aLogEntry;
	}

	private LogEntry buildLogEntryPerformance(
			BufferedReader  aBufferedReader,
			LogEntry        aLogEntry) throws IOException {
		
		aLogEntry.text = new String[9][1];

		//=======================================================
		// build Performance Entry, with each tab-separated value
		//   stuffed in one of 8 possible keys. Unlike Events and
		//   Traces which have keys with a title prefix, we do not
		//   have titles on perf logs to identify each key, so put
		//   the first key as 0 and increment for as many as there are
		// Note that this uses the 'one-line-read-ahead' 
		// technique where there is a line that is already read
		//=======================================================
		if (aLogEntry.aLine == null) {
			return aLogEntry;
		}

		int p = aLogEntry.aLine.indexOf("\t");		
		int i = 0;
		while ((p > -1) && (i < PERFORMANCE_LOG_MAX_KEYS)) {
			aLogEntry.text[i++][0] = aLogEntry.aLine.substring(0,p);
			if (p < aLogEntry.aLine.length()) {
				aLogEntry.aLine = aLogEntry.aLine.substring(p+1);
				p = aLogEntry.aLine.indexOf("\t");
				if (p == -1) {
					if (i < PERFORMANCE_LOG_MAX_KEYS) {
						aLogEntry.text[i++][0] = aLogEntry.aLine.substring(0);
					}
				}
			}
		}
		
		//================================
		// format the date and time values
		//================================
		aLogEntry = formatPerformanceDateTime(aLogEntry);
		
		//======================
		// get the next line
		//======================
		aLogEntry.aLine = aBufferedReader.readLine();
		aLogEntry.currAbsoluteRecordNumber++;

		return aLogEntry;
	}

	private LogEntry buildLogEntryTrace(
			BufferedReader  aBufferedReader,
			LogEntry        aLogEntry) throws IOException {

		//=======================================================
		// build Trace Entry, with each value stuffed in one of
		//   9 possible KEYs and each with name of KEY
		// Note that this uses the 'one-line-read-ahead' 
		// technique where there is a line that is already read
		//=======================================================
		aLogEntry.key = new String[TRACE_LOG_MAX_KEYS];
		aLogEntry.text = new String[TRACE_LOG_MAX_KEYS][MAX_TEXT_LINES_PER_KEY];
		aLogEntry.startAbsoluteRecordNumberThisLog = aLogEntry.currAbsoluteRecordNumber;
		
		int    i      = -1;
		int    j      = 0;
		String tmpKey = "";
		if ((aLogEntry.aLine == null) || (aLogEntry.aLine.length() <= 10)) {
			tmpKey = "";
		}else{
			tmpKey = aLogEntry.aLine.substring(0,11).trim();
		}
		try {
		while ((aLogEntry.aLine != null) && 
				((!tmpKey.equals("TimeStamp:"))||(i==-1))) {
		

			if (
				tmpKey.equals("TimeStamp:") ||
				tmpKey.equals("AppId:"   ) ||
				tmpKey.equals("User:"    ) ||
				tmpKey.equals("Thread:"  ) ||
				tmpKey.equals("Severity:") ||
				tmpKey.equals("Category:") ||
				tmpKey.equals("TraceId:") ||
				tmpKey.equals("Method:")||
				tmpKey.equals("Message:")
				) {
				//===========================
				// start new key
				//===========================
				i++;
				aLogEntry.key[i] = tmpKey;
				j = 0;
				aLogEntry.text[i][j++] = aLogEntry.aLine.substring(11).trim();
			}else{
				//===============================================================
				// a value spanning multiple key lines are each put in separate
				//   text lines under a same key
				//===============================================================
				if (j < MAX_TEXT_LINES_PER_KEY) {
					aLogEntry.text[i][j++] = aLogEntry.aLine.trim();
				}
			}
			
			//====================
			// get the next line
			//====================
			aLogEntry.aLine = aBufferedReader.readLine();
			aLogEntry.currAbsoluteRecordNumber++;
			
			//=========================
			// force skip blank lines
			//=========================
			while ((aLogEntry.aLine != null) && (aLogEntry.aLine.trim().length() == 0)) {
				aLogEntry.aLine = aBufferedReader.readLine();
				aLogEntry.currAbsoluteRecordNumber++;
			}
			
			//===============================================
			// determine if line is a new key and its name
			//===============================================
			if ((aLogEntry.aLine == null) || (aLogEntry.aLine.length() <= 10)) {
				tmpKey = "";
			}else{
				tmpKey = aLogEntry.aLine.substring(0,11).trim();
			}
			
		}
		} catch (Exception e) {
			System.out.println(" IAF LogViewer Exception - buildLogEntryTrace()");
			System.out.println("  record bypassed");
			System.out.println("  " + e.toString());
			System.out.println("  aLogEntry.aLine = " + aLogEntry.aLine);
			System.out.println("  aLogEntry.currAbsoluteRecordNumber = " + aLogEntry.currAbsoluteRecordNumber);
		}
		return aLogEntry;
	}

	private long calcElapseTime(
			LogViewerParm   aLogViewerParm,
			LogEntry        aStartLogEntry,
			LogEntry        aEndLogEntry) {
		
		long startTimeMs   = 0;
		long endTimeMs     = 0;
		long elapseTimeMs  = 0;
		try {
			int ccyy = Integer.parseInt(aStartLogEntry.text[2][0].substring(0,4));
			int mo   = Integer.parseInt(aStartLogEntry.text[2][0].substring(5,7));
			int dy   = Integer.parseInt(aStartLogEntry.text[2][0].substring(8,10));
			int hh   = Integer.parseInt(aStartLogEntry.text[3][0].substring(0,2));
			int mm   = Integer.parseInt(aStartLogEntry.text[3][0].substring(3,5));
			int ss   = Integer.parseInt(aStartLogEntry.text[3][0].substring(6,8));
			int ms   = 0;
			if (aStartLogEntry.text[3][0].length() > 9) {
				ms   = Integer.parseInt((aStartLogEntry.text[3][0] + "00").substring(9,12));
			}
			Calendar aCalendar = aLogViewerParm.getCalendar();
			aCalendar.setTime(aLogViewerParm.getCurrentDate());
			aCalendar.set(Calendar.YEAR,         ccyy);
			aCalendar.set(Calendar.MONTH,        mo-1);
			aCalendar.set(Calendar.DATE,         dy);
			aCalendar.set(Calendar.HOUR_OF_DAY,  hh);
			aCalendar.set(Calendar.MINUTE,       mm);
			aCalendar.set(Calendar.SECOND,       ss);
			aCalendar.set(Calendar.MILLISECOND,  ms);
			startTimeMs  = aCalendar.getTime().getTime();

			ccyy = Integer.parseInt(aEndLogEntry.text[2][0].substring(0,4));
			mo   = Integer.parseInt(aEndLogEntry.text[2][0].substring(5,7));
			dy   = Integer.parseInt(aEndLogEntry.text[2][0].substring(8,10));
			hh   = Integer.parseInt(aEndLogEntry.text[3][0].substring(0,2));
			mm   = Integer.parseInt(aEndLogEntry.text[3][0].substring(3,5));
			ss   = Integer.parseInt(aEndLogEntry.text[3][0].substring(6,8));
			ms   = 0;
			if (aEndLogEntry.text[3][0].length() > 9) {
				ms   = Integer.parseInt((aEndLogEntry.text[3][0] + "00").substring(9,12));
			}
			aCalendar.set(Calendar.YEAR,         ccyy);
			aCalendar.set(Calendar.MONTH,        mo-1);
			aCalendar.set(Calendar.DATE,         dy);
			aCalendar.set(Calendar.HOUR_OF_DAY,  hh);
			aCalendar.set(Calendar.MINUTE,       mm);
			aCalendar.set(Calendar.SECOND,       ss);
			aCalendar.set(Calendar.MILLISECOND,  ms);
			endTimeMs    = aCalendar.getTime().getTime();
			
			elapseTimeMs = endTimeMs - startTimeMs;
		} catch (Exception e) {
		}
		return elapseTimeMs;
	}

	private String calcTimestampEndDate(
			LogViewerParm   aLogViewerParm,
			int             offset) {
		//=====================================================
		// last day of the month that lies 'offset' months
		//   before the month following the current date
		//=====================================================
		String offsetDateDDMMMCCYY = "";
		Calendar aCalendar = aLogViewerParm.getCalendar();
		aCalendar.setTime(aLogViewerParm.getCurrentDate());
		aCalendar.set(Calendar.DATE, 1);
		aCalendar.add(Calendar.MONTH, offset);
		aCalendar.add(Calendar.DAY_OF_YEAR, -1);
		offsetDateDDMMMCCYY = aCalendar.get(Calendar.DATE) + 
			monthIntToAlpha(aCalendar.get(Calendar.MONTH)) +
			aCalendar.get(Calendar.YEAR);
		
		return offsetDateDDMMMCCYY;
	}

	private String calcTimestampStartDate(
			LogViewerParm   aLogViewerParm,
			int             offset) {
		//=====================================================
		// first day of the month 'offset' months away from
		//   the current date
		//=====================================================
		String offsetDateDDMMMCCYY = "";
		Calendar aCalendar = aLogViewerParm.getCalendar();
		aCalendar.setTime(aLogViewerParm.getCurrentDate());
		aCalendar.set(Calendar.DATE, 1);
		aCalendar.add(Calendar.MONTH, offset);
		offsetDateDDMMMCCYY = "01" + 
			monthIntToAlpha(aCalendar.get(Calendar.MONTH)) +
			aCalendar.get(Calendar.YEAR);
		return offsetDateDDMMMCCYY;
	}

	private void chartPerformanceGroupData(
			LogViewerParm   aLogViewerParm, 
			Vector          allGroupsByInterval) throws IOException {
	}

	private void chartPerformanceSummaryData(
			LogViewerParm   aLogViewerParm, 
			Hashtable       allSummariesByTran) throws IOException {
	}

	private boolean checkShowLastChars(LogViewerParm aLogViewerParm) throws IOException {

		String fileType          = aLogViewerParm.getFileType();
		BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
		long     showLastChars   = aLogViewerParm.getShowLastChars();

		
		//=========================================
		// if no char count is requested, nothing
		//   to skip
		//=========================================
		if (showLastChars < 1) {
			return true;
		}
		
		//=========================================
		// if chars is >= file size, no need to skip
		//=========================================
		if (showLastChars >= aLogViewerParm.getFileSize()) {
			return true;
		}
		
		//==========================================
		// skip lines by approximate number of chars
		//==========================================
		aBufferedReader.skip(aLogViewerParm.getFileSize() - showLastChars);
		if (fileType.equalsIgnoreCase("Performance") || fileType.equalsIgnoreCase("Other")) {
			//=====================
			// read past first line
			//=====================
			aBufferedReader.readLine();

		}else{
			//====================================
			// get next line beginning with key
			//====================================
			String aLine = "";
			final int ONE_PAGE_TEXT = 2000;
			aBufferedReader.mark(ONE_PAGE_TEXT);
			aLine = aBufferedReader.readLine();
			while ((aLine != null) && 
					((aLine.length() <= "TimeStamp: ".length()) || (!aLine.substring(0,"TimeStamp: ".length()).equals("TimeStamp: ")))) {
				aBufferedReader.mark(ONE_PAGE_TEXT);
				aLine = aBufferedReader.readLine();
			}
			if (aLine != null) {
				aBufferedReader.reset();
			}
		}

		return true;
		
	}

	private void checkStartAtRecord(
			LogViewerParm   aLogViewerParm,
			LogEntry        aLogEntry) throws IOException {

		
		//=======================================================
		// if there is a requested char count, this option is
		//   assumed to take precedence, so return immediately
		//=======================================================
		if (aLogViewerParm.getShowLastChars() > -1) {
			return;
		}
		
		//=======================================================
		// if text search is given, this option is now assumed
		//   to take precedence, so return immediately and do 
		//   not move the last currentAbsoluteRecordNumber
		//=======================================================
		if (aLogViewerParm.getText().length() > 0) {
			return;
		}

		//=======================================================
		// if no requested char count is given and no text search
		//   then check if start at record number given
		//=======================================================
		if (aLogViewerParm.getStartAtRecord() > 0) {
			aLogViewerParm.setLastAbsoluteRecordNumber((int) aLogViewerParm.getStartAtRecord() - 1);
		}
	}

	private void closeFile(
			LogViewerParm   aLogViewerParm) {

			try {
				if (aLogViewerParm.getBufferedReader() != null) {
					aLogViewerParm.getBufferedReader().close();
				}
			} catch (Exception e) {}
			try {
				if (aLogViewerParm.getInputStreamReader() != null) {
					aLogViewerParm.getInputStreamReader().close();
				}
			} catch (Exception e) {}
			try {
				if (aLogViewerParm.getInputStream() != null) {
					aLogViewerParm.getInputStream().close();
				}
			} catch (Exception e) {}
	}

	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws IOException {
		doPost(req, res);
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res)
			throws IOException {
		LogViewerParm aLogViewerParm = new LogViewerParm();
		aLogViewerParm.setHttpServletRequest(req);
		aLogViewerParm.setHttpServletResponse(res);
		if (aIafUtility == null) {
			aIafUtility = new IafUtility(req);
		}
		ServletOutputStream out = res.getOutputStream();
		res.setContentType("text/html"); 
		aLogViewerParm.setServletOutputStream(out); 

		
		try {
			
			//================================
			// read, edit and store parameters
			//================================
			initializeServlet(aLogViewerParm);
			getParameters(aLogViewerParm);
			
			//====================================
			// "prev = current; current = next"
			//====================================
			aLogViewerParm.setPrevPageIdentifier(aLogViewerParm.getThisPageIdentifier());
			aLogViewerParm.setThisPageIdentifier(aLogViewerParm.getNextPageIdentifier());
			String nextPageIdentifier = aLogViewerParm.getOrgNextPageIdentifier();
			
			//================================
			// select appropriate next / prev,
			//   edit, and process screen
			//================================
			if (nextPageIdentifier.equalsIgnoreCase("PageFilterFilename")) {
				producePageFilterFilename(aLogViewerParm);
			}else if (nextPageIdentifier.equalsIgnoreCase("(DependsOnFileChoice)")) {
				processPageFilterFilename(aLogViewerParm);
			}else if (nextPageIdentifier.equalsIgnoreCase("PageFileEvent")) {
				producePageFileEvent(aLogViewerParm);
			}else if (nextPageIdentifier.equalsIgnoreCase("PageFileTrace")) {
				producePageFileTrace(aLogViewerParm);
			}else if (nextPageIdentifier.equalsIgnoreCase("PageFilePerformance")) {
				producePageFilePerformance(aLogViewerParm);
			}else if (nextPageIdentifier.equalsIgnoreCase("PageFileProperty")) {
				producePageFileProperty(aLogViewerParm);
			}else if (nextPageIdentifier.equalsIgnoreCase("PageFileOther")) {
				producePageFileOther(aLogViewerParm);
			}else if (nextPageIdentifier.equalsIgnoreCase("PageFileJarProperty")) {
				producePageFileJarProperty(aLogViewerParm);
			}
			
		} finally {
			out.close();  
		}
	}

	private static String encodeHtml(String s) {
		if (s == null) {
			return s;
		}
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<':  buf.append("&lt;");   break;
				case '>':  buf.append("&gt;");   break;
				case '&':  buf.append("&amp;");  break;
				case '"':  buf.append("&quot;"); break;
				case '\'': buf.append("&#39;");  break;
				default:   buf.append(c);
			}
		}
		return buf.toString();
	}

	private void encodeTags(
			LogEntry aLogEntry) {

		StringBuffer inBuf = new StringBuffer(aLogEntry.aLine.length());
		inBuf.append(aLogEntry.aLine);
		StringBuffer outBuf = new StringBuffer(inBuf.capacity());
		for (int i=0; i<inBuf.capacity(); i++) {
			if (inBuf.charAt(i) == '<') {
				outBuf.append("&lt;");
			} else if (inBuf.charAt(i) == '>') {
				outBuf.append("&gt;");
			} else {
				outBuf.append(inBuf.charAt(i));
			}
		}
		aLogEntry.aLine = outBuf.toString();
	}
}
