/*
 * Serves a browser front end that picks a file from log, configuration or classpath-jar
 * directories, classifies it by name and content as Event, Trace, Performance, Property, Jar or
 * Other, and shows filter forms and paged views of it. doPost builds a fresh LogViewerParm per
 * request; every helper reads and writes that object, which holds the request, response, output
 * stream, open readers, form values and status messages. Hidden form fields carry that state and
 * the page identifiers that choose the next handler. Each data view reopens the file, rereads it
 * and skips to the record after the last one shown.
 */
package com.wellatec.u90.iaf.logviewer.secure.servlets;

import com.wellatec.u90.iaf.configuration.ConfigurationPropertiesHelper;
import com.wellatec.u90.iaf.configuration.Rc4Key;
import com.wellatec.u90.iaf.utility.IafUtility;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.text.CollationKey;
import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Per-request state lives in the LogViewerParm handed to every method. The only instance field,
 * aIafUtility, is created from the first request that reaches doPost and is reused for every
 * request after that.
 */
public class LogViewer extends HttpServlet {
	
	private static final long serialVersionUID = 9153549465924558556L;
	
	/**
	 * Created in doPost and then kept. Its getters return attribute text and image or script
	 * locations that every page-writing method splices into tags, so none of those methods may run
	 * before doPost has set it.
	 */
	private IafUtility aIafUtility;

	public static final String FILENAME                      = "Filename";
	public static final String TIMESTAMP_CALENDAR_PRIOR_MONTHS = "TimestampCalendarPriorMonths";
	public static final String LOG_ENTRIES_PER_PAGE          = "LogEntriesPerPage";
	public static final String INPUT_CHARACTER_ENCODING      = "InputCharacterEncoding";
	
	/**
	 * Nine slots, one per key name that buildLogEntryEvent recognises. formatLogEntryEvent stops
	 * at this bound or at the first empty slot, whichever comes first.
	 */
	public static final int EVENT_LOG_MAX_KEYS       =  9;
	/**
	 * Nine slots, one per key name that buildLogEntryTrace recognises. The same method sizes the
	 * key and text arrays from it.
	 */
	public static final int TRACE_LOG_MAX_KEYS       =  9;
	/**
	 * Upper bound on the tab-separated columns that buildLogEntryPerformance stores. Fields after
	 * the eighth are dropped, which leaves text row 8 free for the epoch milliseconds that
	 * formatPerformanceDateTime writes.
	 */
	public static final int PERFORMANCE_LOG_MAX_KEYS =  8;
	public static final int ALT_TRACE_LOG_MAX_KEYS   =  4;
	/**
	 * Continuation lines past this count are still read but not stored, so a value longer than 200
	 * lines is cut off in the display and in the text filters.
	 */
	public static final int MAX_TEXT_LINES_PER_KEY   =200;
	
	/**
	 * Set by init from the context parameter moduleLogViewerDirectory and passed to the helper
	 * that lists log directories. Being static, one value is shared by every instance loaded by
	 * the same class loader, and it stays empty when the parameter is absent.
	 */
	private static String IAF_APPLICATION_DIRECTORY = "";
	
