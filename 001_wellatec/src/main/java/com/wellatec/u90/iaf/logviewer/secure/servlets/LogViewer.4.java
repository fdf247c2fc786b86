package com.wellatec.u90.iaf.logviewer.secure.servlets;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;

public class LogViewer extends HttpServlet
{
  private IafUtility             aIafUtility;

	/**
	 * Initialize Servlet
	 */
	private void initializeServlet(LogViewerParm aLogViewerParm)
 throws IOException
	{
		// Calculate default timestamp calendar start and end dates
		int timestampCalendarPriorMonths = Integer.parseInt(aLogViewerParm.getTimestampCalendarPriorMonths());
		aLogViewerParm.setTimestampCalendarStartDateDDMMMCCYY(calcTimestampStartDate(aLogViewerParm,timestampCalendarPriorMonths*-1));
		aLogViewerParm.setTimestampCalendarEndDateDDMMMCCYY(calcTimestampEndDate(aLogViewerParm,1));
		// Set to same value as calendar defaults for Event and Trace file types
		aLogViewerParm.setFilterStartDateDDMMMCCYY(aLogViewerParm.getTimestampCalendarStartDateDDMMMCCYY());
		aLogViewerParm.setFilterEndDateDDMMMCCYY(aLogViewerParm.getTimestampCalendarEndDateDDMMMCCYY());
	}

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
		String messageId   = aLogViewerParm.getMessageId();
		String message     = aLogViewerParm.getMessage();
		String context     = aLogViewerParm.getContext();
        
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
        String text       = aLogViewerParm.getText();
        String filterType = aLogViewerParm.getFilterType();
        
        // ALWAYS for everything assume currAbsoluteRecordNumber is the end record number
        aLogEntry.endAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;

        // keep srtAbsoluteNumber at zero until first record is found
        // only set it one time
        if (text.length()==0)
        {
			if (aLogEntry.startAbsoluteRecordNumber==0) 
				aLogEntry.startAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;
            return true;
        }
        
        if (filterType.equalsIgnoreCase("startAt"))
        {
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
        
        if (filterType.equalsIgnoreCase("showOnly"))
        {
			if (aLogEntry.aLine.indexOf(text)!=-1) 
			{
				if (aLogEntry.startAbsoluteRecordNumber==0) 
					aLogEntry.startAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;
				return true;
			}
        }
        
        if (filterType.equalsIgnoreCase("showNot"))
        {
			if (aLogEntry.aLine.indexOf(text)==-1) 
			{
				if (aLogEntry.startAbsoluteRecordNumber==0) 
					aLogEntry.startAbsoluteRecordNumber = aLogEntry.currAbsoluteRecordNumber;
				return true;
			}
        }
        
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
		filterStartDateCCYYMMDD = Integer.parseInt(aLogViewerParm.getFilterStartDateCCYYMMDD());
		filterEndDateCCYYMMDD = Integer.parseInt(aLogViewerParm.getFilterEndDateCCYYMMDD());
		
		// 02:45:25 PM   - Timestamp
		timestampTimeHHMMSS = Integer.parseInt(aLogEntry.text[3][0].substring( 0,2)+
		                                       aLogEntry.text[3][0].substring( 3,5)+
		                                       aLogEntry.text[3][0].substring( 6,8));
		filterStartTimeHHMMSS = Integer.parseInt(aLogViewerParm.getFilterStartTimeHHMMSS());
		filterEndTimeHHMMSS = Integer.parseInt(aLogViewerParm.getFilterEndTimeHHMMSS());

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
		return (i<9?"0"+(++i):""+(++i));
      }
    }
    return "";
  }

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
	File                aFile;
	FileInputStream     aFileInputStream;
	InputStreamReader   aInputStreamReader;
	BufferedReader      aBufferedReader;
	String              aFilename;

	// Find the file in the directory and open it
	aFile = findFile(aLogViewerParm);
	if (aFile == null)
    {
		return false;
    }

	try 
	{
		aFileInputStream = new FileInputStream(aFile);

		// Find out if we are reading EBCDIC
		aFilename = aLogViewerParm.getFilename();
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
	aLogViewerParm.setFirstAbsoluteRecordNumber(0);
	aLogViewerParm.setLastAbsoluteRecordNumber(0);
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
		producePageFileProperty(aLogViewerParm);
	}
	else if (fileType.equalsIgnoreCase("Jar"))
	{
		producePageFilterJar(aLogViewerParm);
	}
	else
	{
		producePageFilterOther(aLogViewerParm);
	}
	return;
  }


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
					File unzippedFile = new File(unzippedFullPathFilename);
					unzippedFile.delete();

					fos = new FileOutputStream(unzippedFullPathFilename);
					bos = new BufferedOutputStream(fos);
					int len;
					while ((len = zis.read(buf)) > 0) 
					{
						bos.write(buf, 0, len);
					}
					bos.flush();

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
					aLogViewerParm.setFilename( unzippedFilename );
				} // while
		} // try
		catch(IOException ioe) {
			ioe.printStackTrace();
		}
		finally {
			if (bos!=null){try { bos.close() ; } catch (Throwable ca) { }}
			if (fos!=null){try { fos.close() ; } catch (Throwable ca) { }}
			if (zis!=null){try { zis.close() ; } catch (Throwable ca) { }}
			if (bis!=null){try { bis.close() ; } catch (Throwable ca) { }}
			if (fis!=null){try { fis.close() ; } catch (Throwable ca) { }}
		}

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

	showFileTypeOther(aLogViewerParm);

	// Display the status and error messages
	produceSectionMessages(aLogViewerParm);

	out.println("</body>");
	out.println("</html>");
	out.close();
  }



}
