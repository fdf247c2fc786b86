package com.wellatec.u90.iaf.logviewer.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Calendar;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;

public class LogViewer extends HttpServlet 
{	private IafUtility		aIafUtility;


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

}