	/**
	 * Fills the parm's filename list for the selection page and puts an HTML table of the source
	 * directories into status message 3. With "log" or "config" the names come from listing
	 * directories that ConfigurationPropertiesHelper returns; any other listbox value lists
	 * classpath jars instead. Returns false only when the log directory lookup throws. In that
	 * case the exception text becomes status message 1 and the method returns before the parm's
	 * list is replaced.
	 */
	private boolean buildFilenameSelectionList(
			LogViewerParm   aLogViewerParm) {
		// Each row holds a directory in column 0 and a description in column 1. File names are
		// appended straight onto column 0, so the code expects that value to end with a separator.
		String[][]      directories           = new String[0][0];
		// Holds base names only, without their directories; findFile later joins a chosen name
		// with each directory in turn.
		Vector          filenames             = new Vector();
		// True for the two directory modes, where names come from listing each directory. The jar
		// mode fills the list itself and skips the listing.
		boolean         obtainFilenamesFromDirectories = false;
		
		//==========================================
		// list log directories
		//==========================================
		if (aLogViewerParm.getListboxContent().equalsIgnoreCase("log")) {
					
			try {
				// The module directory set by init selects which log directories the helper
				// returns.
				directories = ConfigurationPropertiesHelper.GetLogDirectoriesToService(IAF_APPLICATION_DIRECTORY);
				obtainFilenamesFromDirectories = true;
			} catch (Exception e) {
				// The exception text becomes status message 1. The method returns before
				// setFilenames runs, so the parm keeps whatever list it held before.
				aLogViewerParm.setStatusInfoMsg1(e.toString());
				return false;
			}

			
		//======================
		// list configuration
		//======================
		}else if (aLogViewerParm.getListboxContent().equalsIgnoreCase("config")) {

			// Configuration directories are looked up through the class loader rather than through
			// the module directory used for logs.
			directories = ConfigurationPropertiesHelper.GetConfigDirectoriesToService(getClassLoader());
			obtainFilenamesFromDirectories = true;

			
		//============================
		// list configuration in jars
		//============================
		}else{
			
			obtainFilenamesFromDirectories = false;
			// Jar mode first drops filtered paths, then splits the rest into distinct parent
			// directories for the status table and base jar names for the listbox. The two results
			// are not index-aligned, because the directories are de-duplicated and the names are
			// not.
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
				
				// A runtime failure inside this block drops only the current directory's names;
				// the loop goes on with the next row.
				try {
					// Rows without a directory are skipped rather than listed.
					if (directories[i][0] != null) {
							
						//================================================
						// get filenames similar to specified files mask
						//================================================
						String      configFullFilenameMask = directories[i][0] + "*.*";
						// The code uses the filter's getDirectoryMask both as the directory to
						// list and as the prefix for every match, so it treats that value as a
						// directory path that ends with a separator.
						LogViewerFilenameFilter aFilenameFilter = new LogViewerFilenameFilter(configFullFilenameMask);
						File 		file                   = new File(aFilenameFilter.getDirectoryMask());
						// File.list returns null when the path is not a readable directory. The
						// loop below then throws NullPointerException, which the RuntimeException
						// handler catches, so that directory is skipped and the others are still
						// listed.
						String[]    matchingFilenames      = file.list(aFilenameFilter);
		
						//=========================================================
						// for each filename, check if directory 
						// for those that are not, add to list
						//=========================================================
						for (int j = 0; j < matchingFilenames.length; j++) {
							// The full path is used only to test for a directory; the list keeps
							// the bare name.
							String fullFilenameToAdd = aFilenameFilter.getDirectoryMask() + matchingFilenames[j];
							file = new File(fullFilenameToAdd);
							// Subdirectories are left out. A name already listed from an earlier
							// directory is not added again, and Vector.contains compares with
							// equals, so the test is an exact, case-sensitive match.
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
		// The list was stored and sorted just before this; the order matters because
		// sortFilenameSelectionList reads the list back from the parm. Status message 3 is written
		// out by produceSectionMessages without escaping, which lets this table render as markup.
		aLogViewerParm.setStatusInfoMsg3(dirTable);		
		
		return true;
		
	}

	/**
	 * Reduces full jar paths to their distinct parent directories, keeping the trailing separator
	 * and the first-seen order, and labels each row as a classpath jar directory. For example,
	 * with / as the separator, /a/x.jar, /a/y.jar and /b/z.jar give two rows: /a/ and /b/. A path
	 * without a separator is kept whole as its own row. The duplicate test is a linear scan over
	 * the rows found so far, so the cost grows with the square of the number of jars.
	 */
	private String[][] extractDirectoryNames(
			Vector inFilenames) {

		Vector dirs = new Vector(inFilenames.size());
		
		for (int i=0; i<inFilenames.size(); i++) {
			String  filename = (String) inFilenames.get(i);
			// The separator comes from the file.separator system property, so only paths written
			// with the platform separator are split.
			int     p        = filename.lastIndexOf(System.getProperty("file.separator"));
			if (p != -1) {
				// p + 1 keeps the separator, so names can later be appended to the directory
				// directly.
				filename = filename.substring(0, p+1);
			}			
			
			// Compares against every directory kept so far, with an exact, case-sensitive match.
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
				
		// Two columns, matching the layout that formatDirectoryInfo and the file lookups expect.
		String[][] directories = new String[dirs.size()][2];

		for (int i=0; i<dirs.size(); i++) {
			String dir = (String) dirs.get(i);
			directories[i][0] = dir;
			directories[i][1] = "classpath jar directory";
		}
		
		return directories;
	}

	/**
	 * Keeps the jar paths that contain neither of the two fixed substrings tested below and
	 * preserves their order. Both tests are case-sensitive substring matches anywhere in the path,
	 * so a directory name that merely contains one of the markers also drops the jar.
	 */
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

	/**
	 * Maps each path to the text after its last platform separator, one output per input, in the
	 * same order. With / as the separator, /a/x.jar gives x.jar; a path without a separator is
	 * returned unchanged.
	 */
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

	/**
	 * Builds the listbox of property files inside the jar chosen on the previous page, using
	 * JarProperties.getPropertyFilenames. An empty result sets status messages 1 and 2, naming the
	 * jar path, and returns false, which makes producePageFilterJar show the file selection page
	 * instead. Otherwise the names are sorted and a one-row directory table goes into status
	 * message 3.
	 */
	private boolean buildFilenameSelectionListFromJar(
			LogViewerParm aLogViewerParm) {

		JarProperties  aJarProperties = new JarProperties();
		Vector         filenames      = aJarProperties.getPropertyFilenames(aLogViewerParm);
		
		// Stored before the size check, so the parm holds the list, empty or not, when control
		// returns.
		aLogViewerParm.setFilenames(filenames);
		
		if (filenames.size() == 0) {
			aLogViewerParm.setStatusInfoMsg1("No property files found in selected jar file:");
			// The directory, separator and name are encoded separately because status messages are
			// written out without escaping.
			aLogViewerParm.setStatusInfoMsg2("<dd>" + 
				encodeHtml(aLogViewerParm.getFileDirectory()) + encodeHtml(System.getProperty("file.separator")) +
				encodeHtml(aLogViewerParm.getFilename()));
			return false;
		}

		// Sorting reads the list back from the parm, so it must run after setFilenames.
		sortFilenameSelectionList(aLogViewerParm);

		//==============================
		// build directories table info
		//==============================
		String[][] directories = new String[1][2];
		// The jar's own directory is the single source row shown for this list.
		directories[0][0] = aLogViewerParm.getFileDirectory();
		directories[0][1] = "classpath";

		//======================================
		// save directories text strings in parm
		//======================================
		String dirTable = formatDirectoryInfo(directories);
		aLogViewerParm.setStatusInfoMsg3(dirTable);		
		
		return true;
		
	}

	/**
	 * Reads one event entry, starting at the line already held in aLogEntry.aLine, and leaves the
	 * first line of the next entry there, so successive calls walk the file. A line is a key line
	 * when its first eleven characters, trimmed, equal one of the nine key names; its value is the
	 * rest of the line after column 11. Key slots fill in order of appearance, and any other line
	 * becomes a continuation line under the current key. The loop ends at the next TimeStamp: line
	 * once a key has started, or at end of file.
	 */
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
		// New arrays on every call, so an entry kept by a caller is not overwritten by the next
		// one.
		aLogEntry.text = new String[EVENT_LOG_MAX_KEYS][MAX_TEXT_LINES_PER_KEY];
		
		// Number of the entry's first line. currAbsoluteRecordNumber always holds the number of
		// the line in aLine, so after the loop the entry ends at currAbsoluteRecordNumber - 1,
		// which is the value the formatters print.
		aLogEntry.startAbsoluteRecordNumberThisLog = aLogEntry.currAbsoluteRecordNumber;
		int    i      = -1;
		int    j      = 0;
		String tmpKey = "";
		// Lines of ten characters or fewer cannot hold a key and a value. Values must start at
		// column 12: "User:      abc" gives key User: and value abc, but "Severity: W" trims to
		// "Severity: W" and is not taken as a key.
		if ((aLogEntry.aLine == null) || (aLogEntry.aLine.length() <= 10)) {
			tmpKey = "";
		}else{
			tmpKey = aLogEntry.aLine.substring(0,11).trim();
		}
		try {
		// The i == -1 term lets the entry's own TimeStamp: line in. A later TimeStamp: line ends
		// the entry without being consumed, and the next call starts from it.
		while ((aLogEntry.aLine != null) && 
				((!tmpKey.equals("TimeStamp:"))||(i==-1))) {
		

			// Exact, case-sensitive comparison against the nine key names.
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
				// The slot index follows the order in which keys appear, not the key name. A tenth
				// key line pushes i to 9, past the nine-slot array, and the resulting exception
				// ends the entry through the handler below.
				aLogEntry.key[i] = tmpKey;
				j = 0;
				// j restarts at 0 for each key and counts the key line's own value as its first
				// text line, so a key holds at most 200 lines in all.
				aLogEntry.text[i][j++] = aLogEntry.aLine.substring(11).trim();
			}else{
				//===============================================================
				// a value spanning multiple key lines are each put in separate
				//   text lines under a same key
				//===============================================================
				if (j < MAX_TEXT_LINES_PER_KEY) {
					// When an entry starts with a non-key line, i is still -1 here and this index
					// throws. The handler then returns an entry whose key[0] is null, and the show
					// methods stop reading when they see that.
					aLogEntry.text[i][j++] = aLogEntry.aLine.trim();
				}
			}
			
			//====================
			// get the next line
			//====================
			aLogEntry.aLine = aBufferedReader.readLine();
			// Every physical line read, blank or not, advances the record number, so the numbers
			// match line positions counted from where reading began.
			aLogEntry.currAbsoluteRecordNumber++;
			
			//=========================
			// force skip blank lines
			//=========================
			while ((aLogEntry.aLine != null) && (aLogEntry.aLine.trim().length() == 0)) {
				// Blank lines are consumed and counted but never stored, so a value never gets an
				// empty continuation line.
				aLogEntry.aLine = aBufferedReader.readLine();
				aLogEntry.currAbsoluteRecordNumber++;
			}
			
			//==============================================
			// determine if line is a new key and its name
			//==============================================
			if ((aLogEntry.aLine == null) || (aLogEntry.aLine.length() <= 10)) {
				// Same key test as before the loop, applied to the newly read line.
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
		// Any exception, including the index errors described above, is printed to standard
		// output, and the partly filled entry is returned with aLine at the line where reading
		// stopped.
		return aLogEntry;
	}

	/**
	 * Turns the single line held in aLogEntry.aLine into up to eight tab-separated columns,
	 * converts the date and time columns, and then reads the next line into aLine. A fresh text
	 * array is allocated on every call, so an entry kept elsewhere that shares the previous array
	 * is not changed by the next record. Unlike the event and trace readers, this method does not
	 * skip blank lines and leaves key untouched.
	 */
	private LogEntry buildLogEntryPerformance(
			BufferedReader  aBufferedReader,
			LogEntry        aLogEntry) throws IOException {
		
		// Nine rows of one cell each: rows 0 to 7 receive the fields, and row 8 receives the epoch
		// milliseconds from formatPerformanceDateTime.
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
			// At end of file every column stays null and no further line is read.
			return aLogEntry;
		}

		// The line is consumed as it is split: each pass stores the text before the first tab and
		// keeps only the rest. For a, tab, b, tab, c the passes store a and then b, and when no
		// tab remains the leftover c goes to column 2. A line without any tab stores nothing and
		// leaves every column null.
		int p = aLogEntry.aLine.indexOf("\t");		
		int i = 0;
		// The bound of eight columns means fields from the ninth onward are never stored.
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
		// One line per entry, so after this increment the entry's own line number is
		// currAbsoluteRecordNumber - 1, as with the other readers.
		aLogEntry.currAbsoluteRecordNumber++;

		return aLogEntry;
	}

	/**
	 * Reads one trace entry the same way buildLogEntryEvent reads an event entry, with TraceId:
	 * and Method: recognised in place of MessageId: and Context:. The read-ahead line, record
	 * numbering, column-12 value rule, 200-line cap and exception handling all behave identically.
	 */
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
		// First line of this entry; currAbsoluteRecordNumber - 1 after the loop gives its last
		// line.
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
		// The i == -1 term admits the entry's own TimeStamp: line; the next TimeStamp: line ends
		// the entry unread.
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
			// As in buildLogEntryEvent, an exception ends the entry where it stood; a null key[0]
			// tells showFileTypeTrace to stop reading.
			System.out.println(" IAF LogViewer Exception - buildLogEntryTrace()");
			System.out.println("  record bypassed");
			System.out.println("  " + e.toString());
			System.out.println("  aLogEntry.aLine = " + aLogEntry.aLine);
			System.out.println("  aLogEntry.currAbsoluteRecordNumber = " + aLogEntry.currAbsoluteRecordNumber);
		}
		return aLogEntry;
	}

	/**
	 * Returns end minus start in milliseconds for a matched pair of performance entries. It parses
	 * the CCYY-MM-DD date in text[2] and the HH:MM:SS.fraction time in text[3] of each entry,
	 * which is the layout formatPerformanceDateTime writes. Any parse failure returns 0; callers
	 * still count such a pair but leave it out of their minimum.
	 */
	private long calcElapseTime(
			LogViewerParm   aLogViewerParm,
			LogEntry        aStartLogEntry,
			LogEntry        aEndLogEntry) {
		
		long startTimeMs   = 0;
		long endTimeMs     = 0;
		long elapseTimeMs  = 0;
		try {
			// Fixed positions: year at 0 to 4, month at 5 to 7 and day at 8 to 10 of the date;
			// hour, minute and second at 0, 3 and 6 of the time.
			int ccyy = Integer.parseInt(aStartLogEntry.text[2][0].substring(0,4));
			int mo   = Integer.parseInt(aStartLogEntry.text[2][0].substring(5,7));
			int dy   = Integer.parseInt(aStartLogEntry.text[2][0].substring(8,10));
			int hh   = Integer.parseInt(aStartLogEntry.text[3][0].substring(0,2));
			int mm   = Integer.parseInt(aStartLogEntry.text[3][0].substring(3,5));
			int ss   = Integer.parseInt(aStartLogEntry.text[3][0].substring(6,8));
			int ms   = 0;
			// The fraction is padded before slicing: 14:45:25.5 becomes 14:45:25.500 and gives 500
			// ms, and 14:45:25.12 gives 120 ms. With a start of 14:45:25.5 and an end of
			// 14:45:27.25 on the same date, the result is 1750.
			if (aStartLogEntry.text[3][0].length() > 9) {
				ms   = Integer.parseInt((aStartLogEntry.text[3][0] + "00").substring(9,12));
			}
			// The parm's calendar is set to the current date first, and then every field from year
			// to millisecond is overwritten, so the result depends only on the parsed values and
			// the calendar's time zone.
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
			// The same calendar is reused for the end time without being reset; this works because
			// every field is set again.
			aCalendar.set(Calendar.YEAR,         ccyy);
			aCalendar.set(Calendar.MONTH,        mo-1);
			aCalendar.set(Calendar.DATE,         dy);
			aCalendar.set(Calendar.HOUR_OF_DAY,  hh);
			aCalendar.set(Calendar.MINUTE,       mm);
			aCalendar.set(Calendar.SECOND,       ss);
			aCalendar.set(Calendar.MILLISECOND,  ms);
			endTimeMs    = aCalendar.getTime().getTime();
			
			// A negative result is possible when the end record carries an earlier time than its
			// start; no adjustment is made.
			elapseTimeMs = endTimeMs - startTimeMs;
		} catch (Exception e) {
		}
		return elapseTimeMs;
	}

	/**
	 * Offset 1 yields the last day of the current month. The day computed here is always the last
	 * day of some month, 28 or more, so it has two digits and the result fits the nine-character
	 * DDMMMCCYY form without padding.
	 */
	private String calcTimestampEndDate(
			LogViewerParm   aLogViewerParm,
			int             offset) {
		//=====================================================
		// last day of the month that lies 'offset' months
		//   before the month following the current date
		//=====================================================
		String offsetDateDDMMMCCYY = "";
		// The shared calendar from the parm is reset to the current date, so this call does not
		// depend on earlier uses of it.
		Calendar aCalendar = aLogViewerParm.getCalendar();
		aCalendar.setTime(aLogViewerParm.getCurrentDate());
		aCalendar.set(Calendar.DATE, 1);
		aCalendar.add(Calendar.MONTH, offset);
		aCalendar.add(Calendar.DAY_OF_YEAR, -1);
		// The day comes first, then the three-letter month from monthIntToAlpha, then the
		// four-digit year.
		offsetDateDDMMMCCYY = aCalendar.get(Calendar.DATE) + 
			monthIntToAlpha(aCalendar.get(Calendar.MONTH)) +
			aCalendar.get(Calendar.YEAR);
		
		return offsetDateDDMMMCCYY;
	}

	/**
	 * Builds a DDMMMCCYY string whose day is always the literal 01, so no padding is needed.
	 * initializeServlet passes the configured prior-month count as a negative offset, so with 3
	 * this returns the first day of the month three months back.
	 */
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
		// Calendar.MONTH is zero-based, which is what monthIntToAlpha expects.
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

	/**
	 * Positions the open reader for a tail view when showLastChars is positive and smaller than
	 * the file size. The skip counts characters while the file size is in bytes, and record
	 * numbers counted by the caller afterwards begin at the skip point rather than at the file's
	 * first line. Always returns true.
	 */
	private boolean checkShowLastChars(LogViewerParm aLogViewerParm) throws IOException {

		String fileType          = aLogViewerParm.getFileType();
		BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();
		long     showLastChars   = aLogViewerParm.getShowLastChars();

		
		//=========================================
		// if no char count is requested, nothing
		//   to skip
		//=========================================
		if (showLastChars < 1) {
			// The filter forms send -1 when the tail field is blank, so the default view reads the
			// whole file.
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
		// Performance and Other files hold one record per line, so discarding the partial line the
		// skip landed in is enough.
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
			// Marking before every read lets reset() step back over exactly the TimeStamp line, so
			// the caller's first readLine starts a whole entry. The 2000-character limit only has
			// to cover that single line, which is why each line is marked separately.
			aBufferedReader.mark(ONE_PAGE_TEXT);
			aLine = aBufferedReader.readLine();
			// The prefix test needs a line longer than "TimeStamp: " itself, so a bare key line
			// with no value does not count.
			while ((aLine != null) && 
					((aLine.length() <= "TimeStamp: ".length()) || (!aLine.substring(0,"TimeStamp: ".length()).equals("TimeStamp: ")))) {
				aBufferedReader.mark(ONE_PAGE_TEXT);
				aLine = aBufferedReader.readLine();
			}
			// When no TimeStamp line follows the skip point, the reader stays at end of file and
			// the page shows nothing.
			if (aLine != null) {
				aBufferedReader.reset();
			}
		}

		return true;
		
	}

	/**
	 * Turns a requested start record into paging state for showFileTypeOther. Setting the last
	 * shown record to startAtRecord - 1 makes setThisLogRange start at startAtRecord, so 250 gives
	 * last 249 and first 250. It must run before setThisLogRange, and it is ignored when a tail
	 * length or search text applies.
	 */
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
			// The long start record is narrowed to the int record counters that the paging fields
			// carry.
			aLogViewerParm.setLastAbsoluteRecordNumber((int) aLogViewerParm.getStartAtRecord() - 1);
		}
	}

	/**
	 * Closes the reader chain opened by openFile, each layer in its own try, so a failure on one
	 * still closes the rest. Closing the buffered reader normally closes the layers beneath it,
	 * and closing a Closeable a second time has no effect, so the method can run repeatedly.
	 * identifyFileType, the show methods and doPost's finally block all call it for the same
	 * request.
	 */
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

	/**
	 * GET requests get exactly the same handling as POST, so links and form posts reach the same
	 * dispatcher.
	 */
	public void doGet(HttpServletRequest req, HttpServletResponse res)
			throws IOException {
		doPost(req, res);
	}

	/**
	 * Handles every request: builds the per-request parm, sets defaults, reads form values, shifts
	 * the page identifiers and dispatches on the nextPageIdentifier parameter as received. An
	 * identifier not listed below produces no output. The finally block closes any open file and
	 * the output stream even when a page method throws; IOExceptions still propagate to the
	 * container.
	 */
	public void doPost(HttpServletRequest req, HttpServletResponse res)
			throws IOException {
		LogViewerParm aLogViewerParm = new LogViewerParm();
		aLogViewerParm.setHttpServletRequest(req);
		aLogViewerParm.setHttpServletResponse(res);
		// Built from the first request only and kept in the shared field for every later request.
		if (aIafUtility == null) {
			aIafUtility = new IafUtility(req);
		}
		// Every page method writes through this stream, which the parm hands out, so all output
		// goes to one response.
		ServletOutputStream out = res.getOutputStream();
		res.setContentType("text/html"); 
		aLogViewerParm.setServletOutputStream(out); 

		
		try {
			
			//================================
			// read, edit and store parameters
			//================================
			initializeServlet(aLogViewerParm);
			// initializeServlet has just set the calendar defaults for the filter dates; reading
			// the form afterwards lets submitted dates replace them.
			getParameters(aLogViewerParm);
			
			//====================================
			// "prev = current; current = next"
			//====================================
			aLogViewerParm.setPrevPageIdentifier(aLogViewerParm.getThisPageIdentifier());
			// prev, this and next were read from the form; shifting them records that this request
			// is now on the page the form asked for. Each page method then sets this and next
			// again before writing its own hidden fields.
			aLogViewerParm.setThisPageIdentifier(aLogViewerParm.getNextPageIdentifier());
			// Dispatch uses the identifier exactly as it arrived in the form, so the page script
			// that set nextPageIdentifier chooses the handler of this request.
			String nextPageIdentifier = aLogViewerParm.getOrgNextPageIdentifier();
			
			//================================
			// select appropriate next / prev,
			//   edit, and process screen
			//================================
			if (nextPageIdentifier.equalsIgnoreCase("PageFilterFilename")) {
				producePageFilterFilename(aLogViewerParm);
			}else if (nextPageIdentifier.equalsIgnoreCase("(DependsOnFileChoice)")) {
				// Sent by the file selection submit and by the Filter Criteria button; the file is
				// identified again before a filter page is chosen.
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
			// Runs even when a page method throws, so the reader layers are released whatever
			// happened.
			closeFile(aLogViewerParm);
			out.close();  
		}
	}

	/**
	 * Replaces the five characters that are special in HTML text and quoted attributes, so a<b&'c'
	 * becomes a&lt;b&amp;&#39;c&#39;. A null input returns null, which string concatenation then
	 * prints as the word null. escapeMarkup, encodeAttribute, both htmlEncode overloads and
	 * escapeHtml apply the same mapping.
	 */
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

	/**
	 * Escapes only < and > in the current line before it goes into a pre block, leaving & and
	 * quotes as they are, and writes the result back into aLine.
	 */
	private void encodeTags(
			LogEntry aLogEntry) {

		StringBuffer inBuf = new StringBuffer(aLogEntry.aLine.length());
		inBuf.append(aLogEntry.aLine);
		StringBuffer outBuf = new StringBuffer(inBuf.capacity());
		// The capacity equals the line length here, because the buffer was created with that size
		// and filled once, so the loop visits each character exactly once.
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

  /** Locate the requested file in the directories serviced for the selected listbox content,
  *   unzipping it first when only a zip file is found.
  */
  private File findFile(LogViewerParm aLogViewerParm) {
    // Builds the same directory list as buildFilenameSelectionList for the current listbox mode,
    // so a name is found only in a directory that the selection page could have listed.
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
      // Jar mode searches the distinct directories of the filtered classpath jars.
      Vector filteredFullFilenames = filterJarFilenames( jarFullFilenames );
      final String[][] filteredJarDirectories = extractDirectoryNames( filteredFullFilenames );
      directories = filteredJarDirectories;
      }
    //--- Determine which directory contains the file, if any.
    String fullFilename = "";
    File   aFile = null;
    // The first directory that holds the name wins. Later calls from openFile and
    // produceSectionSelectedFilename repeat this lookup for the same request; after an extraction
    // the parm already names the extracted file, so they find it directly.
    for ( int i = 0; i < directories.length; i++ ) {
      try {
        if ( directories[i][0] == null ) {
          continue;
          }

        // Appended the filename to the directory name to create a full filename
        fullFilename = directories[i][0] + aLogViewerParm.getFilename();
        // A directory where the combined path resolves outside it, for example through ../
        // segments in the name, is skipped.
        aFile = new File(fullFilename);
        if (!isWithinDirectory(directories[i][0], aFile)) {
          aFile = null;
          continue;
          }
        // fileDirectory is kept without the trailing separator that column 0 carries.
        if (aFile.exists()) {
          // Strip the trailing '/' for proper display
          aLogViewerParm.setFileDirectory(
              directories[i][0].substring(0, directories[i][0].length() - 1));
          // Check to see if the file is a zip file. If yes, it needs to be unzip and deleted.
          if ( aLogViewerParm.getFilename().toLowerCase().indexOf(".zip") != -1 ) {
            // A name containing .zip anywhere, in any case, is extracted beside the archive and
            // the archive deleted. The parm's filename is then the extracted entry's name, and the
            // lookup continues with that file.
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
        // Fallback for rotated logs: everything from the first .log onward is replaced by .zip, so
        // app.log.1 is looked up as app.zip and, when found, extracted.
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
              // The parm was renamed to the archive just before this; extraction renames it again
              // to the entry it wrote, which is the file checked next.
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
      // Status message 1 names the file the user asked for, or the archive name when the fallback
      // renamed it.
      aLogViewerParm.setStatusInfoMsg1("ERROR - File '" + aLogViewerParm.getFilename() + "' not found.");
      return null;
      }

    // Record the size of the file found.
    aLogViewerParm.setFileSize( aFile.length() );
    // Returned only for a file that exists inside one of the listed directories.
    return aFile;
    }

  /** Check that the file resolves to a location inside the given directory. */
  private static boolean isWithinDirectory(String directory, File aFile) throws IOException {
    // Compares canonical paths with a separator appended to the base, so with / as the separator a
    // directory /logs accepts /logs/a.log but not /logs2/a.log or /logs/../x. Canonicalisation
    // resolves . and .. segments and, where the platform supports them, symbolic links. It throws
    // IOException when resolution fails; the callers treat that as not found or as a failed
    // extraction.
    String base = new File(directory).getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
      }
    // Appending the separator to the base prevents a sibling directory whose name merely starts
    // with the same text from matching.
    return aFile.getCanonicalPath().startsWith(base);
    }

  /*
  *  Print out the table header for Alternate Trace format.
  */
  private void formatAltTraceHeader(LogViewerParm aLogViewerParm) throws IOException {

    // Writes the six header cells of the alternate trace table in the order formatLogEntryAltTrace
    // fills its rows: date, time, thread, message, absolute record number and page log number.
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

  /**
   * Renders the directories array as a two-column HTML table for status message 3, one row per
   * non-null row, with the description first and the path second. Header cells take their colors
   * from aIafUtility, so this runs only after doPost has created it.
   */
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

    // Writes one alternate-view trace row. The indices assume buildLogEntryTrace stored the keys
    // in the order TimeStamp, AppId, User, Thread, Severity, Category, TraceId, Method, Message,
    // since slots follow order of appearance: slot 0 holds the timestamp, slot 3 the thread and
    // slot 8 the message lines. The last two cells show currAbsoluteRecordNumber - 1, the entry's
    // last line, and its position on the page.
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    out.println("  <tr valign=top>");

    // Date
    out.println("    <td nowrap>");
    // The timestamp value is split by position: the first ten characters form the date and
    // everything after column 11 the time, so CCYY-MM-DD HH:MM:SS shows CCYY-MM-DD and HH:MM:SS.
    out.println("    " + aLogEntry.text[0][0].substring(0,10));
    out.println("    </td>");

    // Time
    out.println("    <td nowrap>");
    out.println("    " + aLogEntry.text[0][0].substring(11));
    out.println("    </td>");

    // Thread Id
    out.println("    <td nowrap>");
    // Thread and message values are encoded because they come straight from the file.
    out.println("    " + encodeHtml(aLogEntry.text[3][0]));
    out.println("    </td>");

    // Message
    out.println("    <td nowrap>");
    // Each stored message line goes on its own line within the cell, joined by br tags, up to the
    // first empty line slot.
    for (int j = 0; (j < MAX_TEXT_LINES_PER_KEY) && (aLogEntry.text[8][j] != null); j++) {
       if ( j == 0 ) {
         out.println("      " + encodeHtml(aLogEntry.text[8][j]));
         }
       else {
         out.println("      <br>" + encodeHtml(aLogEntry.text[8][j]));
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

    // Writes one event entry as a header bar showing the entry's absolute line range and its page
    // position, followed by one table row per stored value line. Only the first line under a key
    // shows the key name, and the value cells are encoded.
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    //---
    //--- Full Log Header.
    //---
    out.println("  <tr" + aIafUtility.getBarBgcolor() + ">");
    out.println("    <td> &nbsp; </td>");
    out.println("    <td width=100%>");
    out.println("      <table width=100%>");
    out.println("        <tr>");
    // The range runs from the entry's first line to currAbsoluteRecordNumber - 1, because the
    // reader already holds the next entry's first line.
    out.println("          <td align=left nowrap><font" + aIafUtility.getDataFgcolor() + "> Absolute Record Number Range: <b> " + aLogEntry.startAbsoluteRecordNumberThisLog + " - " + (aLogEntry.currAbsoluteRecordNumber - 1) + " </b> </font></td>");
    out.println("          <td align=right nowrap><font" + aIafUtility.getDataFgcolor() + "> Log Number (this page): <b> " + aLogEntry.currFilteredLogNumber + " </b> </font></td>");
    out.println("        </tr>");
    out.println("      </table>");
    out.println("    </td>");
    out.println("  </tr>");

    //---
    //--- Loop to format the key/value pairs of this log.
    //---
    for (int i = 0; (i < EVENT_LOG_MAX_KEYS) && (aLogEntry.key[i] != null); i++) {

       // Stops at the first empty key slot or empty line slot, which is where buildLogEntryEvent
       // stopped filling.
       for (int j = 0; (j < MAX_TEXT_LINES_PER_KEY) && (aLogEntry.text[i][j] != null); j++) {

          out.println("  <tr>");

          //--- Print key (check for wrapping of key).
          out.println("    <th align=left>");
          // Continuation lines get an empty key cell so the value column lines up under the key
          // name.
          if ( j == 0 ) {
            out.println("      <font" + aIafUtility.getHeadFgcolor() + " valign=top>" + aLogEntry.key[i] + "</font>");
            }
          else {
            out.println("      <font" + aIafUtility.getHeadFgcolor() + " valign=top></font>");
            }
          out.println("    </th>");

          //--- Print value (could be multi-lines).
          out.println("    <td align=left>");
          out.println("      " + encodeHtml(aLogEntry.text[i][j]));
          out.println("    </td>");
          out.println("  </tr>");

          } // for-loop: j

       } // for-loop: i

    }

  /*
  *  Print out the part of a single log entry for of Performance Groups.
  */
  private void formatLogEntryPerformance(LogViewerParm aLogViewerParm, LogEntry aLogEntry) throws IOException {

    // Writes one performance row. On entry the columns hold the layout that
    // meetsFilterCriteriaPerformance reads: 0 application, 1 status, 2 date, 3 time, 4 thread, 5
    // tran id, 6 tran name, 7 user. The swap below moves date and time to the front to match
    // formatPerformanceHeader; because it edits the entry in place, an entry must be filtered
    // before this call and printed only once.
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    // Bring the Application Received date and time up to the
    // beginning columns.
    String date = aLogEntry.text[2][0];
    // After the swap, application and status sit in columns 2 and 3, so status is column 3 in the
    // loop below.
    String time = aLogEntry.text[3][0];
    aLogEntry.text[2][0] = aLogEntry.text[0][0];
    aLogEntry.text[3][0] = aLogEntry.text[1][0];
    aLogEntry.text[0][0] = date;
    aLogEntry.text[1][0] = time;

    // Strips out the package name if the user requested it.
    if (aLogViewerParm.isTruncatePackageName()) {
      // Get the last occurrence of the "." in the value string
      int p = aLogEntry.text[5][0].lastIndexOf(".");
      // Package stripping keeps the text after the last dot, so a.b.Foo becomes Foo. A trailing
      // dot is kept on its own, so abc. becomes a single dot rather than an empty cell.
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
    for (int i = 0; (i < PERFORMANCE_LOG_MAX_KEYS) && (aLogEntry.text[i][0] != null); i++) {
       // Individual attributes are highlighted for the status of this log entry.
       if (i == 3) {
         // Column 3 is the status after the swap. Upper-case S and E color the cell background,
         // lower-case s and e color the font, and any other value gets black text.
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
         // The font test is case-sensitive, separately from the background test above.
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

       out.println("      " + encodeHtml(aLogEntry.text[i][0]));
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

  /**
   * Writes one matched start and end pair: start date and time from the start entry, end date and
   * time from the end entry, the elapsed time in seconds, and the end entry's application, thread,
   * tran id, tran name and user. Neither entry has passed through formatLogEntryPerformance, so
   * their columns are still in filter order, with date and time at 2 and 3.
   */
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

    // Cell order matches formatPerformanceElapseTimeHeader: start, end, elapsed time, then the
    // five end-record columns.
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

    // Writes one trace entry in the keyed layout, exactly as formatLogEntryEvent does for events,
    // bounded by the trace key count.
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    //---
    //--- Full Log Header.
    //---
    out.println("  <tr" + aIafUtility.getBarBgcolor() + ">");
    out.println("    <td> &nbsp; </td>");
    out.println("    <td width=100%>");
    out.println("      <table width=100%>");
    out.println("        <tr>");
    // The range ends at currAbsoluteRecordNumber - 1, the entry's last line, since the reader
    // already holds the next entry's first line.
    out.println("          <td align=left nowrap><font" + aIafUtility.getDataFgcolor() + "> Absolute Record Number Range: <b> " + aLogEntry.startAbsoluteRecordNumberThisLog + " - " + (aLogEntry.currAbsoluteRecordNumber - 1) + " </b> </font></td>");
    out.println("          <td align=right nowrap><font" + aIafUtility.getDataFgcolor() + "> Log Number (this page): <b> " + aLogEntry.currFilteredLogNumber + " </b> </font></td>");
    out.println("        </tr>");
    out.println("      </table>");
    out.println("    </td>");
    out.println("  </tr>");

    //---
    //--- Loop to format the key/value pairs of this log.
    //---
    for (int i = 0; (i < TRACE_LOG_MAX_KEYS) && (aLogEntry.key[i] != null); i++) {

       for (int j = 0; (j < MAX_TEXT_LINES_PER_KEY) && (aLogEntry.text[i][j] != null); j++) {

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
          out.println("      " + encodeHtml(aLogEntry.text[i][j]));
          out.println("    </td>");
          out.println("  </tr>");

          } // for-loop: j

       } // for-loop: i

    }

  /**
   * Formats a millisecond count as seconds with three decimals by string slicing rather than
   * division. Values below 100 are zero-padded to three digits, and a point goes before the last
   * three. So 5 gives .005, 42 gives .042 and 1234 gives 1.234; there is no leading zero before
   * the point.
   */
  private String formatMillis(long elapseTime) throws IOException {
    String elapseTimeStr = Long.toString(elapseTime);
    if (elapseTime < 10) {
      // Ensure that a least 2 zeros are pre-fixing
      elapseTimeStr = "00" + elapseTimeStr;
      }
    else if (elapseTime < 100) {
      elapseTimeStr = "0" + elapseTimeStr;
      }
    // After padding the text has at least three characters, so the slice below always succeeds for
    // values of zero or more.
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

  /**
   * Converts the raw performance columns in place. Column 2 holds days since 1970 and column 3
   * milliseconds since midnight; their total in milliseconds goes to column 8, and columns 2 and 3
   * are replaced by the date and time text of a java.sql.Timestamp in the JVM default time zone.
   * Days 1 and 3600000 ms give 90000000, one day and one hour after the epoch.
   */
  private LogEntry formatPerformanceDateTime(LogEntry aLogEntry) {

    // 86,400,000 fits in an int, so the product does not overflow before it is widened to long.
    long NUMBER_OF_MILLIS_IN_A_DAY = 1000 * 60 * 60 * 24;
    long daysSince1970 = 0;
    long msSinceMidnight = 0;
    try {
      daysSince1970 = Long.parseLong( aLogEntry.text[2][0] );
      msSinceMidnight = Long.parseLong( aLogEntry.text[3][0] );
    }
    catch (NumberFormatException e) {
      // Non-numeric or null columns leave the entry unchanged, so callers then see the raw column
      // text in 2 and 3 and nothing in 8.
      return aLogEntry;
    }
    long msSince1970 = (daysSince1970 * NUMBER_OF_MILLIS_IN_A_DAY) + msSinceMidnight;
    // Column 8 keeps the exact epoch value, which the reports use for interval grouping, ordering
    // and time spans.
    aLogEntry.text[8][0] = Long.toString( msSince1970 );
    String aTimeStamp = new java.sql.Timestamp(msSince1970).toString();
    // Timestamp text is CCYY-MM-DD HH:MM:SS followed by a point and at least one fraction digit,
    // so the date is the first ten characters and the time is everything after the space.
    aLogEntry.text[2][0] = aTimeStamp.substring(0,10);
    aLogEntry.text[3][0] = aTimeStamp.substring(11).trim();
    return aLogEntry;

    }

  /*
  *  Print out the table header for Performance Elapse Time format.
  */
  private void formatPerformanceElapseTimeHeader(LogViewerParm aLogViewerParm) throws IOException {

    // Two header rows for the elapse detail table. Start and End each span a date and a time
    // column in the second row, and the other six headings span both rows, giving the ten columns
    // that formatLogEntryPerformanceElapseTime writes.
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

  /**
   * Writes one statistics row for an interval or for the totals. The mean is integer division of
   * the total by the pair count; the variance is the mean of the squares minus the square of the
   * mean, and the standard deviation is its square root truncated to whole milliseconds. Pairs of
   * 100 and 300 ms give total 400, squares 100000, mean 200, variance 10000 and deviation 100,
   * shown as .200 and .100.
   */
  private void formatPerformanceGroupByData(LogViewerParm aLogViewerParm, boolean totalRow, long unmatchedStarts,  long unmatchedEnds, long matchedPairs, long elapseTime, long minElapseTime, long maxElapseTime, long squaresOfElapseTime, long startTimeMs, long endTimeMs) throws IOException {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    // Start and end are shown to the second in the JVM default time zone, cut from the Timestamp
    // text.
    String aTimeStamp = new java.sql.Timestamp(startTimeMs).toString();
    String startDate = aTimeStamp.substring(0,10);
    String startTime = aTimeStamp.substring(11,19);
    aTimeStamp = new java.sql.Timestamp(endTimeMs).toString();
    String endDate = aTimeStamp.substring(0,10);
    String endTime = aTimeStamp.substring(11,19);

    // With no pairs, the mean and deviation stay 0 and no division happens.
    long mean = 0;
    double variance = 0;
    long stdDev = 0;
    if ( matchedPairs > 0 ) {
      mean = elapseTime/matchedPairs;
      variance = ((double) squaresOfElapseTime/matchedPairs) - Math.pow(((double) elapseTime/matchedPairs),2);
      stdDev = (long) Math.sqrt( variance );
      }

    // Total rows take the header background so they stand apart from the interval rows.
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

    // Ten columns matching formatPerformanceGroupByData: start date and time, end date and time,
    // matched pairs, then total, minimum, maximum, mean and standard deviation, all in seconds.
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

  /**
   * Same five-character mapping as encodeHtml, and null-safe; used for the tran id and name cells
   * in the HTML summary and for the XML summary values.
   */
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

  /**
   * Ten columns for record rows: the eight performance columns after formatLogEntryPerformance has
   * moved date and time to the front, then the absolute record number and the page log number.
   */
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

  /**
   * Writes one row of the summary by tran. The key is tran id and tran name joined by a tab; a key
   * without a tab shows the whole key as the id and unknown as the name. The totals row passes a
   * space, tab, space key, so both cells come out blank. Statistics are computed the same way as
   * in formatPerformanceGroupByData.
   */
  private void formatPerformanceSummaryByData(LogViewerParm aLogViewerParm, boolean totalRow, String startRecordKey, long matchedPairs, long elapseTime, long minElapseTime, long maxElapseTime, long squaresOfElapseTime) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();

    String tranId = null;
    String tranName = null;
    // Only the first tab splits the key, so a tran name that itself contains a tab stays whole.
    int p = startRecordKey.indexOf("\t");
    if (p != -1) {
      tranId = startRecordKey.substring(0,p);
      tranName = startRecordKey.substring(p+1);
    } else {
      tranId = startRecordKey;
      tranName = "unknown";
    }

    // Package stripping applies to the id only, with the same trailing-dot rule as
    // formatLogEntryPerformance.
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

  /**
   * XML counterpart of formatPerformanceSummaryByData, with the same key split and statistics. The
   * tran id is not shortened, and times are raw milliseconds rather than formatMillis text. Each
   * figure is written as a param element naming it followed by a value element holding it.
   */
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

  /**
   * Eight columns matching formatPerformanceSummaryByData: tran id, tran name and matched pairs,
   * then total, minimum, maximum, mean and standard deviation in seconds.
   */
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

  /**
   * Writes the report's overall start and end as dates and second-resolution times in the JVM
   * default time zone. A 0 argument, as when no pair matched, shows the epoch moment in that zone.
   */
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

  /**
   * Copies every known form field into the parm, each in its own try. An absent parameter makes
   * getParameterValues return null, indexing it throws, and the handler leaves the parm's value as
   * it was, so absent fields keep their defaults. Only the first value of a repeated parameter is
   * used. Returns false only when the end date cannot be converted, and in that case the fields
   * after it are not read.
   */
  private boolean getParameters(LogViewerParm aLogViewerParm) {
    HttpServletRequest req = aLogViewerParm.getHttpServletRequest();
    String value = null;

    try {
     // Appending the empty string and trimming turns the value into text with surrounding spaces
     // removed.
     value = (req.getParameterValues("aFilename")[0] + "").trim();
     aLogViewerParm.setFilename(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("aJarFilename")[0] + "").trim();
      aLogViewerParm.setJarFilename(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("aJarFileDirectory")[0] + "").trim();
      aLogViewerParm.setJarFileDirectory(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("listboxContent")[0] + "").trim();
      aLogViewerParm.setListboxContent(value);
    } catch (Exception e) {
    }

    try {
     value = (req.getParameterValues("fileType")[0] + "").trim();
     aLogViewerParm.setFileType(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("prevPageIdentifier")[0] + "").trim();
      aLogViewerParm.setOrgPrevPageIdentifier(value);
      aLogViewerParm.setPrevPageIdentifier(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("thisPageIdentifier")[0] + "").trim();
      aLogViewerParm.setOrgThisPageIdentifier(value);
      aLogViewerParm.setThisPageIdentifier(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("nextPageIdentifier")[0] + "").trim();
      aLogViewerParm.setOrgNextPageIdentifier(value);
      aLogViewerParm.setNextPageIdentifier(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("filterStartDateDDMMMCCYY")[0] + "").trim();
      aLogViewerParm.setFilterStartDateDDMMMCCYY(value);
    } catch (Exception e) {
    }
    // The start date, from the form or from initializeServlet's default, is converted from
    // DDMMMCCYY to CCYYMMDD for numeric comparison: day 05, month MAR and year CCYY become
    // CCYY0305. An unknown month gives an empty month part, and a value shorter than nine
    // characters throws and is ignored here.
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
      value = (req.getParameterValues("filterEndDateDDMMMCCYY")[0] + "").trim();
      aLogViewerParm.setFilterEndDateDDMMMCCYY(value);
    } catch (Exception e) {
    }
    // Same conversion for the end date, except that a failure is reported in status message 1 and
    // stops the read.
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
      value = (req.getParameterValues("filterStartTimeHH")[0] + "").trim();
      aLogViewerParm.setFilterStartTimeHH(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("filterStartTimeMM")[0] + "").trim();
      aLogViewerParm.setFilterStartTimeMM(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("filterStartTimeSS")[0] + "").trim();
      aLogViewerParm.setFilterStartTimeSS(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("filterEndTimeHH")[0] + "").trim();
      aLogViewerParm.setFilterEndTimeHH(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("filterEndTimeMM")[0] + "").trim();
      aLogViewerParm.setFilterEndTimeMM(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("filterEndTimeSS")[0] + "").trim();
      aLogViewerParm.setFilterEndTimeSS(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("applId")[0] + "").trim();
      aLogViewerParm.setApplId(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("category")[0] + "").trim();
      aLogViewerParm.setCategory(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("context")[0] + "").trim();
      aLogViewerParm.setContext(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("message")[0] + "").trim();
      aLogViewerParm.setMessage(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("messageId")[0] + "").trim();
      aLogViewerParm.setMessageId(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("method")[0] + "").trim();
      aLogViewerParm.setMethod(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("openConnections")[0] + "").trim();
      // Boolean.valueOf is true only for the text true, in any case, so the hidden field's false
      // turns the flag off, while an absent parameter keeps the default.
      aLogViewerParm.setOpenConnections( Boolean.valueOf(value) );
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("truncatePackageName")[0] + "").trim();
      aLogViewerParm.setTruncatePackageName( Boolean.valueOf(value) );
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("altTraceView")[0] + "").trim();
      aLogViewerParm.setAltTraceView( Boolean.valueOf(value) );
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("performanceReportType")[0] + "").trim();
      aLogViewerParm.setPerformanceReportType(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("minimumElapseTime")[0] + "").trim();
      long minimumElapseTime = Long.parseLong(value);
      // Negative minimums become 0; a non-numeric value throws and keeps the previous value.
      if (minimumElapseTime < 0) minimumElapseTime = 0;
      aLogViewerParm.setMinimumElapseTime(minimumElapseTime);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("groupByInterval")[0] + "").trim();
      int groupByInterval = Integer.parseInt(value);
      // An interval below one minute becomes 15 minutes, so a present, numeric value always yields
      // a positive grouping interval.
      if (groupByInterval < 1) groupByInterval = 15;
      aLogViewerParm.setGroupByInterval(groupByInterval);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("reportTypeGFormat")[0] + "").trim();
      aLogViewerParm.setReportTypeGFormat(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("reportTypeSFormat")[0] + "").trim();
      aLogViewerParm.setReportTypeSFormat(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("severity")[0] + "").trim();
      aLogViewerParm.setSeverity(value);
    } catch (Exception e) {
    }

    try {
      // A blank field fails to parse and keeps the parm's default. The filter pages show -1 as a
      // blank field, and the hidden field sends -1 back, so -1 means no tail.
      value = (req.getParameterValues("showLastChars")[0] + "").trim();
      long showLastChars = Long.parseLong(value);
      aLogViewerParm.setShowLastChars(showLastChars);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("startAtRecord")[0] + "").trim();
      long startAtRecord = Long.parseLong(value);
      aLogViewerParm.setStartAtRecord(startAtRecord);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("status")[0] + "").trim();
      aLogViewerParm.setStatus(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("threadId")[0] + "").trim();
      aLogViewerParm.setThreadId(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("traceId")[0] + "").trim();
      aLogViewerParm.setTraceId(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("tranId")[0] + "").trim();
      aLogViewerParm.setTranId(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("tranName")[0] + "").trim();
      aLogViewerParm.setTranName(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("user")[0] + "").trim();
      aLogViewerParm.setUser(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("text")[0] + "").trim();
      aLogViewerParm.setText(value);
    } catch (Exception e) {
    }

    try {
      value = (req.getParameterValues("filterType")[0] + "").trim();
      aLogViewerParm.setFilterType(value);
    } catch (Exception e) {
    }

    try {
     // These two carry the paging position between requests through hidden fields; they are parsed
     // without trimming.
     aLogViewerParm.setFirstAbsoluteRecordNumber( Integer.parseInt( req.getParameterValues("firstAbsoluteRecordNumber")[0] ) );
    } catch (Exception e) {
    }

    try {
      aLogViewerParm.setLastAbsoluteRecordNumber( Integer.parseInt( req.getParameterValues("lastAbsoluteRecordNumber")[0] ) );
    } catch (Exception e) {
    }

    // If a previous/next PageFile button was NOT pressed, then re-initialize.
    if (aLogViewerParm.getOrgThisPageIdentifier().indexOf("PageFile")==-1 ) {
      // Only requests that come from a data page, whose identifier contains PageFile, keep the
      // paging position. Filter and selection page identifiers do not contain that text, so their
      // requests restart at record 1.
      aLogViewerParm.setFirstAbsoluteRecordNumber(0);
      aLogViewerParm.setLastAbsoluteRecordNumber(0);
    }

    return true;
  }

  /**
   * Sets the parm's file type and returns true when the file can be shown. Property and jar files
   * are recognised by name alone. Other files are opened and classified by content: a first
   * non-blank line starting with TimeStamp: followed later by a MessageId: line means Event, or by
   * a TraceId: line means Trace; a first line that converts like a performance record means
   * Performance; anything else is Other. Missing, empty or unrecognised TimeStamp files return
   * false with status messages set.
   */
  private boolean identifyFileType(LogViewerParm aLogViewerParm) throws IOException {

    // Try to find the file.
    if (findFile(aLogViewerParm) == null) {
      // findFile may extract and delete an archive here, and it records the file size tested next.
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
      // The name tests are lower-case substring matches, so a.properties.bak or a.ini.old also
      // counts as Property.
      aLogViewerParm.setFileType("Property");
      return true;
    }
    if (aFilename.toLowerCase().indexOf(".jar") != -1) {
      aLogViewerParm.setFileType("Jar");
      return true;
    }

    // Go open the file and look at the contents.
    boolean fileOpened = openFile(aLogViewerParm);

    // openFile repeats the lookup and stores the reader in the parm; closeFile releases it on
    // every exit path below.
    if (!fileOpened) {
      aLogViewerParm.setFileType("NotFound");
      return false;
    }
    BufferedReader aBufferedReader = aLogViewerParm.getBufferedReader();

    // The first line read may be a BLANK LINE.  If so, read subsequent
    // lines until a NON-BLANK LINE is found, or until EOF occurs.

    String aLine = aBufferedReader.readLine();
    // Leading blank lines are ignored when deciding the type.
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
      // Scans forward until the first MessageId: or TraceId: line, which may read the whole file
      // when neither appears early; whichever of the two is found first decides the type.
      while (aLine != null) {

        // The length guard keeps substring in range; a line has to be longer than the key text to
        // be tested.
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
      // The type is set first and replaced by Other below if any step throws. A line without
      // tab-separated columns leaves column 2 null, and text without digits at the date and time
      // positions fails the parse. A line whose columns 2 and 3 are 1 and 3600000 converts to a
      // date and time and passes.
      Integer.parseInt(aLogEntry.text[2][0].substring(0, 4)
                   + aLogEntry.text[2][0].substring(5, 7) + aLogEntry.text[2][0].substring(8, 10));
      Integer.parseInt(aLogEntry.text[3][0].substring(0, 2)
                   + aLogEntry.text[3][0].substring(3, 5) + aLogEntry.text[3][0].substring(6, 8));
      closeFile(aLogViewerParm);
      return true;
    } catch (Exception e) {
    }
    // Other is the fallback for every readable, non-empty file that matched nothing above, so this
    // path always returns true.
    aLogViewerParm.setFileType("Other");
    closeFile(aLogViewerParm);
    return true;
  }

  /**
   * Reads the context init parameter moduleLogViewerDirectory into the static directory field,
   * leaving the previous value when the parameter is absent. The first message is printed whenever
   * the lookup does not throw, whether or not the parameter was set.
   */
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

	/**
	 * Initialize Servlet
	 */
	private void initializeServlet(LogViewerParm aLogViewerParm)
 throws IOException
	{
		// Calculate default timestamp calendar start and end dates
		int timestampCalendarPriorMonths = Integer.parseInt(aLogViewerParm.getTimestampCalendarPriorMonths());
		// Computes the window offered by the date pickers: the start is the first day of the month
		// lying the configured number of months back, and the end is the last day of the current
		// month. The configured count is parsed with Integer.parseInt, so it has to be numeric for
		// any page to be produced.
		aLogViewerParm.setTimestampCalendarStartDateDDMMMCCYY(calcTimestampStartDate(aLogViewerParm,timestampCalendarPriorMonths*-1));
		aLogViewerParm.setTimestampCalendarEndDateDDMMMCCYY(calcTimestampEndDate(aLogViewerParm,1));
		// Set to same value as calendar defaults for Event and Trace file types
		aLogViewerParm.setFilterStartDateDDMMMCCYY(aLogViewerParm.getTimestampCalendarStartDateDDMMMCCYY());
		// The filter dates default to the whole window; getParameters runs next and replaces them
		// with any dates the form sent.
		aLogViewerParm.setFilterEndDateDDMMMCCYY(aLogViewerParm.getTimestampCalendarEndDateDDMMMCCYY());
	}

  /**
   * Returns true when any stored line contains the search text as a case-sensitive substring.
   * Lines fill from index 0, so the scan stops at the first null; with lines ab and cd, the text d
   * matches through cd.
   */
  private boolean isTextMatch(String[] aStringArray, String aSearchString)
  {
    // Go through the String array returning TRUE on the first match
    for (int k=0; (k<aStringArray.length) && (aStringArray[k]!=null); k++)
    {
        if (aStringArray[k].indexOf(aSearchString) != -1) return true; 
    }
    return false;
  }

  /**
   * Check if Event filter criteria are met for this record
   * @param aLogViewerParm is the LogViewer parms
   * @param aLogEntry is the log entry information
   * @return true if the record meets all filter criteria
   */
  private boolean meetsFilterCriteriaEvent(LogViewerParm aLogViewerParm, LogEntry aLogEntry)
  {
	// Returns true and increments currFilteredLogNumber when the entry lies inside the date range
	// and the daily time window and every non-empty text filter matches its slot. Slots are
	// positional, as filled by buildLogEntryEvent: 1 AppId, 2 User, 3 Thread, 4 Severity, 5
	// Category, 6 MessageId, 7 Message, 8 Context. The counter is the page's entry count, so each
	// entry must be tested exactly once. Any exception, such as a malformed timestamp, rejects the
	// entry and prints it.
	try {
		// 12345678901234567890
		// 2001-01-19 12:15:27 - Timestamp
		int timestampDateCCYYMMDD = Integer.parseInt(aLogEntry.text[0][0].substring(0,4)+
		                                         aLogEntry.text[0][0].substring(5,7)+
		                                         aLogEntry.text[0][0].substring(8,10));
		// The filter bounds come from the CCYYMMDD and HHMMSS strings that getParameters stored.
		int filterStartDateCCYYMMDD = Integer.parseInt(aLogViewerParm.getFilterStartDateCCYYMMDD());
		int filterEndDateCCYYMMDD = Integer.parseInt(aLogViewerParm.getFilterEndDateCCYYMMDD());
		int timestampTimeHHMMSS = Integer.parseInt(aLogEntry.text[0][0].substring(11,13)+
		                                       aLogEntry.text[0][0].substring(14,16)+
		                                       aLogEntry.text[0][0].substring(17,19));
		int filterStartTimeHHMMSS = Integer.parseInt(aLogViewerParm.getFilterStartTimeHHMMSS());
		int filterEndTimeHHMMSS = Integer.parseInt(aLogViewerParm.getFilterEndTimeHHMMSS());
		// Both bounds are inclusive, and the time window applies to each day of the range
		// separately, so 080000 to 170000 over three days admits only the daytime entries of each
		// day. The default end time 240000 is above every real time, so the default window covers
		// the whole day.
		if (timestampDateCCYYMMDD < filterStartDateCCYYMMDD) return false;
		if (timestampDateCCYYMMDD > filterEndDateCCYYMMDD) return false;
		if (timestampTimeHHMMSS < filterStartTimeHHMMSS) return false;
		if (timestampTimeHHMMSS > filterEndTimeHHMMSS) return false;
    
		String applId      = aLogViewerParm.getApplId();
		String user        = aLogViewerParm.getUser();
		String threadId    = aLogViewerParm.getThreadId();
		String severity    = aLogViewerParm.getSeverity();
		String category    = aLogViewerParm.getCategory();
		String messageId   = aLogViewerParm.getMessageId();
		String message     = aLogViewerParm.getMessage();
		String context     = aLogViewerParm.getContext();
        
		// An empty filter value means that slot is not tested; a filled one must occur in some
		// stored line of its slot.
		if (applId.length()!=0) { if (!isTextMatch(aLogEntry.text[1],applId))       {return false;} }
		if (user.length()!=0)   { if (!isTextMatch(aLogEntry.text[2],user))         {return false;} }
		if (threadId.length()!=0) { if (!isTextMatch(aLogEntry.text[3],threadId))       {return false;} }
		if (severity.length()!=0) { if (!isTextMatch(aLogEntry.text[4],severity))       {return false;} }
		if (category.length()!=0) { if (!isTextMatch(aLogEntry.text[5],category))       {return false;} }
		if (messageId.length()!=0) { if (!isTextMatch(aLogEntry.text[6],messageId))      {return false;} }
		if (message.length()!=0) { if (!isTextMatch(aLogEntry.text[7],message))       {return false;} }
		if (context.length()!=0) { if (!isTextMatch(aLogEntry.text[8],context))       {return false;} }
	}
	catch (Exception e)
	{
		System.out.println(" IAF LogViewer Exception - meetsFilterCriteriaEvent()");
    System.out.println("  record bypassed");
		System.out.println("  "+e.toString());
		System.out.println("  aLogEntry.aLine = "+aLogEntry.aLine);
		System.out.println("  aLogEntry.currAbsoluteRecordNumber = "+aLogEntry.currAbsoluteRecordNumber);
		return false;
	}

  	// Increment the filteredLogNumber count
	aLogEntry.currFilteredLogNumber++;
	
	return true;
  }

  /**
   * Check if Other filter criteria are met for this record
   * @param aLogViewerParm is the LogViewer parms
   * @param aLogEntry is the log entry information
   * @return true if the record meets all filter criteria
   */
  private boolean meetsFilterCriteriaOther(LogViewerParm aLogViewerParm, LogEntry aLogEntry)
  {
        // Decides whether the current raw line of an Other file is shown. Unlike the other filters
        // it does not count matches; showFileTypeOther does. It records the current line as the
        // end of the range on every call, and records the first accepted line as the start when
        // startAbsoluteRecordNumber is still 0, which showFileTypeOther arranges on the first
        // page. With search text, the filter type chooses among start at, lines containing and
        // lines not containing, and any other type accepts nothing.
        String text       = aLogViewerParm.getText();
        String filterType = aLogViewerParm.getFilterType();
        
        // ALWAYS for everything assume currAbsoluteRecordNumber is the end record number
        aLogEntry.endAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;

        // keep srtAbsoluteNumber at zero until first record is found
        // only set it one time
        if (text.length()==0)
        {
			// With no search text every line is accepted, whatever the filter type.
			if (aLogEntry.startAbsoluteRecordNumber==0) 
				aLogEntry.startAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;
            return true;
        }
        
        if (filterType.equalsIgnoreCase("startAt"))
        {
			// Start at: once a line has been shown on this page, or when this page continues from
			// a record past 1, every line is accepted. Before that, lines are skipped until one
			// contains the text.
			if (aLogEntry.currFilteredLogNumber > 0 || 
			    aLogEntry.startAbsoluteRecordNumber > 1)
			{
				if (aLogEntry.startAbsoluteRecordNumber==0) 
					aLogEntry.startAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;
				return true;
			}
			if (aLogEntry.aLine.indexOf(text)!=-1) 
			{
				if (aLogEntry.startAbsoluteRecordNumber==0) 
					aLogEntry.startAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;
				return true;
			}
        }
        
        // Lines containing: each line is tested on its own, case-sensitively.
        if (filterType.equalsIgnoreCase("showOnly"))
        {
			if (aLogEntry.aLine.indexOf(text)!=-1) 
			{
				if (aLogEntry.startAbsoluteRecordNumber==0) 
					aLogEntry.startAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;
				return true;
			}
        }
        
        // Lines not containing: the complement of the test above.
        if (filterType.equalsIgnoreCase("showNot"))
        {
			if (aLogEntry.aLine.indexOf(text)==-1) 
			{
				if (aLogEntry.startAbsoluteRecordNumber==0) 
					aLogEntry.startAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;
				return true;
			}
        }
        
        // Reached for a non-matching line and for an unknown filter type.
        return false;
  }




  /**
   * Check if Performance filter criteria are met for this record
   * @param aLogViewerParm is the LogViewer parms
   * @param aLogEntry is the log entry information
   * @return true if the record meets all filter criteria
   */
  private boolean meetsFilterCriteriaPerformance(LogViewerParm aLogViewerParm, LogEntry aLogEntry)
  {
		// Same contract as the event filter, for performance entries whose columns are positional:
		// 0 application, 1 status, 4 thread, 5 tran id, 6 tran name, 7 user, with the converted
		// date and time in 2 and 3. There is no exception handler here, so an entry whose date or
		// time is not in the converted form throws NumberFormatException out of the calling show
		// method.
		int timestampDateCCYYMMDD;
		int filterStartDateCCYYMMDD;
		int filterEndDateCCYYMMDD;
		int timestampTimeHHMMSS;
		int filterStartTimeHHMMSS;
		int filterEndTimeHHMMSS;

		String applId;
		String status;
		String threadId;
		String tranId;
		String tranName;
		String user;

		// 2000-12-20 18:54:49 - Timestamp
		timestampDateCCYYMMDD = Integer.parseInt(aLogEntry.text[2][0].substring( 0,4)+
		                                         aLogEntry.text[2][0].substring( 5,7)+
		                                         aLogEntry.text[2][0].substring( 8,10));
		// The filter bounds are the same CCYYMMDD strings used by the event and trace filters.
		filterStartDateCCYYMMDD = Integer.parseInt(aLogViewerParm.getFilterStartDateCCYYMMDD());
		filterEndDateCCYYMMDD = Integer.parseInt(aLogViewerParm.getFilterEndDateCCYYMMDD());
		
		// 14:45:25.123  - Timestamp (24-hour, from formatPerformanceDateTime)
		timestampTimeHHMMSS = Integer.parseInt(aLogEntry.text[3][0].substring( 0,2)+
		                                       aLogEntry.text[3][0].substring( 3,5)+
		                                       aLogEntry.text[3][0].substring( 6,8));
		// The seconds are cut from HH:MM:SS, so any fraction after them is ignored.
		filterStartTimeHHMMSS = Integer.parseInt(aLogViewerParm.getFilterStartTimeHHMMSS());
		filterEndTimeHHMMSS = Integer.parseInt(aLogViewerParm.getFilterEndTimeHHMMSS());

	// When the start time is after the end time, the window wraps past midnight and only times
	// strictly between end and start are rejected. With 220000 to 020000, 230000 and 010000 pass
	// while 120000 is rejected. The date bounds still apply by calendar date.
	if (filterStartTimeHHMMSS <= filterEndTimeHHMMSS)
	{
		// Narrow range
		if (timestampDateCCYYMMDD < filterStartDateCCYYMMDD) return false;;
		if (timestampDateCCYYMMDD > filterEndDateCCYYMMDD) return false;
		if (timestampTimeHHMMSS < filterStartTimeHHMMSS) return false;
		if (timestampTimeHHMMSS > filterEndTimeHHMMSS) return false;
	} 
	else
	{
		// Extended range
		if (timestampDateCCYYMMDD < filterStartDateCCYYMMDD) return false;;
		if (timestampDateCCYYMMDD > filterEndDateCCYYMMDD) return false;
		if ((timestampTimeHHMMSS < filterStartTimeHHMMSS) &&
		    (timestampTimeHHMMSS > filterEndTimeHHMMSS)     ) return false;
	}
    
		// Text filters are applied only after the time tests pass, and each empty one is skipped.
		applId      = aLogViewerParm.getApplId();
		status      = aLogViewerParm.getStatus();
		threadId    = aLogViewerParm.getThreadId();
		tranId      = aLogViewerParm.getTranId();
		tranName    = aLogViewerParm.getTranName();
		user        = aLogViewerParm.getUser();
		if (applId.length()!=0) { if (!isTextMatch(aLogEntry.text[0],applId))      {return false;} }
		if (status.length()!=0) { if (!isTextMatch(aLogEntry.text[1],status))      {return false;} }
		if (threadId.length()!=0) { if (!isTextMatch(aLogEntry.text[4],threadId))    {return false;} }
		if (tranId.length()!=0) { if (!isTextMatch(aLogEntry.text[5],tranId))      {return false;} }
		if (tranName.length()!=0) { if (!isTextMatch(aLogEntry.text[6],tranName))    {return false;} }
		if (user.length()!=0) { if (!isTextMatch(aLogEntry.text[7],user))        {return false;} }
        
	// Increment the filteredLogNumber count
	aLogEntry.currFilteredLogNumber++;
	
    // Reached only after every test passed and the counter was increased.
    return true;
  }



  /**
   * Check if Trace filter criteria are met for this record
   * @param aLogViewerParm is the LogViewer parms
   * @param aLogEntry is the log entry information
   * @return true if the record meets all filter criteria
   */
  private boolean meetsFilterCriteriaTrace(LogViewerParm aLogViewerParm, LogEntry aLogEntry)
  {
	// Trace counterpart of meetsFilterCriteriaEvent, with slot 6 TraceId, 7 Method and 8 Message
	// in place of the event's MessageId, Message and Context. The time window does not wrap past
	// midnight here either.
	try {
		// 12345678901234567890
		// 2001-01-19 12:15:27 - Timestamp
		int timestampDateCCYYMMDD = Integer.parseInt(aLogEntry.text[0][0].substring(0,4)+
		                                         aLogEntry.text[0][0].substring(5,7)+
		                                         aLogEntry.text[0][0].substring(8,10));
		int filterStartDateCCYYMMDD = Integer.parseInt(aLogViewerParm.getFilterStartDateCCYYMMDD());
		int filterEndDateCCYYMMDD = Integer.parseInt(aLogViewerParm.getFilterEndDateCCYYMMDD());
		int timestampTimeHHMMSS = Integer.parseInt(aLogEntry.text[0][0].substring(11,13)+
		                                       aLogEntry.text[0][0].substring(14,16)+
		                                       aLogEntry.text[0][0].substring(17,19));
		int filterStartTimeHHMMSS = Integer.parseInt(aLogViewerParm.getFilterStartTimeHHMMSS());
		int filterEndTimeHHMMSS = Integer.parseInt(aLogViewerParm.getFilterEndTimeHHMMSS());
		if (timestampDateCCYYMMDD < filterStartDateCCYYMMDD) return false;
		if (timestampDateCCYYMMDD > filterEndDateCCYYMMDD) return false;
		if (timestampTimeHHMMSS < filterStartTimeHHMMSS) return false;
		if (timestampTimeHHMMSS > filterEndTimeHHMMSS) return false;
    
		String applId      = aLogViewerParm.getApplId();
		String user        = aLogViewerParm.getUser();
		String threadId    = aLogViewerParm.getThreadId();
		String severity    = aLogViewerParm.getSeverity();
		String category    = aLogViewerParm.getCategory();
		String traceId     = aLogViewerParm.getTraceId();
		String method     = aLogViewerParm.getMethod();
		String message     = aLogViewerParm.getMessage();
        
		if (applId.length()!=0) { if (!isTextMatch(aLogEntry.text[1],applId))       {return false;} }
		if (user.length()!=0)   { if (!isTextMatch(aLogEntry.text[2],user))         {return false;} }
		if (threadId.length()!=0) { if (!isTextMatch(aLogEntry.text[3],threadId))       {return false;} }
		if (severity.length()!=0) { if (!isTextMatch(aLogEntry.text[4],severity))       {return false;} }
		if (category.length()!=0) { if (!isTextMatch(aLogEntry.text[5],category))       {return false;} }
		if (traceId.length()!=0) { if (!isTextMatch(aLogEntry.text[6],traceId))      {return false;} }
		if (method.length()!=0) { if (!isTextMatch(aLogEntry.text[7],method))       {return false;} }
		if (message.length()!=0) { if (!isTextMatch(aLogEntry.text[8],message))       {return false;} }
	}
	catch (Exception e)
	{
		System.out.println(" IAF LogViewer Exception - meetsFilterCriteriaTrace()");
    System.out.println("  record bypassed");
		System.out.println("  "+e.toString());
		System.out.println("  aLogEntry.aLine = "+aLogEntry.aLine);
		System.out.println("  aLogEntry.currAbsoluteRecordNumber = "+aLogEntry.currAbsoluteRecordNumber);
		return false;
	}

  	// Increment the filteredLogNumber count
	aLogEntry.currFilteredLogNumber++;
	
	return true;
  }

  /**
   * Maps a three-letter month name, in any case, to its two-digit number, so mar gives 03, OCT
   * gives 10 and DEC gives 12. An unknown name returns the empty string.
   */
  private String monthAlphaToInt(String mmm)
  {
    String[] months =
    {
      "JAN",  "FEB",  "MAR",  "APR",  "MAY",  "JUN",
      "JUL",  "AUG",  "SEP",  "OCT",  "NOV",  "DEC"
    };
    for (int i=0; i<months.length; i++)
    {
      if (mmm.equalsIgnoreCase(months[i])) 
      {	  
		// The ++i only shapes the returned text, since the method returns at once.
		return (i<9?"0"+(++i):""+(++i));
      }
    }
    return "";
  }

  /**
   * Maps a zero-based Calendar.MONTH value to its upper-case three-letter name, 0 to JAN and 11 to
   * DEC; anything outside 0 to 11 returns the empty string.
   */
  private String monthIntToAlpha(int mm)
  {
    String[] months =
    {
      "JAN",  "FEB",  "MAR",  "APR",  "MAY",  "JUN",
      "JUL",  "AUG",  "SEP",  "OCT",  "NOV",  "DEC"
    };
    if (mm>=0 && mm<=11)
    {
	    return months[mm];
    }
    else
    {
		return "";
    }
  }

  /**
   * Open the selected file
   * @param aLogViewerParm is the LogViewer parms
   * @return true if successful
   */
  private boolean openFile(LogViewerParm aLogViewerParm)
 throws IOException
  {
	// Opens the selected file for line reading and stores the three stream layers in the parm for
	// closeFile. findFile is called again first, so it refreshes the size and may extract an
	// archive.
	File                aFile;
	FileInputStream     aFileInputStream;
	InputStreamReader   aInputStreamReader;
	BufferedReader      aBufferedReader;
	String              aFilename;

	// Find the file in the directory and open it
	aFile = findFile(aLogViewerParm);
	// A file that cannot be located has already set status message 1 in findFile.
	if (aFile == null)
    {
		return false;
    }

	try 
	{
		// Failures below are reported in status message 1 and return false; the callers then set
		// the type to NotFound.
		aFileInputStream = new FileInputStream(aFile);

		// Find out if we are reading EBCDIC
		aFilename = aLogViewerParm.getFilename();
		// A name containing .ebcdic is decoded with the fixed charset name below instead of the
		// platform default, and getEncoding then records the name the reader actually uses.
		if (aFilename.indexOf(".ebcdic")!=-1) 
		{
			aInputStreamReader = new InputStreamReader(aFileInputStream,"037");
		} 
		else 
		{
			aInputStreamReader = new InputStreamReader(aFileInputStream);
		}

		// Save the Character Encoding used for the Page Look
		aLogViewerParm.setUsedCharacterEncoding(aInputStreamReader.getEncoding());

		// The readers of this file all pull lines through this buffer; checkShowLastChars marks it
		// with a much smaller limit.
		aBufferedReader = new BufferedReader(aInputStreamReader,100000);
	} 
	catch (FileNotFoundException e) 
	{
		aLogViewerParm.setStatusInfoMsg1("ERROR - File '"+aLogViewerParm.getFilename()+"' not found.  Unable to open.");
		return false;
	} 
	catch (UnsupportedEncodingException e) 
	{
		aLogViewerParm.setStatusInfoMsg1("ERROR - Requested Character Encoding '"+aLogViewerParm.getInputCharacterEncoding()+"' is not supported.  Unable to read.");
		return false;
	} 
	catch (Exception e) 
	{
		aLogViewerParm.setStatusInfoMsg1("ERROR - File '"+aLogViewerParm.getFilename()+"' unable to open.  "+e.getMessage()+" "+e.toString());
		return false;
	}
	
	// The file was opened without error  
	// Remember all these objects so they can be closed at the end of processing
	aLogViewerParm.setInputStream(aFileInputStream);
	// All three layers are stored so that closeFile can release them individually.
	aLogViewerParm.setInputStreamReader(aInputStreamReader);
	aLogViewerParm.setBufferedReader(aBufferedReader);
	
	return true;
  }


  /**
   * Process the user request to Display a selected File
   * @param aLogViewerParm is the LogViewer parms
   */
  private void processPageFilterFilename(LogViewerParm aLogViewerParm)
 throws IOException
  {
	// A new file choice always starts paging from the top.
	aLogViewerParm.setFirstAbsoluteRecordNumber(0);
	aLogViewerParm.setLastAbsoluteRecordNumber(0);
	// When the file cannot be classified, the selection page is shown again with the status
	// messages identifyFileType set.
	if (!identifyFileType(aLogViewerParm))
	{
		producePageFilterFilename(aLogViewerParm);
		return;
	}
	
	String fileType = aLogViewerParm.getFileType();
	if (fileType.equalsIgnoreCase("Event"))
	{
		producePageFilterEvent(aLogViewerParm);
	}
	else if (fileType.equalsIgnoreCase("Trace"))
	{
		producePageFilterTrace(aLogViewerParm);
	} 
	else if (fileType.equalsIgnoreCase("Performance"))
	{
		producePageFilterPerformance(aLogViewerParm);
	} 
	else if (fileType.equalsIgnoreCase("Property"))
	{
		// Property files have no filter page and go straight to the data view.
		producePageFileProperty(aLogViewerParm);
	}
	else if (fileType.equalsIgnoreCase("Jar"))
	{
		// Jar files go to the page that lists the property files inside them.
		producePageFilterJar(aLogViewerParm);
	}
	else
	{
		// Other, and any type not named above, gets the text filter page.
		producePageFilterOther(aLogViewerParm);
	}
	return;
  }


	/**
	 * Extracts every entry of the archive into the archive's own directory, replacing files of the
	 * same name, then deletes the archive. The parm's filename ends as the base name of the last
	 * entry written, so for an archive with several entries the view opens the last one. An entry
	 * whose path resolves outside the directory, or any other I/O error, stops the extraction,
	 * keeps the archive and leaves the parm naming the last entry completed, if any.
	 */
	private LogViewerParm unzipAndDeleteFileSelection( LogViewerParm aLogViewerParm, File zipFile ) 
	{
		String unzippedFullPathFilename = null;
		final int BUFFER = 65536;
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		ZipInputStream zis = null;
		ZipEntry zipEntry = null;
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		byte[] buf = new byte[BUFFER];

		try {
			fis = new FileInputStream(zipFile);
			bis = new BufferedInputStream(fis);
			zis = new ZipInputStream(bis);

				while( (zipEntry = zis.getNextEntry()) != null) 
				{
					unzippedFullPathFilename = zipEntry.getName();
					// Delete the unzipped file if one already exists with the same name
					File unzippedFile = new File(zipFile.getParentFile(), unzippedFullPathFilename);
					if (!isWithinDirectory(zipFile.getParent(), unzippedFile)) {
						throw new IOException("Zip entry " + unzippedFullPathFilename + " lies outside " + zipFile.getParent());
					}
					// An existing file of the same name is removed before the entry is written.
					unzippedFile.delete();

					fos = new FileOutputStream(unzippedFile);
					bos = new BufferedOutputStream(fos);
					int len;
					// Copies in 64 KB blocks until the current entry ends; ZipInputStream.read
					// reports the end of each entry, not only the end of the archive.
					while ((len = zis.read(buf)) > 0) 
					{
						bos.write(buf, 0, len);
					}
					bos.flush();

					// Only the text after the last platform separator is kept as the filename, so
					// the lookups that follow can join it with the directory row.
					int p = unzippedFullPathFilename.lastIndexOf(System.getProperty("file.separator"));
					String unzippedFilename = null;
					if (p==-1 && unzippedFullPathFilename.length()>p)
					{
						unzippedFilename = unzippedFullPathFilename;
					}
					else
					{
						unzippedFilename = unzippedFullPathFilename.substring(p+1);
					}
					// Set for each entry, so the last entry written decides the filename.
					aLogViewerParm.setFilename( unzippedFilename );
				} // while
		} // try
		catch(IOException ioe) {
			// The zip is kept when it could not be unzipped whole.
			ioe.printStackTrace();
			return aLogViewerParm;
		}
		finally {
			if (bos!=null){try { bos.close() ; } catch (Throwable ca) { }}
			if (fos!=null){try { fos.close() ; } catch (Throwable ca) { }}
			if (zis!=null){try { zis.close() ; } catch (Throwable ca) { }}
			if (bis!=null){try { bis.close() ; } catch (Throwable ca) { }}
			if (fis!=null){try { fis.close() ; } catch (Throwable ca) { }}
		}

		// Reached only after a complete extraction; a failed delete is reported on standard output
		// and otherwise ignored.
		boolean isDeleteSuccessful = zipFile.delete();
		if ( ! isDeleteSuccessful ) { 
			System.out.println("*** IAF LogViewer unable to delele "+zipFile.getAbsolutePath());
		}
		return aLogViewerParm;
	}


  /**
   * Create the file EVENT data display page
   * @param aLogViewerParm is the LogViewer parms
   */
  private void producePageFileEvent(LogViewerParm aLogViewerParm)
 throws IOException
  {
	// Builds the event data page. The criteria table is written before the data; the data section
	// fills the status messages and writes the paging form, so produceSectionMessages must come
	// after it to show them. Setting this and next to the same identifier makes Next Page return
	// here.
	ServletOutputStream out = aLogViewerParm.getServletOutputStream();

	aLogViewerParm.setThisPageIdentifier("PageFileEvent");
	aLogViewerParm.setNextPageIdentifier("PageFileEvent");
	String fileType = aLogViewerParm.getFileType();

	// Write the HEAD element
	produceSectionHead(aLogViewerParm);
	
	// Write the SCRIPT elements
	produceSectionJavascriptButtons(aLogViewerParm);
	
	// Show the IAF Image
	produceSectionTitleImage(aLogViewerParm);

	//Show the File Type being viewed
	out.println("<center>");
	out.println(" <h3>Data Display for File Type: <font"+aIafUtility.getTypeFgcolor()+">"+fileType+"</font></h3>");
	out.println("</center>");

	// Used to show selected Filename and Timestamp Filters
	out.println("<table cellspacing=0 cellpadding=0 border=1>");
	
	// Show section of the page with the selected Filename
	produceSectionSelectedFilename(aLogViewerParm);

	// Show section of the page with the selected Timestamp Filters
	produceSectionSelectedTimeStamp(aLogViewerParm);

	// Show section of the page with the selected Event Filters
	produceSectionSelectedFiltersEvent(aLogViewerParm);

	out.println("</table>");

	// IAF Line
	out.println(	"<img src="+aIafUtility.getImageLogLine()+" border=0 height=10 width=100%></a>");

	// Reads and writes the entries, sets the status messages and EOF flag, and writes the paging
	// form.
	showFileTypeEvent(aLogViewerParm);

	// Display the status and error messages
	produceSectionMessages(aLogViewerParm);

	out.println("</body>");
	out.println("</html>");
	out.close();
  }

  /**
   * Create the file OTHER data display page
   * @param aLogViewerParm is the LogViewer parms
   */
  private void producePageFileOther(LogViewerParm aLogViewerParm)
 throws IOException
  {
	// Builds the text data page. A search text cancels both the tail length and the start record,
	// and a tail length cancels the start record, so only one way of positioning applies per
	// request.
	ServletOutputStream out = aLogViewerParm.getServletOutputStream();

	// If this is a new filter reset the show last chars and start at record
	if (aLogViewerParm.getText().length()>0)
	{
		aLogViewerParm.setShowLastChars(-1L);
		aLogViewerParm.setStartAtRecord(-1L);
	}
	// If we are showing last characters, reset start at record
	if (aLogViewerParm.getShowLastChars()!=-1L)
	{
		aLogViewerParm.setStartAtRecord(-1L);
	}

	// Get the file type for the selected filename
	aLogViewerParm.setThisPageIdentifier("PageFileOther");
	aLogViewerParm.setNextPageIdentifier("PageFileOther");
	String fileType = aLogViewerParm.getFileType();

	// Write the HEAD element
	produceSectionHead(aLogViewerParm);
	
	// Write the SCRIPT elements
	produceSectionJavascriptButtons(aLogViewerParm);
	
	// Show the IAF Image
	produceSectionTitleImage(aLogViewerParm);

	//Show the File Type being viewed
	out.println("<center>");
	out.println(" <h3>Data Display for File Type: <font"+aIafUtility.getTypeFgcolor()+">"+fileType+"</font></h3>");
	out.println("</center>");

	// Used to show selected Filename and Timestamp Filters
	out.println("<table cellspacing=0 cellpadding=0 border=1>");
	
	// Show section of the page with the selected Filename
	produceSectionSelectedFilename(aLogViewerParm);

	// Show section of the page with the selected Other Filters
	produceSectionSelectedFiltersOther(aLogViewerParm);

	out.println("</table>");

	// IAF Line
	out.println(	"<img src="+aIafUtility.getImageLogLine()+" border=0 height=10 width=100%></a>");

	// Writes the lines, the status messages and the paging form.
	showFileTypeOther(aLogViewerParm);

	// Display the status and error messages
	produceSectionMessages(aLogViewerParm);

	out.println("</body>");
	out.println("</html>");
	out.close();
  }

    /**
       * It produces the Web page that displays the performance data of the selected file.
     */
    private void producePageFilePerformance(LogViewerParm aLogViewerParm)
            throws IOException {
        // Builds the performance data page for the chosen report type. HTML chrome is written only
        // for record detail, elapse detail, and group or summary in H format, so the XML summary
        // begins with its own declaration. The Open Connections flag is tested before the report
        // type and, when set, replaces whichever report was chosen.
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

        // Open Connections and the elapse report read the whole file, so the notice is flushed to
        // the browser before the scan starts.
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
            // For G and S this test reduces to whether the format is H, so the notice goes only
            // into HTML output.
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
        	// Any report type other than E, G and S falls to record detail.
        	showFileTypePerformanceRecord(aLogViewerParm);
        }

        // Closing tags follow the same test as the opening chrome, so XML and chart output stay
        // free of HTML.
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
        // Builds the data page for a plain property file: no timestamp or filter sections, only
        // the selected-file row and the masked listing from showFileTypeProperty.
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

    /**
     * Builds the data page for a property file inside a jar. JarProperties.openPropertyFile is
     * called before any output. showFileTypeJarProperty reads the parm's reader without opening
     * one, so it depends on that call having stored it, and it runs only when the open succeeded.
     * The criteria table shows the jar and property names with the sizes held in the parm.
     */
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

        // A failed open leaves only the criteria table and the status messages on the page.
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
        // Builds the trace data page with the same section order as producePageFileEvent; the
        // alternate view choice is applied inside showFileTypeTrace.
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
        // Builds the event filter form. Its next identifier is PageFileEvent, so submitting shows
        // the data page; the form has no action attribute and posts back to the same servlet.
        // Current filter values are put back into the fields, and a tail length of -1 is shown as
        // blank.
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
        // -1 is the no-tail value, shown here as an empty field.
        String showLastChars = aLogViewerParm.getShowLastChars() == -1L ? "" : Long
                .toString(aLogViewerParm.getShowLastChars());

        produceSectionHead(aLogViewerParm);
        produceSectionJavascriptButtons(aLogViewerParm);
        // The page also loads the script whose location aIafUtility supplies, ahead of the inline
        // clearForm script.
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
        // Values go inside single-quoted attributes, which is why encodeAttribute also encodes the
        // apostrophe.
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
        // Hidden fields carry the page identifiers and the file and paging state; the filter
        // values come from the visible fields above instead.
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

    /**
     * Same five-character mapping as encodeHtml, used for values written into single-quoted value
     * attributes, where an unencoded apostrophe would end the attribute early. Null stays null.
     */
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
	
	private void producePageFilterJar(LogViewerParm aLogViewerParm) throws IOException {

    aLogViewerParm.setFirstAbsoluteRecordNumber(0);
    aLogViewerParm.setLastAbsoluteRecordNumber(0);

    aLogViewerParm.setJarFilename(aLogViewerParm.getFilename());
    aLogViewerParm.setJarFileDirectory(aLogViewerParm.getFileDirectory());
    
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();
   
    aLogViewerParm.setThisPageIdentifier("PageSpecifyJarFilename");
    aLogViewerParm.setNextPageIdentifier("PageFileJarProperty");
   
    boolean isSuccessful = buildFilenameSelectionListFromJar(aLogViewerParm);

    if(!isSuccessful) {
      producePageFilterFilename(aLogViewerParm);
      return;
    }

    Vector filenames = aLogViewerParm.getFilenames();
    String aFilename = aLogViewerParm.getFilename();

    produceSectionHead(aLogViewerParm);

    produceSectionJavascriptButtons(aLogViewerParm);
  
    produceSectionTitleImage(aLogViewerParm);
  
    out.println("<center>");
    out.println(" <h3>Jar Embedded Property Filename Selection</h3>");
    out.println("</center>");

    out.println("<form name=myForm method=post>");
  	out.println(" <table border=1 cellpadding=5 width=60%>");
  	out.println("  <tr>");
  	out.println("   <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">JAR Filename: </th>");
  	out.println("   <td align=left" + aIafUtility.getDataBgcolor() + " >" +
  	            "<font " + aIafUtility.getDataFgcolor() + ">" +
  	            "<b>" + aLogViewerParm.getJarFilename() + " &nbsp; (</b>" + 
  	            NumberFormat.getInstance().format(aLogViewerParm.getJarFileSize()) + " bytes )</font></td>");
  	out.println("  </tr>");
  	out.println("  <tr>");
  	out.println("   <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Property Filename: </th>");
  	out.println("   <td align=left" + aIafUtility.getDataBgcolor() + " >");
  	out.println("    <select size=1 name=aFilename>");
  	Enumeration e = filenames.elements();
    int j = 0;
  	while(e.hasMoreElements()) {
  		String filename = (String) e.nextElement();
      if(aFilename == null) {    	
    	  out.println("     <option" + ((j == 0)?(" selected"):("")) + ">" + filename + "</option>");
      } else {
        out.println("     <option" + ((filename.equalsIgnoreCase(aFilename))?(" selected"):("")) + ">" + filename + "</option>");    	  
      }
      j++;
  	}
  	out.println("    </select>");
  	out.println("   </td>");
  	out.println(" </table>");

    out.println(" <p>");
    out.println(" <img src=" + aIafUtility.getImageLogLine() + " border=0 height=10 width=100%></a>");
    out.println(" <p>");

    // Put the Jar File Selection and Submit buttons on the screen.
    out.println(" <center>");
    out.println("  <input type=button value='Jar File Selection' onClick=fileSelectionButton()> &nbsp; &nbsp;");
    out.println("  <input type='submit' value='Submit'>");
  	out.println(" </center>");

    produceSectionHidden(aLogViewerParm);

  	out.println("</form>");

    produceSectionMessages(aLogViewerParm);

  	out.println("</body>");
  	out.println("</html>");

  	out.close();
	}
	
	private void producePageFilterOther(LogViewerParm aLogViewerParm) throws IOException {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();
  	aLogViewerParm.setThisPageIdentifier("PageFilterOther");
  	aLogViewerParm.setNextPageIdentifier("PageFileOther");
  	
  	String text = aLogViewerParm.getText();
  	String filterType = aLogViewerParm.getFilterType();
    String showLastChars = (aLogViewerParm.getShowLastChars() == -1)?(""):(Long.toString(aLogViewerParm.getShowLastChars()));
    String startAtRecord = (aLogViewerParm.getStartAtRecord() == -1)?(""):(Long.toString(aLogViewerParm.getStartAtRecord()));
  	    
  	produceSectionHead(aLogViewerParm);

  	produceSectionJavascriptButtons(aLogViewerParm);
  	
  	produceSectionJavascriptFilterOther(aLogViewerParm);

  	produceSectionTitle(aLogViewerParm);
  	
  	out.println("<table cellspacing=0 cellpadding=0 border=1>");
  	
  	produceSectionSelectedFilename(aLogViewerParm);
  	
  	out.println("</table>");

  	out.println("<table>");
  	out.println(" <tr>");
  	out.println("  <td width=20% align=center>");
    out.println("   <img src=" + aIafUtility.getImageSawLog() + " border=0 alt='image available on IAF Developers Corner'></a>");
    out.println("  </td>");
    out.println("  <td>");
  	
  	out.println("   <form name=myForm method=post>");
    out.println("    <table cellspacing=2 cellpadding=3 border=2 align=center>");
    out.println("     <tr>");
    out.println("      <th align=right nowrap valign=top" + aIafUtility.getHeadBgcolor() + ">Text: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=text value='" + encodeAttribute(text) + "'>");
    out.println("       <br>");
    out.println("       <input type=radio  name=filterType value=startAt" + ((filterType.equalsIgnoreCase("startAt"))?(" checked"):("")) + "> <b>Start at</b> <i>Text:</i>");
    out.println("       <br>");
    out.println("       <input type=radio  name=filterType value=showOnly" + ((filterType.equalsIgnoreCase("showOnly"))?(" checked"):("")) + "> <b>Lines containing</b> <i>Text:</i>");
    out.println("       <br>");
    out.println("       <input type=radio  name=filterType value=showNot" + ((filterType.equalsIgnoreCase("showNot"))?(" checked"):("")) + "> <b>Lines not containing</b> <i>Text:</i>");
    out.println("      </td>");
    out.println("     </tr>");
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Show Last: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=6 maxlength=6 name=showLastChars value='" + showLastChars + "'> characters (tail)");
    out.println("      </td>");
    out.println("     </tr>");
    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Start at: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=6 maxlength=6 name=startAtRecord value='" + startAtRecord + "'> record");
    out.println("      </td>");
    out.println("     </tr>");
    out.println("     <tr>");
    out.println("      <td align=center colspan=2" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=button value=' Clear ' onClick=clearForm()>");
    out.println("       <input type=reset value=' Reset '>");
    out.println("       <input type=submit value=' Submit '>");
    out.println("      </td>");
    out.println("     </tr>");
    out.println("    </table>");
    produceSectionHidden(aLogViewerParm);

    produceSectionButtons(aLogViewerParm);
        
    out.println("   </form>");
    
    out.println("  </td>");

    out.println("  <td width=20% align=center>");
    out.println("   <img src=" + aIafUtility.getImageSawLog() + " border=0 alt='image available on IAF Developers Corner'></a>");
    out.println("  </td>");
    
    out.println(" </tr>");
    out.println("</table>");
  	
    produceSectionMessages(aLogViewerParm);

    out.println("</body>");
  	out.println("</html>");

  	out.close();
	}
	
	private void producePageFilterPerformance(LogViewerParm aLogViewerParm) throws IOException {

    ServletOutputStream out = aLogViewerParm.getServletOutputStream();
  	aLogViewerParm.setThisPageIdentifier("PageFilterPerformance");
    aLogViewerParm.setNextPageIdentifier("PageFilePerformance");
    
    String applId = aLogViewerParm.getApplId();
    String status = aLogViewerParm.getStatus();
    String threadId = aLogViewerParm.getThreadId();
    String tranId = aLogViewerParm.getTranId();
    String tranName = aLogViewerParm.getTranName();
    String user = aLogViewerParm.getUser();
    String showLastChars = (aLogViewerParm.getShowLastChars() == -1)?(""):(Long.toString(aLogViewerParm.getShowLastChars()));
    String minimumElapseTime = Long.toString(aLogViewerParm.getMinimumElapseTime());
    String groupByInterval = Integer.toString(aLogViewerParm.getGroupByInterval());
    
    produceSectionHead(aLogViewerParm);

  	produceSectionJavascriptButtons(aLogViewerParm);

  	out.println("<script language='Javascript' src=" + aIafUtility.getJavaScriptIafLogViewer() + "></script>");
  	
    produceSectionJavascriptFilterPerformance(aLogViewerParm);

  	produceSectionTitle(aLogViewerParm);
  	
  	out.println("<table cellspacing=0 cellpadding=0 border=1>");
  	
  	produceSectionSelectedFilename(aLogViewerParm);
  	
  	out.println("</table>");


  	out.println("<table>");
  	out.println(" <tr>");
  	out.println("  <td width=20% align=center>");
    out.println("   <img src=" + aIafUtility.getImageSawLog() + " border=0 alt='image available on IAF Developers Corner'></a>");
    out.println("  </td>");
    out.println("  <td>");
  	
  	out.println("   <form name=myForm method=post>");
    out.println("    <table cellspacing=2 cellpadding=3 border=2 align=center>");

    produceSectionFilterTimeStamp(aLogViewerParm);

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Application Id: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=applId value='" + encodeAttribute(applId) + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Status: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=1 maxlength=1 name=status value='" + encodeAttribute(status) + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Thread Id: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=threadId value='" + encodeAttribute(threadId) + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Tran Id: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=tranId value='" + encodeAttribute(tranId) + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Tran Name: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=tranName value='" + encodeAttribute(tranName) + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">User: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=user value='" + encodeAttribute(user) + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Open Connections: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
  	out.println("       <input type=checkbox  name=openConnections value=true" + ((aLogViewerParm.isOpenConnections())?(" checked"):("")) + ">");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Truncate Package Name: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
  	out.println("       <input type=checkbox  name=truncatePackageName value=true" + ((aLogViewerParm.isTruncatePackageName())?(" checked"):("")) + ">");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Show Last: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=6 maxlength=6 name=showLastChars value='" + showLastChars + "'> characters (tail)");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right valign=center nowrap" + aIafUtility.getHeadBgcolor() + ">Report Type: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    
    out.println("        <table border=1 width=100% cellspacing=1 cellpadding=1>");
    out.println("         <tr>");
    out.println("          <td align=left" + aIafUtility.getDataBgcolor() + " nowrap colspan=3>");
    out.println("           <input type=radio  name=performanceReportType value=R" + ((aLogViewerParm.getPerformanceReportType().equals("R"))?(" checked"):("")) + "> Record Detail");
    out.println("          </td>");
    out.println("         </tr>");

    out.println("         <tr>");
    out.println("          <td align=left" + aIafUtility.getDataBgcolor() + " nowrap>");
    out.println("           <input type=radio  name=performanceReportType value=E" + ((aLogViewerParm.getPerformanceReportType().equals("E"))?(" checked"):("")) + "> Elapse Time Detail &nbsp;");
    out.println("          </td>");
    out.println("          <td align=left" + aIafUtility.getDataBgcolor() + " nowrap colspan=2>");
    out.println("           Minimum: <input type=text size=4 maxlength=5 name=minimumElapseTime value='" + minimumElapseTime + "'> ms");
    out.println("          </td>");
    out.println("         </tr>");

    out.println("         <tr>");
    out.println("          <td align=left" + aIafUtility.getDataBgcolor() + " nowrap>");
    out.println("           <input type=radio  name=performanceReportType value=G" + ((aLogViewerParm.getPerformanceReportType().equals("G"))?(" checked"):("")) + "> Group By Interval");
    out.println("          </td>");
    out.println("          <td align=left" + aIafUtility.getDataBgcolor() + " nowrap colspan=2>");
    
    out.println("           &nbsp; &nbsp;Interval: <input type=text size=4 maxlength=4 name=groupByInterval value='" + groupByInterval + "'> minutes &nbsp;");
    out.println("          </td>");
    out.println("           <input type=hidden name=reportTypeGFormat value=H>");
    out.println("         </tr>");

    out.println("         <tr>");
    out.println("          <td align=left" + aIafUtility.getDataBgcolor() + " nowrap>");
    out.println("           <input type=radio  name=performanceReportType value=S" + ((aLogViewerParm.getPerformanceReportType().equals("S"))?(" checked"):("")) + "> Summary By Tran");
    out.println("          </td>");
    out.println("          <td align=left" + aIafUtility.getDataBgcolor() + " nowrap colspan=2>");
    
    out.println("           <input type=radio name=reportTypeSFormat value=H" + ((aLogViewerParm.getReportTypeSFormat().equals("H"))?(" checked"):("")) + "> HTML");
    out.println("           <input type=radio name=reportTypeSFormat value=X" + ((aLogViewerParm.getReportTypeSFormat().equals("X"))?(" checked"):("")) + "> XML");
    
    out.println("          </td>");
    out.println("         </tr>");
    
    out.println("        </table>");
    
    out.println("      </td>");
    out.println("     </tr>");
    

    out.println("     <tr>");
    out.println("      <td align=center colspan=2" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=button value=' Clear ' onClick=clearForm()>");
    out.println("       <input type=reset value=' Reset '>");
    out.println("       <input type=submit value=' Submit '>");
    out.println("      </td>");
    out.println("     </tr>");
    out.println("    </table>");
    produceSectionHidden(aLogViewerParm);

    produceSectionButtons(aLogViewerParm);
        
    out.println("   </form>");
    
    out.println("  </td>");

    out.println("  <td width=20% align=center>");
    out.println("   <img src=" + aIafUtility.getImageSawLog() + " border=0 alt='image available on IAF Developers Corner'></a>");
    out.println("  </td>");
    
    out.println(" </tr>");
    out.println("</table>");
  	
    produceSectionMessages(aLogViewerParm);

    out.println("</body>");
  	out.println("</html>");

  	out.close();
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


  /*
   *   Writes the hidden fields of the form, so that the next request carries the state that
   *   getParameters and the page scripts read. A filter page shows its own filter fields, so
   *   only the data pages carry the filters here; startAtRecord is never carried.
   */
  private void produceSectionHidden(LogViewerParm aLogViewerParm) throws IOException {
    ServletOutputStream out = aLogViewerParm.getServletOutputStream();
    String thisPageIdentifier = aLogViewerParm.getThisPageIdentifier();
    boolean filenamePage = thisPageIdentifier.equalsIgnoreCase("PageFilterFilename");
    boolean jarFilenamePage = thisPageIdentifier.equalsIgnoreCase("PageSpecifyJarFilename");

    out.println("   <input type=hidden name=prevPageIdentifier value='" + encodeHtml(aLogViewerParm.getPrevPageIdentifier()) + "'>");
    out.println("   <input type=hidden name=thisPageIdentifier value='" + encodeHtml(aLogViewerParm.getThisPageIdentifier()) + "'>");
    out.println("   <input type=hidden name=nextPageIdentifier value='" + encodeHtml(aLogViewerParm.getNextPageIdentifier()) + "'>");
    if (!filenamePage) {
      out.println("   <input type=hidden name=listboxContent value='" + encodeHtml(aLogViewerParm.getListboxContent()) + "'>");
    }
    if (!filenamePage && !jarFilenamePage) {
      out.println("   <input type=hidden name=aFilename value='" + encodeHtml(aLogViewerParm.getFilename()) + "'>");
    }
    out.println("   <input type=hidden name=aFileDirectory value='" + encodeHtml(aLogViewerParm.getFileDirectory()) + "'>");
    out.println("   <input type=hidden name=aJarFilename value='" + encodeHtml(aLogViewerParm.getJarFilename()) + "'>");
    out.println("   <input type=hidden name=aJarFileDirectory value='" + encodeHtml(aLogViewerParm.getJarFileDirectory()) + "'>");
    out.println("   <input type=hidden name=fileType value='" + encodeHtml(aLogViewerParm.getFileType()) + "'>");
    out.println("   <input type=hidden name=firstAbsoluteRecordNumber value='" + encodeHtml("" + aLogViewerParm.getFirstAbsoluteRecordNumber()) + "'>");
    out.println("   <input type=hidden name=lastAbsoluteRecordNumber value='" + encodeHtml("" + aLogViewerParm.getLastAbsoluteRecordNumber()) + "'>");
    if (thisPageIdentifier.indexOf("PageFilter") == -1 && !jarFilenamePage) {
      out.println("   <input type=hidden name=filterStartDateDDMMMCCYY value='" + encodeHtml(aLogViewerParm.getFilterStartDateDDMMMCCYY()) + "'>");
      out.println("   <input type=hidden name=filterEndDateDDMMMCCYY value='" + encodeHtml(aLogViewerParm.getFilterEndDateDDMMMCCYY()) + "'>");
      out.println("   <input type=hidden name=filterStartTimeHH value='" + encodeHtml(aLogViewerParm.getFilterStartTimeHH()) + "'>");
      out.println("   <input type=hidden name=filterStartTimeMM value='" + encodeHtml(aLogViewerParm.getFilterStartTimeMM()) + "'>");
      out.println("   <input type=hidden name=filterStartTimeSS value='" + encodeHtml(aLogViewerParm.getFilterStartTimeSS()) + "'>");
      out.println("   <input type=hidden name=filterEndTimeHH value='" + encodeHtml(aLogViewerParm.getFilterEndTimeHH()) + "'>");
      out.println("   <input type=hidden name=filterEndTimeMM value='" + encodeHtml(aLogViewerParm.getFilterEndTimeMM()) + "'>");
      out.println("   <input type=hidden name=filterEndTimeSS value='" + encodeHtml(aLogViewerParm.getFilterEndTimeSS()) + "'>");
      out.println("   <input type=hidden name=applId value='" + encodeHtml(aLogViewerParm.getApplId()) + "'>");
      out.println("   <input type=hidden name=user value='" + encodeHtml(aLogViewerParm.getUser()) + "'>");
      out.println("   <input type=hidden name=threadId value='" + encodeHtml(aLogViewerParm.getThreadId()) + "'>");
      out.println("   <input type=hidden name=severity value='" + encodeHtml(aLogViewerParm.getSeverity()) + "'>");
      out.println("   <input type=hidden name=category value='" + encodeHtml(aLogViewerParm.getCategory()) + "'>");
      out.println("   <input type=hidden name=messageId value='" + encodeHtml(aLogViewerParm.getMessageId()) + "'>");
      out.println("   <input type=hidden name=message value='" + encodeHtml(aLogViewerParm.getMessage()) + "'>");
      out.println("   <input type=hidden name=context value='" + encodeHtml(aLogViewerParm.getContext()) + "'>");
      out.println("   <input type=hidden name=traceId value='" + encodeHtml(aLogViewerParm.getTraceId()) + "'>");
      out.println("   <input type=hidden name=method value='" + encodeHtml(aLogViewerParm.getMethod()) + "'>");
      out.println("   <input type=hidden name=status value='" + encodeHtml(aLogViewerParm.getStatus()) + "'>");
      out.println("   <input type=hidden name=tranId value='" + encodeHtml(aLogViewerParm.getTranId()) + "'>");
      out.println("   <input type=hidden name=tranName value='" + encodeHtml(aLogViewerParm.getTranName()) + "'>");
      out.println("   <input type=hidden name=text value='" + encodeHtml(aLogViewerParm.getText()) + "'>");
      out.println("   <input type=hidden name=filterType value='" + encodeHtml(aLogViewerParm.getFilterType()) + "'>");
      out.println("   <input type=hidden name=showLastChars value='" + encodeHtml("" + aLogViewerParm.getShowLastChars()) + "'>");
      out.println("   <input type=hidden name=openConnections value='" + encodeHtml("" + aLogViewerParm.isOpenConnections()) + "'>");
      out.println("   <input type=hidden name=truncatePackageName value='" + encodeHtml("" + aLogViewerParm.isTruncatePackageName()) + "'>");
      out.println("   <input type=hidden name=altTraceView value='" + encodeHtml("" + aLogViewerParm.isAltTraceView()) + "'>");
      out.println("   <input type=hidden name=performanceReportType value='" + encodeHtml(aLogViewerParm.getPerformanceReportType()) + "'>");
      out.println("   <input type=hidden name=minimumElapseTime value='" + encodeHtml("" + aLogViewerParm.getMinimumElapseTime()) + "'>");
      out.println("   <input type=hidden name=groupByInterval value='" + encodeHtml("" + aLogViewerParm.getGroupByInterval()) + "'>");
      out.println("   <input type=hidden name=reportTypeGFormat value='" + encodeHtml(aLogViewerParm.getReportTypeGFormat()) + "'>");
      out.println("   <input type=hidden name=reportTypeSFormat value='" + encodeHtml(aLogViewerParm.getReportTypeSFormat()) + "'>");
    }
  }

	private void produceSectionJavascriptButtons(LogViewerParm aLogViewerParm) throws IOException
	{	ServletOutputStream		out				= aLogViewerParm.getServletOutputStream();
		String					currentDateDDMMMCCYY;
		Calendar				aCalendar		= aLogViewerParm.getCalendar();
	
		aCalendar.setTime(aLogViewerParm.getCurrentDate());
		currentDateDDMMMCCYY	 = (aCalendar.get(Calendar.DAY_OF_MONTH)) +
								   monthIntToAlpha(aCalendar.get(Calendar.MONTH)) + 
								   (aCalendar.get(Calendar.YEAR));
		if (currentDateDDMMMCCYY.length() < 9)
		{	currentDateDDMMMCCYY	= "0" + currentDateDDMMMCCYY;
		}
		
		out.println("<script language=javascript>");
		out.println("<!-- begin script");

		out.println("function refreshFileList () {");
		out.println("  document.myForm.nextPageIdentifier.value = 'PageFilterFilename';");
		out.println("  document.myForm.submit();");
		out.println("  return;");
		out.println("}");
		out.println("");
	
		out.println("function nextPageButton () {");
		out.println("  document.myForm.nextPageIdentifier.value = document.myForm.thisPageIdentifier.value;");
		out.println("  document.myForm.submit();");
		out.println("  return;");
		out.println("}");
		out.println("");

		out.println("function fileSelectionButton () {");
		out.println("  document.myForm.nextPageIdentifier.value = 'PageFilterFilename';");
		out.println("  document.myForm.submit();");
		out.println("  return;");
		out.println("}");
		out.println("");

		out.println("function fileSelectionSubmitButton () {");
		out.println("  document.myForm.nextPageIdentifier.value = '(DependsOnFileChoice)';");
		out.println("  document.myForm.submit();");
		out.println("  return;");
		out.println("}");
		out.println("");

		out.println("function jarPropertyFileSelectionSubmitButton () {");
		out.println("  document.myForm.nextPageIdentifier.value = '(DependsOnFileChoice)';");
		out.println("  document.myForm.aFilename.value = document.myForm.aJarFilename.value;");
		out.println("  document.myForm.aFileDirectory.value = document.myForm.aJarFileDirectory.value;");
		out.println("  document.myForm.submit();");
		out.println("  return;");
		out.println("}");
		out.println("");

		out.println("function filterCriteriaButton () {");
		out.println("  document.myForm.nextPageIdentifier.value = '(DependsOnFileChoice)';");
		out.println("  document.myForm.submit();");
		out.println("  return;");
		out.println("}");

		out.println("function currentDateButton () {");
		out.println("  document.myForm.filterStartDateDDMMMCCYY.value='" + currentDateDDMMMCCYY + "';");
		out.println("  return;");
		out.println("}");

		out.println("// end script -->");
		out.println("</script>");
	}


	private void produceSectionJavascriptFilterEvent(LogViewerParm aLogViewerParm) throws IOException
	{	ServletOutputStream		out				= aLogViewerParm.getServletOutputStream();

		out.println("<script language=javascript>");
		out.println("<!-- begin script");
		out.println("function clearForm () {");
		produceSectionJavascriptTimeStamp(aLogViewerParm);
		out.println("  document.myForm.applId.value='';");
		out.println("  document.myForm.user.value='';");
		out.println("  document.myForm.threadId.value='';");
		out.println("  document.myForm.severity.value='';");
		out.println("  document.myForm.category.value='';");
		out.println("  document.myForm.messageId.value='';");
		out.println("  document.myForm.message.value='';");
		out.println("  document.myForm.context.value='';");
		out.println("  document.myForm.showLastChars.value='';");
		out.println("  return;");
		out.println("}");
		out.println("// end script -->");
		out.println("</script>");
	}


	private void produceSectionJavascriptFilterOther(LogViewerParm aLogViewerParm) throws IOException
	{	ServletOutputStream		out				= aLogViewerParm.getServletOutputStream();

		out.println("<script language=javascript>");
		out.println("<!-- begin script");
		out.println("function clearForm () {");
		out.println("  document.myForm.text.value='';");
		out.println("  document.myForm.showLastChars.value='';");
		out.println("  return;");
		out.println("}");
		out.println("// end script -->");
		out.println("</script>");
	}


	private void produceSectionJavascriptFilterPerformance(LogViewerParm aLogViewerParm) throws IOException
	{	ServletOutputStream		out				= aLogViewerParm.getServletOutputStream();

		out.println("<script language=javascript>");
		out.println("<!-- begin script");
		out.println("function clearForm () {");
		produceSectionJavascriptTimeStamp(aLogViewerParm);
		out.println("  document.myForm.applId.value='';");
		out.println("  document.myForm.status.value='';");
		out.println("  document.myForm.threadId.value='';");
		out.println("  document.myForm.tranId.value='';");
		out.println("  document.myForm.tranName.value='';");
		out.println("  document.myForm.user.value='';");
		out.println("  document.myForm.showLastChars.value='';");
		out.println("  return;");
		out.println("}");
		out.println("// end script -->");
		out.println("</script>");
	}


	private void produceSectionJavascriptFilterTrace(LogViewerParm aLogViewerParm) throws IOException
	{	ServletOutputStream		out				= aLogViewerParm.getServletOutputStream();

		out.println("<script language=javascript>");
		out.println("<!-- begin script");
		out.println("function clearForm () {");
		produceSectionJavascriptTimeStamp(aLogViewerParm);
		out.println("  document.myForm.applId.value='';");
		out.println("  document.myForm.user.value='';");
		out.println("  document.myForm.threadId.value='';");
		out.println("  document.myForm.severity.value='';");
		out.println("  document.myForm.category.value='';");
		out.println("  document.myForm.traceId.value='';");
		out.println("  document.myForm.method.value='';");
		out.println("  document.myForm.message.value='';");
		out.println("  document.myForm.showLastChars.value='';");
		out.println("  return;");
		out.println("}");
		out.println("// end script -->");
		out.println("</script>");
	}


	private void produceSectionJavascriptTimeStamp(LogViewerParm aLogViewerParm) throws IOException
	{	ServletOutputStream		out				= aLogViewerParm.getServletOutputStream();
		String					timestampCalendarStartDateDDMMMCCYY;
		String					timestampCalendarEndDateDDMMMCCYY;

		timestampCalendarStartDateDDMMMCCYY	= aLogViewerParm.getTimestampCalendarStartDateDDMMMCCYY();
		timestampCalendarEndDateDDMMMCCYY	= aLogViewerParm.getTimestampCalendarEndDateDDMMMCCYY();
		out.println("  document.myForm.filterStartDateDDMMMCCYY.value='" + timestampCalendarStartDateDDMMMCCYY + "';");
		out.println("  document.myForm.filterEndDateDDMMMCCYY.value='" + timestampCalendarEndDateDDMMMCCYY + "';");

		out.println("  document.myForm.filterStartTimeHH.selectedIndex = 0;");
		out.println("  document.myForm.filterStartTimeMM.selectedIndex = 0;");
		out.println("  document.myForm.filterStartTimeSS.selectedIndex = 0;");
		out.println("  document.myForm.filterEndTimeHH.selectedIndex = 24;");
		out.println("  document.myForm.filterEndTimeMM.selectedIndex = 0;");
		out.println("  document.myForm.filterEndTimeSS.selectedIndex = 0;");
	}


	private void produceSectionMessages(LogViewerParm aLogViewerParm) throws IOException
	{	ServletOutputStream		out				= aLogViewerParm.getServletOutputStream();
		String					statusInfoMsg1;
		String					statusInfoMsg2;
		String					statusInfoMsg3;

		statusInfoMsg1 		= aLogViewerParm.getStatusInfoMsg1();
		statusInfoMsg2 		= aLogViewerParm.getStatusInfoMsg2();
		statusInfoMsg3 		= aLogViewerParm.getStatusInfoMsg3();

		if (statusInfoMsg1.length() > 0)
		{	out.println("<br>");
			out.println("<font color=red><b>" + statusInfoMsg1 + "</b></font>");
		}

		if (statusInfoMsg2.length() > 0)
		{	out.println("<br>");
			out.println("<font color=red><b>" + statusInfoMsg2 + "</b></font>");
		}
		if (statusInfoMsg3.length() > 0)
		{	out.println("<br>");
			out.println("<font color=red><i>" + statusInfoMsg3 + "</i></font>");
		}
	}


	private void produceSectionSelectedFilename(LogViewerParm aLogViewerParm) throws IOException
	{	ServletOutputStream		out				= aLogViewerParm.getServletOutputStream();
		findFile(aLogViewerParm);

		out.println(" <tr" + aIafUtility.getDataBgcolor() + ">");
		out.println("  <th align=center colspan=2>Filter Criteria</th>");
		out.println(" </tr>");
	
		out.println(" <tr>");
		out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
		out.println("   <font><b>Selected file: </b></font>");
		out.println("  </td>");
		out.println("  <td" + aIafUtility.getDataBgcolor() + ">");

		out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>" + htmlEncode(aLogViewerParm.getFilename()) + " &nbsp; (</b> " + NumberFormat.getInstance().format(aLogViewerParm.getFileSize()) + " bytes )</font>");

		out.println("  </td>");
		out.println(" </tr>");
	}


	private void produceSectionSelectedFiltersEvent(LogViewerParm aLogViewerParm) throws IOException
	{	ServletOutputStream		out				= aLogViewerParm.getServletOutputStream();

		if (aLogViewerParm.getApplId().length() != 0)
		{								
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");  							 
			out.println("   <font><b>Application Id: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>" + htmlEncode(aLogViewerParm.getApplId()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getUser().length() != 0)
		{								
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");  							 
			out.println("   <font><b>User: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>" + htmlEncode(aLogViewerParm.getUser()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getThreadId().length() != 0)
		{								
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");  							 
			out.println("   <font><b>Thread Id: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>" + htmlEncode(aLogViewerParm.getThreadId()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getSeverity().length() != 0)
		{								
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");  							 
			out.println("   <font><b>Severity: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>" + htmlEncode(aLogViewerParm.getSeverity()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getCategory().length() != 0)
		{								
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");  							 
			out.println("   <font><b>Category: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>" + htmlEncode(aLogViewerParm.getCategory())    + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getMessageId().length() != 0)
		{								
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");  							 
			out.println("   <font><b>Message Id: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>" + htmlEncode(aLogViewerParm.getMessageId())  + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getMessage().length() != 0)
		{								
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");  							 
			out.println("   <font><b>Message: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>" + htmlEncode(aLogViewerParm.getMessage())    + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getContext().length() != 0)
		{								
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");  							 
			out.println("   <font><b>Context: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>" + htmlEncode(aLogViewerParm.getContext())    + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getShowLastChars() != -1)
		{   	
				out.println(" <tr>");
				out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
				out.println("   <font><b>Show Last: </b></font>");
				out.println("  </td>");
				out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
				out.println("   <font" + aIafUtility.getDataFgcolor()
							+ "><b>" + aLogViewerParm.getShowLastChars()
							+ "</b></font>  &nbsp; characters <i>(tail)</i>");
				out.println("  </td>");
				out.println(" </tr>");
		}
	}

	private void produceSectionSelectedFiltersOther(LogViewerParm aLogViewerParm) throws IOException
	{	ServletOutputStream		out				= aLogViewerParm.getServletOutputStream();

		if (aLogViewerParm.getText().length() != 0)
		{   out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
	
			if (aLogViewerParm.getFilterType().equalsIgnoreCase("startAt"))
			{	out.println("   <font><b>Start at: </b></font>");
			}
			else if (aLogViewerParm.getFilterType().equalsIgnoreCase("showOnly"))
			{	out.println("   <font><b>Lines containing: </b></font>");
			}
			else
			{	out.println("   <font><b>Lines not containing: </b></font>");
			}
	
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>" + htmlEncode(aLogViewerParm.getText()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}
		if (aLogViewerParm.getShowLastChars() != -1)
		{   	
				out.println(" <tr>");
				out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
				out.println("   <font><b>ShowLast: </b></font>");
				out.println("  </td>");
				out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
				out.println("   <font" + aIafUtility.getDataFgcolor()
							+ "><b>" + aLogViewerParm.getShowLastChars()
							+ "</b></font>  &nbsp; characters <i>(tail)</i>");
				out.println("  </td>");
				out.println(" </tr>");
		}
		else
		{   	// only show if the startAtRecord is not -1.
				if (aLogViewerParm.getStartAtRecord() != -1)
				{   	out.println(" <tr>");
						out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
						out.println("   <font><b>Start At: </b></font>");
						out.println("  </td>");
						out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
						out.println("   <font" + aIafUtility.getDataFgcolor()
									+ "><b>" + aLogViewerParm.getStartAtRecord()
									+ "</b></font>  &nbsp; record <i></i>");
						out.println("  </td>");
						out.println(" </tr>");
				}
		}
	}


	private static String htmlEncode(String value)
	{	if (value == null)
		{	return null;
		}
		StringBuilder	encoded		= new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{	char	c	= value.charAt(i);
			switch (c)
			{	case '<':	encoded.append("&lt;");		break;
				case '>':	encoded.append("&gt;");		break;
				case '&':	encoded.append("&amp;");	break;
				case '"':	encoded.append("&quot;");	break;
				case '\'':	encoded.append("&#39;");	break;
				default:	encoded.append(c);
			}
		}
		return encoded.toString();
	}

	private void produceSectionSelectedFiltersPerformance(LogViewerParm aLogViewerParm) throws IOException {

		ServletOutputStream out = aLogViewerParm.getServletOutputStream();

		if (aLogViewerParm.getApplId().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <b>Application Id: </b>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getApplId()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getStatus().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <b>Status: </b>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getStatus()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getThreadId().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <b>Thread Id: </b>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getThreadId()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getTranId().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <b>Tran Id: </b>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getTranId()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getTranName().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <b>Tran Name: </b>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getTranName()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getUser().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <b>User: </b>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getUser()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.isOpenConnections()) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <b>Open Connections: </b>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ aLogViewerParm.isOpenConnections() + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getShowLastChars() != (long) -1) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <b>ShowLast: </b>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ aLogViewerParm.getShowLastChars()
					+ "</b></font>  &nbsp; characters <i>(tail)</i>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		out.println(" <tr>");
		out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
		out.println("   <b>Report Type: </b>");
		out.println("  </td>");
		if (aLogViewerParm.getPerformanceReportType().equals("E")) {
			out.println("  <td" + aIafUtility.getHeadBgcolor()
					+ " nowrap>");
			out.println("   <font" + aIafUtility.getDataFgcolor()
					+ "><b>Elapse Time Detail</b></font>");
			out.println("   &nbsp; &nbsp;");
			out.println("    Minimum: ");
			out.println("    <font" + aIafUtility.getDataFgcolor()
					+ "><b>" + htmlEncode(aLogViewerParm.getMinimumElapseTime())
					+ "</b></font> ms");
			out.println("  </td>");
		} else if (aLogViewerParm.getPerformanceReportType().equals("G")) {
			out.println("  <td" + aIafUtility.getHeadBgcolor()
					+ " nowrap>");
			out.println("   <font" + aIafUtility.getDataFgcolor()
					+ "><b>Group By Interval</b></font>");
			out.println("   &nbsp; &nbsp;");
			out.println("    Interval: ");
			out.println("    <font" + aIafUtility.getDataFgcolor()
					+ "><b>" + htmlEncode(aLogViewerParm.getGroupByInterval())
					+ "</b></font> minutes");
			out.println("  </td>");
		} else if (aLogViewerParm.getPerformanceReportType().equals("S")) {
			out.println("  <td" + aIafUtility.getHeadBgcolor()
					+ " nowrap>");
			out.println("   <font" + aIafUtility.getDataFgcolor()
					+ "><b>Summary By Tran</b></font>");
			out.println("  </td>");
		} else {
			out.println("  <td" + aIafUtility.getHeadBgcolor()
					+ " nowrap>");
			out.println("   <font" + aIafUtility.getDataFgcolor()
					+ "><b>Record Detail</b></font>");
			out.println("  </td>");
		}
		out.println(" </tr>");

	} /* produceSectionSelectedFiltersPerformance() */

	private void produceSectionSelectedFiltersTrace(LogViewerParm aLogViewerParm) throws IOException {

		ServletOutputStream out = aLogViewerParm.getServletOutputStream();

		if (aLogViewerParm.getApplId().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <font><b>Application Id: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getApplId()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getUser().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <font><b>User: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getUser()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getThreadId().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <font><b>Thread Id: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getThreadId()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getSeverity().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <font><b>Severity: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getSeverity()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getCategory().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <font><b>Category: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getCategory()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getTraceId().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <font><b>Trace Id: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getTraceId()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getMethod().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <font><b>Method: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getMethod()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getMessage().length() != 0) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <font><b>Message: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ htmlEncode(aLogViewerParm.getMessage()) + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.getShowLastChars() != (long) -1) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <font><b>ShowLast: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ aLogViewerParm.getShowLastChars()
					+ "</b></font>  &nbsp; characters <i>(tail)</i>");
			out.println("  </td>");
			out.println(" </tr>");
		}

		if (aLogViewerParm.isAltTraceView()) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <font><b>Alternate Trace View: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font" + aIafUtility.getDataFgcolor() + "><b>"
					+ aLogViewerParm.isAltTraceView() + "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

	} /* produceSectionSelectedFiltersTrace() */

	private void produceSectionSelectedTimeStamp(LogViewerParm aLogViewerParm) throws IOException {

		ServletOutputStream out = aLogViewerParm.getServletOutputStream();

		String filterStartDateCCYYMMDD = aLogViewerParm
				.getFilterStartDateCCYYMMDD();
		String filterEndDateCCYYMMDD = aLogViewerParm
				.getFilterEndDateCCYYMMDD();
		String filterStartTimeHHMMSS = aLogViewerParm
				.getFilterStartTimeHHMMSS();
		String filterEndTimeHHMMSS = aLogViewerParm.getFilterEndTimeHHMMSS();

		out.println(" <tr>");
		out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
		out.println("   <font><b>Timestamp Date Range: </b></font>");
		out.println("  </td>");
		out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
		out.println("   <font"
				+ aIafUtility.getDataFgcolor()
				+ "><b>"
				+ filterStartDateCCYYMMDD.substring(0, 4)
				+ "-"
				+ filterStartDateCCYYMMDD.substring(4, 6)
				+ "-"
				+ filterStartDateCCYYMMDD.substring(6, 8)
				+ "&nbsp; - &nbsp;"
				+ filterEndDateCCYYMMDD.substring(0, 4)
				+ "-"
				+ filterEndDateCCYYMMDD.substring(4, 6)
				+ "-"
				+ filterEndDateCCYYMMDD.substring(6, 8) + "</b></font>");
		out.println("  </td>");
		out.println(" </tr>");

		if (!filterStartTimeHHMMSS.equals("000000")
				|| !filterEndTimeHHMMSS.equals("240000")) {
			out.println(" <tr>");
			out.println("  <td" + aIafUtility.getHeadBgcolor() + ">");
			out.println("   <font><b>TimeStamp Time Range: </b></font>");
			out.println("  </td>");
			out.println("  <td" + aIafUtility.getDataBgcolor() + ">");
			out.println("   <font"
					+ aIafUtility.getDataFgcolor()
					+ "><b>"
					+ filterStartTimeHHMMSS.substring(0, 2)
					+ ":"
					+ filterStartTimeHHMMSS.substring(2, 4)
					+ ":"
					+ filterStartTimeHHMMSS.substring(4, 6)
					+ "&nbsp; - &nbsp;"
					+ filterEndTimeHHMMSS.substring(0, 2)
					+ ":"
					+ filterEndTimeHHMMSS.substring(2, 4)
					+ ":"
					+ filterEndTimeHHMMSS.substring(4, 6)
					+ "</b></font>");
			out.println("  </td>");
			out.println(" </tr>");
		}

	} /* produceSectionSelectedTimeStamp() */

	private void produceSectionTitle(LogViewerParm aLogViewerParm) throws IOException {

		ServletOutputStream out = aLogViewerParm.getServletOutputStream();

		String time = "";
		String date = "";
		//
		// Build date and time strings in the default time zone ...
		//
		try {
			TimeZone aDefaultTimeZone = TimeZone.getDefault();

			DateFormat aDateInstance = DateFormat
					.getDateInstance(DateFormat.LONG);
			aDateInstance.setTimeZone(aDefaultTimeZone);
			date = aDateInstance.format(new Date());

			DateFormat aTimeInstance = DateFormat
					.getTimeInstance(DateFormat.MEDIUM);
			aTimeInstance.setTimeZone(aDefaultTimeZone);
			time = aTimeInstance.format(new Date());

		} catch (Exception e) {
			// ignore and carry on ...
		}

		String fileType = aLogViewerParm.getFileType();

		out.println("<table width=100%>");
		out.println(" <tr>");
		out.println("  <td width=30% align=left>");
		out.println("   <b>" + date + "</b>");
		out.println("  </td>");
		out.println("  <td width=40% align=center>");
		out.println("   <font" + aIafUtility.getHeadFgcolor() + " size=+3><b>IAF Log Viewer</b></font>");
		out.println("  </td>");
		out.println("  <td width=30% align=right>");
		out.println("   <b>" + time + "</b>");
		out.println("  </td>");
		out.println(" </tr>");
		out.println(" <tr>");
		out.println("  <td align=center colspan=3>");
		out.println("   <b><font size=+1>Filter Selection for File Type: </font><font"
						+ aIafUtility.getTypeFgcolor() + " size=+1>"
						+ htmlEncode(fileType) + "</font></b>");
		out.println("  </td>");
		out.println(" </tr>");

		out.println("</table>");

	} /* produceSectionTitle() */

	private void produceSectionTitleImage(LogViewerParm aLogViewerParm) throws IOException {

		ServletOutputStream out = aLogViewerParm.getServletOutputStream();

		String time = "";
		String date = "";
		//
		// Build date and time strings in the default time zone ...
		//
		try {
			TimeZone aDefaultTimeZone = TimeZone.getDefault();

			DateFormat aDateInstance = DateFormat
					.getDateInstance(DateFormat.LONG);
			aDateInstance.setTimeZone(aDefaultTimeZone);
			date = aDateInstance.format(new Date());

			DateFormat aTimeInstance = DateFormat
					.getTimeInstance(DateFormat.MEDIUM);
			aTimeInstance.setTimeZone(aDefaultTimeZone);
			time = aTimeInstance.format(new Date());

		} catch (Exception e) {
			// ignore and carry on ...
		}

		out.println("<table width=100%>");
		out.println(" <tr>");
		out.println("  <td width=30% align=center>");
		out
				.println("   <img src="
						+ aIafUtility.getImageSawLog()
						+ " border=0 width=70 height=70 alt='image available on IAF Developers Corner'></a>");
		out.println("  </td>");
		out.println("  <td width=40% align=center>");
		out.println("   <h1><font" + aIafUtility.getHeadFgcolor() + ">IAF Log Viewer</font></h1>");
		out.println("  </td>");
		out.println("  <td width=30% align=center>");
		out
				.println("   <img src="
						+ aIafUtility.getImageSawLog()
						+ " border=0 width=70 height=70 alt='image available on IAF Developers Corner'></a>");
		out.println("  </td>");
		out.println(" </tr>");
		out.println("</table>");

		out.println("<table width=100%>");
		out.println(" <tr>");
		out.println("  <td width=30% align=left>");
		out.println("   <b>" + date + "</b>");
		out.println("  </td>");
		out.println("  <td width=40% align=center>");
		out.println("  </td>");
		out.println("  <td width=30% align=right>");
		out.println("   <b>" + time + "</b>");
		out.println("  </td>");
		out.println(" </tr>");
		out.println("</table>");

		out
				.println("<img src="
						+ aIafUtility.getImageLogLine()
						+ " border=0 height=10 width=100%></a>");

	} /* produceSectionTitleImage() */

	private void setNextLogRange(LogViewerParm aLogViewerParm,
			LogEntry aLogEntry) throws IOException {

		ServletOutputStream out = aLogViewerParm.getServletOutputStream();

		//
		// Set next (up) range ...
		//
		out
				.println("<img src="
						+ aIafUtility.getImageLogLine()
						+ " border=0 height=10 width=100%></a>");
		out.println("<center>");

		out.println("<form name=myForm method=post>");

		aLogViewerParm
				.setFirstAbsoluteRecordNumber(aLogEntry.startAbsoluteRecordNumber);
		aLogViewerParm
				.setLastAbsoluteRecordNumber(aLogEntry.currAbsoluteRecordNumber - 1);

		produceSectionHidden(aLogViewerParm);
		produceSectionButtons(aLogViewerParm);

		out.println("</form>");

		out.println("</center>");

	} /* setNextLogRange() */

	private int setThisLogRange(LogViewerParm aLogViewerParm, LogEntry aLogEntry) {
		//
		// Return number of log entries that we want to display on this
		// form.
		//

		int logEntriesPerPage = aLogViewerParm.getLogEntriesPerPage();
		try {
			//
			// Gives us a max so that we do not fill the screen
			//
			logEntriesPerPage = Math.min(logEntriesPerPage, 500);
			aLogViewerParm.setLogEntriesPerPage(logEntriesPerPage);
		} catch (Exception e) {
		} // use whatever is there ...

		//
		// absolute numbers start at 1 ...
		//

		int firstAbsoluteRecordNumber = aLogViewerParm
				.getFirstAbsoluteRecordNumber();
		int lastAbsoluteRecordNumber = aLogViewerParm
				.getLastAbsoluteRecordNumber();

		firstAbsoluteRecordNumber = lastAbsoluteRecordNumber + 1;
		if (firstAbsoluteRecordNumber < 1) {
			// start at the beginning ...
			firstAbsoluteRecordNumber = 1;
		}

		aLogEntry.startAbsoluteRecordNumber = firstAbsoluteRecordNumber;
		aLogEntry.endAbsoluteRecordNumber = aLogEntry.startAbsoluteRecordNumber;

		return logEntriesPerPage;

	} /* setThisLogRange() */

	private static String htmlEncode(Object value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	} /* htmlEncode() */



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
        if (aLogEntry.startAbsoluteRecordNumber == 1) {
            aLogEntry.startAbsoluteRecordNumber = 0;
        }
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
            aLogEntry.currFilteredLogNumber = (i == 0) ? 0 : ((LogEntry) openConnections.elementAt(i - 1)).currFilteredLogNumber;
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
        while (aLogEntry.aLine != null && aLogEntry.aLine.trim().length() == 0) {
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
        allEndTimeMs = (aLogEntry.text == null) ? 0 : Long.parseLong(aLogEntry.text[8][0]);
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
              // reset all the counters; the pair that opens the new interval belongs to it
              groupStartTimeMs           = (aLogEntryEndTimeMs / groupByIntervalMs) * groupByIntervalMs;
              groupEndTimeMs             = groupStartTimeMs + groupByIntervalMs;
              groupMatchedPairs          = 0;
              groupMinElapseTime         = Long.MAX_VALUE;
              groupMaxElapseTime         = 0;
              groupElapseTime            = 0;
              groupSquaresOfElapseTime   = 0;
            }
            allEndTimeMs = groupEndTimeMs;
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
      if (allMinElapseTime == Long.MAX_VALUE)
      {
        allMinElapseTime = 0;
      }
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
          unmatchedStartRecords.addElement(e.nextElement());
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
            aStartLogEntry = (LogEntry)unmatchedStartRecords.elementAt(i);
            thisTimeStamp = Long.parseLong(aStartLogEntry.text[8][0]);
            if (thisTimeStamp < minTimeStamp)
            {
              minTimeStamp = thisTimeStamp;
              minIndex = i;
            }
          }
          aStartLogEntry = (LogEntry)unmatchedStartRecords.elementAt(minIndex);
          formatLogEntryPerformance(aLogViewerParm, aStartLogEntry);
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
          aEndLogEntry = (LogEntry)unmatchedEndRecords.elementAt(i);
          formatLogEntryPerformance(aLogViewerParm, aEndLogEntry);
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
      if (groupMatchedPairs > 0) // chart the last interval too; one group for all ends at the last record
      {
        long []groupByInterval = new long[7];
        groupByInterval[GROUP_START_TIME_MS        ] = groupStartTimeMs;
        groupByInterval[GROUP_END_TIME_MS          ] = (groupEndTimeMs == Long.MAX_VALUE) ? Long.parseLong(aLogEntry.text[8][0]) : groupEndTimeMs;
        groupByInterval[GROUP_MATCHED_PAIRS        ] = groupMatchedPairs;
        groupByInterval[GROUP_MIN_ELAPSE_TIME      ] = groupMinElapseTime;
        groupByInterval[GROUP_MAX_ELAPSE_TIME      ] = groupMaxElapseTime;
        groupByInterval[GROUP_ELAPSE_TIME          ] = groupElapseTime;
        groupByInterval[GROUP_SQUARES_OF_ELAPSE_TIME  ] = groupSquaresOfElapseTime;
        allGroupsByInterval.addElement(groupByInterval);
      }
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

		while (aLogEntry.aLine != null && aLogEntry.aLine.trim().length() == 0) { // skip line if empty line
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

					startRecords.remove(startRecordKey);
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
			allEndTimeMs = (aLogEntry.text == null) ? 0 : Long.parseLong(aLogEntry.text[8][0]); // save End end point in ms time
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

			aLogViewerParm.getHttpServletResponse().setContentType("text/xml");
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

			allEndTimeMs = (aLogEntry.text == null) ? 0 : Long.parseLong(aLogEntry.text[8][0]); // save End end point in ms time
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
