package com.wellatec.u90.iaf.logviewer.secure.servlets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds the request, response, filter values, paging state and open readers that the log viewer
 * classes pass between each other. It has no logic beyond getters, setters and the two HHMMSS
 * joins.
 */
public class LogViewerParm
{
  private String filename = "";           // The full filename when reading log file
  private String fileDirectory = "";      // The directory where log file located when reading log file
  /**
   * getFilenames returns this same Vector and setFilenames stores the caller's reference without
   * copying, so changes made through either are shared.
   */
  private Vector filenames = new Vector();           // The files (list) in a directory filtered on fileType
  private String fileType = "";           // Optional. File type to get when reading directory of log files.  "", "log", "prt", "h#m", "httpd", "ws4au", "f4g", "oracleVSSF05", "DG", "PP"
  private String jarFilename = "";        // Jar file name, when reading properties of a jar.
  private String jarFileDirectory = "";   // Jar file directory, when reading properties of a jar.
  /**
   * Both this and startAtRecord default to -1 until a caller sets them.
   */
  private long showLastChars=-1;            // The number of characters to show from end of file.
  private long startAtRecord=-1;         // The record to show from.
  /**
   * JarProperties.openPropertyFile writes an "ERROR - ..." text here when opening fails. It never
   * clears the message on success.
   */
  private String statusInfoMsg1="";       // A one line status msg
  private String statusInfoMsg2="";       // A one line status msg when Page Next|Correlated is pressed.
  private String statusInfoMsg3="";       // A one line debug msg
  private String message="";              // The message (filter) of the log entry.
  private String messageId="";            // The message Id (filter) of the log entry.
  private String applId="";               // The Application Id (filter) of the log entry.
  private String user="";                 // The User Id (filter) of the log entry.
  private String threadId="";             // The Thread Id (filter) of the log entry.
  private String severity="";             // The Severity (filter) of the log entry.
  private String category="";             // The Category (filter) of the log entry.
  private String context="";              // The Context (filter) of the log entry.
  private String text="";                 // The text (filter) of the log entry.
  private String filterType="startAt";              // The filter content ("collapse"=collapse the filter , "startAt"=start at showLastChars/startAtRecord.
  private String status="";               // The status text (Pass|Fail|Hard|XAE|XAb|XRo)
  private String tranId="";               // The tran Id (filter)
  private String tranName="";             // The tran Name (filter)
  private boolean openConnections=false;  // Show open connections?
  private String traceId="";              // The Trace Id (filter)
  private String method="";               // The method (filter)
  /**
   * Kept as a String, not a number.
   */
  private String timestampCalendarPriorMonths = "5";          // The number of months to calendar the timestamp prior.
  private String timestampCalendarStartDateDDMMMCCYY = "01JAN2001";      // The low calendar timestamp date. 
  private String timestampCalendarEndDateDDMMMCCYY = "31DEC2005";      // The high calendar timestamp date.
  
  /**
   * Each filter date is held twice, as DDMMMCCYY and CCYYMMDD. The setters do not convert, so a
   * caller changing one form must also set the other. The defaults agree: 01JAN2001/20010101 and
   * 31DEC2005/20051231.
   */
  private String filterStartDateDDMMMCCYY = "01JAN2001";      // The low filter timestamp date (1st date). Value in form "DDMMMCCYY".
  private String filterStartDateCCYYMMDD = "20010101";      // The low filter timestamp date (1st date). Value in form "CCYYMMDD".
  private String filterEndDateDDMMMCCYY = "31DEC2005";      // The high filter timestamp date (1st date). Value in form "DDMMMCCYY".
  private String filterEndDateCCYYMMDD = "20051231";      // The high filter timestamp date (1st date). Value in form "CCYYMMDD".
  /**
   * Times are two-digit strings joined by getFilterStartTimeHHMMSS and getFilterEndTimeHHMMSS,
   * giving "000000" and "240000" by default.
   */
  private String filterStartTimeHH = "00";        // The low filter timestamp time (1st time).  00-23
  private String filterStartTimeMM = "00";        // The low filter timestamp time (1st time).  00-59
  private String filterStartTimeSS = "00";        // The low filter timestamp time (1st time).  00-59
  /**
   * With the end hour at 24, the default upper bound "240000" sorts after every time of day from
   * "000000" to "235959".
   */
  private String filterEndTimeHH = "24";          // The high filter timestamp time (1st time).  01-24
  private String filterEndTimeMM = "00";          // The high filter timestamp time (1st time).  00-59
  private String filterEndTimeSS = "00";          // The high filter timestamp time (1st time).  00-59

