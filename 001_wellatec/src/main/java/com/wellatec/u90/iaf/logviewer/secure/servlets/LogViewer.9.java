package com.wellatec.u90.iaf.logviewer.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;

public class LogViewer extends HttpServlet {
	private IafUtility aIafUtility;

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
			logEntriesPerPage = 500;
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

}
