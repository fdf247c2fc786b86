package com.wellatec.u90.iaf.logviewer.secure.servlets;
import com.wellatec.u90.iaf.utility.IafUtility;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Vector;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;

public class LogViewer extends HttpServlet {

	private IafUtility aIafUtility;
	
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
    out.println("       <input type=text size=50 maxlength=50 name=text value='" + text + "'>");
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
    out.println("       <input type=text size=50 maxlength=50 name=applId value='" + applId + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Status: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=1 maxlength=1 name=status value='" + status + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Thread Id: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=threadId value='" + threadId + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Tran Id: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=tranId value='" + tranId + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">Tran Name: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=tranName value='" + tranName + "'>");
    out.println("      </td>");
    out.println("     </tr>");

    out.println("     <tr>");
    out.println("      <th align=right nowrap" + aIafUtility.getHeadBgcolor() + ">User: </th>");
    out.println("      <td align=left" + aIafUtility.getDataBgcolor() + ">");
    out.println("       <input type=text size=50 maxlength=50 name=user value='" + user + "'>");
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
	
}