  /**
   * The org fields and their plain counterparts start with the same values; nothing in this class
   * copies one into the other.
   */
  private String orgPrevPageIdentifier = "";   // The page which is to be processed in Pass 2 or N of a Page Prev operation with a filename identifier.
  private String orgThisPageIdentifier = "";   // The page which is to be processed in Pass 2 or N of a Page This operation with a filename identifier.
  private String orgNextPageIdentifier = "PageFilterFilename";   // The page which is to be processed in Pass 2 or N of a Page Next operation with a filename identifier.
  private String prevPageIdentifier = "";   // The page which is to be processed in Pass 2 or N of a Page Prev operation with a filename identifier.
  private String thisPageIdentifier = "";   // The page which is to be processed in Pass 2 or N of a Page This operation with a filename identifier.
  private String nextPageIdentifier = "PageFilterFilename";   // The page which is to be processed in Pass 2 or N of a Page Next operation with a filename identifier.
  
  private int logEntriesPerPage=500;               // The maximum logEntries per page.
  private HttpServletRequest httpServletRequest;
  private HttpServletResponse httpServletResponse;
  private ServletOutputStream servletOutputStream;
  private LogEntry logEntry;
  /**
   * Starts true and changes only through setEOF.
   */
  private boolean EOF=true;
  private String listboxContent="log";    // Identifies what is in listbox?  ("calendar", "directory", "jar", "log", "xml", "properties").  Although output less xml, a form will be wrapped around listbox. Default is html/log.
  private int firstAbsoluteRecordNumber=0; // The first absolute record number in the log file to be displayed.  Other records may preceed due to filter settings.
  private int lastAbsoluteRecordNumber=0;  // The last absolute record number in the log file to be displayed.
  private boolean altTraceView=false;
  /**
   * JarProperties.openPropertyFile sets this from JarEntry.getSize, so it can be -1 when the entry
   * size is unknown.
   */
  private long fileSize=0;                 // The size of the log file.
  /**
   * Set from File.length each time JarProperties opens the jar.
   */
  private long jarFileSize=0;                 // The size of the jar file.
  /**
   * calendar and currentDate are captured when this object is created; their setters are
   * package-private.
   */
  private Calendar calendar = Calendar.getInstance();
  private Date currentDate = new Date();   // Now

  private long minimumElapseTime=0;        // The minimum timestamp elapse time to show.  The previous log is used to calculate elapse time for next log.
  /**
   * Measured in minutes.
   */
  private int groupByInterval=60;          // The minute interval to show when doing performance grouping.
  private String performanceReportType="R"; // The type of performance report m="minutes" (s=seconds, m=minutes, H=hours, d=days, M=months, y=years), R=raw m="minutes" (s=seconds, m=minutes, H=hours, d=days, M=months, y=years), G=groupBy
  private String reportTypeSFormat = "H";  // The timestamp format for report type S ("s"=seconds, "m"=minutes, "H"=hours, "d"=days, "M"=months, "y"=years)
  private String reportTypeGFormat = "H";  // The timestamp format for report type G ("s"=seconds, "m"=minutes, "H"=hours, "d"=days, "M"=months, "y"=years)
  private boolean truncatePackageName=false; // Whether to truncate the package for component or not.

  /**
   * JarProperties.openPropertyFile sets inputStream, inputStreamReader and bufferedReader
   * together. The stream closes the jar file when closed, and the readers wrap it, so closing any
   * one of the three releases the jar. The other two must not be used after that.
   */
  private InputStreamReader inputStreamReader; // The input stream reader.
  private InputStream inputStream; // The input stream.
  private BufferedReader bufferedReader;  // The buffered reader.
  /**
   * Passed to InputStreamReader as the charset name. An unsupported name makes openPropertyFile
   * return false with a status message.
   */
  private String inputCharacterEncoding="8859_1"; // The input character encoding set by the caller.
  /**
   * Filled from the reader's reported name, which can differ in spelling from
   * inputCharacterEncoding.
   */
  private String usedCharacterEncoding=""; // The character encoding used to process property file or jar file.


  
/**
 * @return the applId
 */
public String getApplId()
{
  return applId;
}



/**
 * @return the bufferedReader
 */
public BufferedReader getBufferedReader()
{
  return bufferedReader;
}



/**
 * @return the calendar
 */
public Calendar getCalendar()
{
  return calendar;
}



/**
 * @return the category
 */
public String getCategory()
{
  return category;
}



/**
 * @return the context
 */
public String getContext()
{
  return context;
}



/**
 * @return the currentDate
 */
public Date getCurrentDate()
{
  return currentDate;
}



/**
 * @return the fileDirectory
 */
public String getFileDirectory()
{
  return fileDirectory;
}



/**
 * @return the inputStream
 */
public InputStream getInputStream()
{
  return inputStream;
}



/**
 * @return the filename
 */
public String getFilename()
{
  return filename;
}



/**
 * @return the filenames
 */
public Vector getFilenames()
{
  // Returns the stored Vector itself, not a copy.
  return filenames;
}



/**
 * @return the fileSize
 */
public long getFileSize()
{
  return fileSize;
}



/**
 * @return the fileType
 */
public String getFileType()
{
  return fileType;
}


/**
 * @return the filterEndDateCCYYMMDD
 */
public String getFilterEndDateCCYYMMDD()
{
  return filterEndDateCCYYMMDD;
}



/**
 * @return the filterEndDate
 */
public String getFilterEndDateDDMMMCCYY()
{
  return filterEndDateDDMMMCCYY;
}



/**
 * @return the filterEndTimeHH
 */
public String getFilterEndTimeHH()
{
  return filterEndTimeHH;
}



/**
 * @return the filterEndTime
 */
public String getFilterEndTimeHHMMSS()
{
  // Plain concatenation with no padding: "24"+"00"+"00" gives "240000", but a one-digit part such
  // as "9" yields a five-character result.
  return filterEndTimeHH+filterEndTimeMM+filterEndTimeSS;
}



/**
 * @return the filterEndTimeMM
 */
public String getFilterEndTimeMM()
{
  return filterEndTimeMM;
}



/**
 * @return the filterEndTimeSS
 */
public String getFilterEndTimeSS()
{
  return filterEndTimeSS;
}



/**
 * @return the filterStartDateCCYYMMDD
 */
public String getFilterStartDateCCYYMMDD()
{
  return filterStartDateCCYYMMDD;
}



/**
 * @return the filterStartDate
 */
public String getFilterStartDateDDMMMCCYY()
{
  return filterStartDateDDMMMCCYY;
}



/**
 * @return the filterStartTimeHH
 */
public String getFilterStartTimeHH()
{
  return filterStartTimeHH;
}



/**
 * @return the filterStartTime
 */
public String getFilterStartTimeHHMMSS()
{
  // Same join as the end time: the defaults give "000000". Each part must already be two digits
  // for a six-character result.
  return filterStartTimeHH+filterStartTimeMM+filterStartTimeSS;
}



/**
 * @return the filterStartTimeMM
 */
public String getFilterStartTimeMM()
{
  return filterStartTimeMM;
}



/**
 * @return the filterStartTimeSS
 */
public String getFilterStartTimeSS()
{
  return filterStartTimeSS;
}



/**
 * @return the filterType
 */
public String getFilterType()
{
  return filterType;
}



/**
 * @return the firstAbsoluteRecordNumber
 */
public int getFirstAbsoluteRecordNumber()
{
  return firstAbsoluteRecordNumber;
}



/**
 * @return the groupByInterval
 */
public int getGroupByInterval()
{
  return groupByInterval;
}



/**
 * @return the httpServletRequest
 */
public HttpServletRequest getHttpServletRequest()
{
  return httpServletRequest;
}



/**
 * @return the httpServletResponse
 */
public HttpServletResponse getHttpServletResponse()
{
  return httpServletResponse;
}



/**
 * @return the inputCharacterEncoding
 */
public String getInputCharacterEncoding()
{
  return inputCharacterEncoding;
}



/**
 * @return the inputStreamReader
 */
public InputStreamReader getInputStreamReader()
{
  return inputStreamReader;
}



/**
 * @return the lastAbsoluteRecordNumber
 */
public int getLastAbsoluteRecordNumber()
{
  return lastAbsoluteRecordNumber;
}



/**
 * @return the listboxContent
 */
public String getListboxContent()
{
  return listboxContent;
}



/**
 * @return the logEntriesPerPage
 */
public int getLogEntriesPerPage()
{
  return logEntriesPerPage;
}



/**
 * @return the logEntry
 */
public LogEntry getLogEntry()
{
  return logEntry;
}



/**
 * @return the message
 */
public String getMessage()
{
  return message;
}



/**
 * @return the messageId
 */
public String getMessageId()
{
  return messageId;
}



/**
 * @return the method
 */
public String getMethod()
{
  return method;
}



/**
 * @return the minimumElapseTime
 */
public long getMinimumElapseTime()
{
  return minimumElapseTime;
}



/**
 * @return the nextPageIdentifier
 */
public String getNextPageIdentifier()
{
  return nextPageIdentifier;
}



/**
 * @return the orgNextPageIdentifier
 */
public String getOrgNextPageIdentifier()
{
  return orgNextPageIdentifier;
}



/**
 * @return the orgPrevPageIdentifier
 */
public String getOrgPrevPageIdentifier()
{
  return orgPrevPageIdentifier;
}



/**
 * @return the orgThisPageIdentifier
 */
public String getOrgThisPageIdentifier()
{
  return orgThisPageIdentifier;
}



/**
 * @return the performanceReportType
 */
public String getPerformanceReportType()
{
  return performanceReportType;
}



/**
 * @return the prevPageIdentifier
 */
public String getPrevPageIdentifier()
{
  return prevPageIdentifier;
}



/**
 * @return the reportTypeGFormat
 */
public String getReportTypeGFormat()
{
  return reportTypeGFormat;
}



/**
 * @return the reportTypeSFormat
 */
public String getReportTypeSFormat()
{
  return reportTypeSFormat;
}



/**
 * @return the servletOutputStream
 */
public ServletOutputStream getServletOutputStream()
{
  return servletOutputStream;
}



/**
 * @return the severity
 */
public String getSeverity()
{
  return severity;
}



/**
 * @return the showLastChars
 */
public long getShowLastChars()
{
  return showLastChars;
}



/**
 * @return the status
 */
public String getStatus()
{
  return status;
}



/**
 * @return the statusInfoMsg1
 */
public String getStatusInfoMsg1()
{
  return statusInfoMsg1;
}



/**
 * @return the statusInfoMsg2
 */
public String getStatusInfoMsg2()
{
  return statusInfoMsg2;
}



/**
 * @return the statusInfoMsg3
 */
public String getStatusInfoMsg3()
{
  return statusInfoMsg3;
}



/**
 * @return the text
 */
public String getText()
{
  return text;
}



/**
 * @return the thisPageIdentifier
 */
public String getThisPageIdentifier()
{
  return thisPageIdentifier;
}



/**
 * @return the threadId
 */
public String getThreadId()
{
  return threadId;
}



/**
 * @return the timestampCalendarEndDateDDMMMCCYY
 */
public String getTimestampCalendarEndDateDDMMMCCYY()
{
  return timestampCalendarEndDateDDMMMCCYY;
}



/**
 * @return the timestampCalendarPriorMonths
 */
public String getTimestampCalendarPriorMonths()
{
  return timestampCalendarPriorMonths;
}


/**
 * @return the timestampCalendarStartDateDDMMMCCYY
 */
public String getTimestampCalendarStartDateDDMMMCCYY()
{
  return timestampCalendarStartDateDDMMMCCYY;
}



/**
 * @return the traceId
 */
public String getTraceId()
{
  return traceId;
}



/**
 * @return the tranId
 */
public String getTranId()
{
  return tranId;
}



/**
 * @return the tranName
 */
public String getTranName()
{
  return tranName;
}



/**
 * @return the usedCharacterEncoding
 */
public String getUsedCharacterEncoding()
{
  return usedCharacterEncoding;
}



/**
 * @return the user
 */
public String getUser()
{
  return user;
}



/**
 * @return true/false
 */
public boolean isAltTraceView()
{
  return altTraceView;
}



/**
 * @return the ENDOFFILE
 */
public boolean isEOF()
{
  return EOF;
}



/**
 * @return the openConnections
 */
public boolean isOpenConnections()
{
  return openConnections;
}



/**
 * @return the truncatePackageName
 */
public boolean isTruncatePackageName()
{
  return truncatePackageName;
}



/**
 * @param newAltTraceView The altTraceView to set.
 */
public void setAltTraceView(boolean newAltTraceView)
{
  altTraceView = newAltTraceView;
}



/**
 * @param newApplId The applId to set.
 */
public void setApplId(String newApplId)
{
  applId = newApplId;
}



/**
 * @param newBufferedReader The bufferedReader to set.
 */
public void setBufferedReader(BufferedReader newBufferedReader)
{
  bufferedReader = newBufferedReader;
}



/**
 * @param newCalendar The calendar to set.
 */
void setCalendar(Calendar newCalendar)
{
  calendar = newCalendar;
}



/**
 * @param newCategory The category to set.
 */
public void setCategory(String newCategory)
{
  category = newCategory;
}



/**
 * @param newContext The context to set.
 */
public void setContext(String newContext)
{
  context = newContext;
}



/**
 * @param newCurrentDate The currentDate to set.
 */
void setCurrentDate(Date newCurrentDate)
{
  currentDate = newCurrentDate;
}



/**
 * @param newEOF The ENDOFFILE to set.
 */
public void setEOF(boolean newEOF)
{
  EOF = newEOF;
}



/**
 * @param newFileDirectory The fileDirectory to set.
 */
public void setFileDirectory(String newFileDirectory)
{
  fileDirectory = newFileDirectory;
}



/**
 * @param newInputStream The inputStream to set.
 */
public void setInputStream(InputStream newInputStream)
{
  inputStream = newInputStream;
}



/**
 * @param newFilename The filename to set.
 */
public void setFilename(String newFilename)
{
  filename = newFilename;
}



/**
 * @param newFilenames The filenames to set.
 */
public void setFilenames(Vector newFilenames)
{
  // Keeps the caller's Vector; later changes to it show through getFilenames.
  filenames = newFilenames;
}



/**
 * @param newFileSize The fileSize to set.
 */
public void setFileSize(long newFileSize)
{
  fileSize = newFileSize;
}



/**
 * @param newFileType The fileType to set.
 */
public void setFileType(String newFileType)
{
  fileType = newFileType;
}



/**
 * @param newFilterEndDateCCYYMMDD The filterEndDateCCYYMMDD to set.
 */
public void setFilterEndDateCCYYMMDD(String newFilterEndDateCCYYMMDD)
{
  filterEndDateCCYYMMDD = newFilterEndDateCCYYMMDD;
}



/**
 * @param newFilterEndDateDDMMMCCYY The filterEndDateDDMMMCCYY to set.
 */
public void setFilterEndDateDDMMMCCYY(String newFilterEndDateDDMMMCCYY)
{
  filterEndDateDDMMMCCYY = newFilterEndDateDDMMMCCYY;
}



/**
 * @param newFilterEndTimeHH The filterEndTimeHH to set.
 */
public void setFilterEndTimeHH(String newFilterEndTimeHH)
{
  filterEndTimeHH = newFilterEndTimeHH;
}



/**
 * @param newFilterEndTimeMM The filterEndTimeMM to set.
 */
public void setFilterEndTimeMM(String newFilterEndTimeMM)
{
  filterEndTimeMM = newFilterEndTimeMM;
}



/**
 * @param newFilterEndTimeSS The filterEndTimeSS to set.
 */
public void setFilterEndTimeSS(String newFilterEndTimeSS)
{
  filterEndTimeSS = newFilterEndTimeSS;
}



/**
 * @param newFilterStartDateCCYYMMDD The filterStartDateCCYYMMDD to set.
 */
public void setFilterStartDateCCYYMMDD(String newFilterStartDateCCYYMMDD)
{
  filterStartDateCCYYMMDD = newFilterStartDateCCYYMMDD;
}



/**
 * @param newFilterStartDateDDMMMCCYY The filterStartDateDDMMMCCYY to set.
 */
public void setFilterStartDateDDMMMCCYY(String newFilterStartDateDDMMMCCYY)
{
  filterStartDateDDMMMCCYY = newFilterStartDateDDMMMCCYY;
}



/**
 * @param newFilterStartTimeHH The filterStartTimeHH to set.
 */
public void setFilterStartTimeHH(String newFilterStartTimeHH)
{
  filterStartTimeHH = newFilterStartTimeHH;
}



/**
 * @param newFilterStartTimeMM The filterStartTimeMM to set.
 */
public void setFilterStartTimeMM(String newFilterStartTimeMM)
{
  filterStartTimeMM = newFilterStartTimeMM;
}



/**
 * @param newFilterStartTimeSS The filterStartTimeSS to set.
 */
public void setFilterStartTimeSS(String newFilterStartTimeSS)
{
  filterStartTimeSS = newFilterStartTimeSS;
}



/**
 * @param newFilterType The filterType to set.
 */
public void setFilterType(String newFilterType)
{
  filterType = newFilterType;
}



/**
 * @param newFirstAbsoluteRecordNumber The firstAbsoluteRecordNumber to set.
 */
public void setFirstAbsoluteRecordNumber(int newFirstAbsoluteRecordNumber)
{
  firstAbsoluteRecordNumber = newFirstAbsoluteRecordNumber;
}



/**
 * @param newGroupByInterval The groupByInterval to set.
 */
public void setGroupByInterval(int newGroupByInterval)
{
  groupByInterval = newGroupByInterval;
}



/**
 * @param newHttpServletRequest The httpServletRequest to set.
 */
public void setHttpServletRequest(HttpServletRequest newHttpServletRequest)
{
  httpServletRequest = newHttpServletRequest;
}



/**
 * @param newHttpServletResponse The httpServletResponse to set.
 */
public void setHttpServletResponse(HttpServletResponse newHttpServletResponse)
{
  httpServletResponse = newHttpServletResponse;
}



/**
 * @param newInputCharacterEncoding The inputCharacterEncoding to set.
 */
public void setInputCharacterEncoding(String newInputCharacterEncoding)
{
  inputCharacterEncoding = newInputCharacterEncoding;
}



/**
 * @param newInputStreamReader The inputStreamReader to set.
 */
public void setInputStreamReader(InputStreamReader newInputStreamReader)
{
  inputStreamReader = newInputStreamReader;
}



/**
 * @param newLastAbsoluteRecordNumber The lastAbsoluteRecordNumber to set.
 */
public void setLastAbsoluteRecordNumber(int newLastAbsoluteRecordNumber)
{
  lastAbsoluteRecordNumber = newLastAbsoluteRecordNumber;
}



/**
 * @param newListboxContent The listboxContent to set.
 */
public void setListboxContent(String newListboxContent)
{
  listboxContent = newListboxContent;
}



/**
 * @param newLogEntriesPerPage The logEntriesPerPage to set.
 */
public void setLogEntriesPerPage(int newLogEntriesPerPage)
{
  logEntriesPerPage = newLogEntriesPerPage;
}



/**
 * @param newLogEntry The logEntry to set.
 */
public void setLogEntry(LogEntry newLogEntry)
{
  logEntry = newLogEntry;
}



/**
 * @param newMessage The message to set.
 */
public void setMessage(String newMessage)
{
  message = newMessage;
}



/**
 * @param newMessageId The messageId to set.
 */
public void setMessageId(String newMessageId)
{
  messageId = newMessageId;
}



/**
 * @param newMethod The method to set.
 */
public void setMethod(String newMethod)
{
  method = newMethod;
}



/**
 * @param newMinimumElapseTime The minimumElapseTime to set.
 */
public void setMinimumElapseTime(long newMinimumElapseTime)
{
  minimumElapseTime = newMinimumElapseTime;
}



/**
 * @param newNextPageIdentifier The nextPageIdentifier to set.
 */
public void setNextPageIdentifier(String newNextPageIdentifier)
{
  nextPageIdentifier = newNextPageIdentifier;
}



/**
 * @param newOpenConnections The openConnections to set.
 */
public void setOpenConnections(boolean newOpenConnections)
{
  openConnections = newOpenConnections;
}



/**
 * @param newOrgNextPageIdentifier The orgNextPageIdentifier to set.
 */
public void setOrgNextPageIdentifier(String newOrgNextPageIdentifier)
{
  orgNextPageIdentifier = newOrgNextPageIdentifier;
}



/**
 * @param newOrgPrevPageIdentifier The orgPrevPageIdentifier to set.
 */
public void setOrgPrevPageIdentifier(String newOrgPrevPageIdentifier)
{
  orgPrevPageIdentifier = newOrgPrevPageIdentifier;
}



/**
 * @param newOrgThisPageIdentifier The orgThisPageIdentifier to set.
 */
public void setOrgThisPageIdentifier(String newOrgThisPageIdentifier)
{
  orgThisPageIdentifier = newOrgThisPageIdentifier;
}



/**
 * @param newPerformanceReportType The performanceReportType to set.
 */
public void setPerformanceReportType(String newPerformanceReportType)
{
  performanceReportType = newPerformanceReportType;
}



/**
 * @param newPrevPageIdentifier The prevPageIdentifier to set.
 */
public void setPrevPageIdentifier(String newPrevPageIdentifier)
{
  prevPageIdentifier = newPrevPageIdentifier;
}



/**
 * @param newReportTypeGFormat The reportTypeGFormat to set.
 */
public void setReportTypeGFormat(String newReportTypeGFormat)
{
  reportTypeGFormat = newReportTypeGFormat;
}



/**
 * @param newReportTypeSFormat The reportTypeSFormat to set.
 */
public void setReportTypeSFormat(String newReportTypeSFormat)
{
  reportTypeSFormat = newReportTypeSFormat;
}



/**
 * @param newServletOutputStream The servletOutputStream to set.
 */
public void setServletOutputStream(ServletOutputStream newServletOutputStream)
{
  servletOutputStream = newServletOutputStream;
}



/**
 * @param newSeverity The severity to set.
 */
public void setSeverity(String newSeverity)
{
  severity = newSeverity;
}



/**
 * @param newShowLastChars The showLastChars to set.
 */
public void setShowLastChars(long newShowLastChars)
{
  showLastChars = newShowLastChars;
}



/**
 * @param newStatus The status to set.
 */
public void setStatus(String newStatus)
{
  status = newStatus;
}



/**
 * @param newStatusInfoMsg1 The statusInfoMsg1 to set.
 */
public void setStatusInfoMsg1(String newStatusInfoMsg1)
{
  statusInfoMsg1 = newStatusInfoMsg1;
}



/**
 * @param newStatusInfoMsg2 The statusInfoMsg2 to set.
 */
public void setStatusInfoMsg2(String newStatusInfoMsg2)
{
  statusInfoMsg2 = newStatusInfoMsg2;
}




/**
 * @param newStatusInfoMsg3 The statusInfoMsg3 to set.
 */
public void setStatusInfoMsg3(String newStatusInfoMsg3)
{
  statusInfoMsg3 = newStatusInfoMsg3;
}




/**
 * @param newText The text to set.
 */
public void setText(String newText)
{
  text = newText;
}



/**
 * @param newThisPageIdentifier The thisPageIdentifier to set.
 */
public void setThisPageIdentifier(String newThisPageIdentifier)
{
  thisPageIdentifier = newThisPageIdentifier;
}




/**
 * @param newThreadId The threadId to set.
 */
public void setThreadId(String newThreadId)
{
  threadId = newThreadId;
}



/**
 * @param newTimestampCalendarEndDateDDMMMCCYY The timestampCalendarEndDateDDMMMCCYY to set.
 */
public void setTimestampCalendarEndDateDDMMMCCYY(String newTimestampCalendarEndDateDDMMMCCYY)
{
  timestampCalendarEndDateDDMMMCCYY = newTimestampCalendarEndDateDDMMMCCYY;
}



/**
 * @param newTimestampCalendarPriorMonths The timestampCalendarPriorMonths to set.
 */
public void setTimestampCalendarPriorMonths(
    String newTimestampCalendarPriorMonths)
{
  timestampCalendarPriorMonths = newTimestampCalendarPriorMonths;
}



/**
 * @param newTimestampCalendarStartDateDDMMMCCYY The timestampCalendarStartDateDDMMMCCYY to set.
 */
public void setTimestampCalendarStartDateDDMMMCCYY(
    String newTimestampCalendarStartDateDDMMMCCYY)
{
  timestampCalendarStartDateDDMMMCCYY = newTimestampCalendarStartDateDDMMMCCYY;
}



/**
 * @param newTraceId The traceId to set.
 */
public void setTraceId(String newTraceId)
{
  traceId = newTraceId;
}



/**
 * @param newTranId The tranId to set.
 */
public void setTranId(String newTranId)
{
  tranId = newTranId;
}




/**
 * @param newTranName The tranName to set.
 */
public void setTranName(String newTranName)
{
  tranName = newTranName;
}



/**
 * @param newTruncatePackageName The truncatePackageName to set.
 */
public void setTruncatePackageName(boolean newTruncatePackageName)
{
  truncatePackageName = newTruncatePackageName;
}



/**
 * @param newUsedCharacterEncoding The usedCharacterEncoding to set.
 */
public void setUsedCharacterEncoding(String newUsedCharacterEncoding)
{
  usedCharacterEncoding = newUsedCharacterEncoding;
}



/**
 * @param newUser The user to set.
 */
public void setUser(String newUser)
{
  user = newUser;
}



/**
 * @return the startAtRecord
 */
public long getStartAtRecord()
{
  return startAtRecord;
}



/**
 * @param newStartAtRecord the startAtRecord to set
 */
public void setStartAtRecord(long newStartAtRecord)
{
  startAtRecord = newStartAtRecord;
}



/**
 * @return the jarFilename
 */
public String getJarFilename()
{
  return jarFilename;
}



/**
 * @param jarFilename the jarFilename to set
 */
public void setJarFilename(String jarFilename)
{
  this.jarFilename = jarFilename;
}



/**
 * @return the jarFileDirectory
 */
public String getJarFileDirectory()
{
  return jarFileDirectory;
}



/**
 * @param newJarFileDirectory the jarFileDirectory to set
 */
public void setJarFileDirectory(String newJarFileDirectory)
{
  jarFileDirectory = newJarFileDirectory;
}



/**
 * @return the jarFileSize
 */
public long getJarFileSize()
{
  return jarFileSize;
}



/**
 * @param newJarFileSize the jarFileSize to set
 */
public void setJarFileSize(long newJarFileSize)
{
  jarFileSize = newJarFileSize;
}


}
