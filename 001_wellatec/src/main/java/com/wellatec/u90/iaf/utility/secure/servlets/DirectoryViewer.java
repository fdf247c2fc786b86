/*
 * Serves an HTML browser over the directory tree under the canonical parent of the process working
 * directory, with per-entry download, delete and rename. doGet reads userAction, gates download,
 * delete and rename behind a system property, and first calls setPath, which stores the base,
 * full, relative and parent paths as request attributes. Every later check and action reads those
 * attributes. Each action pairs a check, which writes an error page and returns false when it
 * refuses, with a step that acts; delete and rename then redirect back to the listing. A directory
 * download is zipped into a temporary file under the base path, streamed, then deleted, and soft
 * links are found by parsing a long directory listing.
 */
package com.wellatec.u90.iaf.utility.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.util.HtmlUtils;

public class DirectoryViewer extends HttpServlet
{
    private static final long serialVersionUID = 2378902197497784566L;

	/**
	 * Created lazily from the first request that reaches produceDirectoryViewPage or
	 * producePageHeading, then reused for every later request this servlet instance serves; it
	 * supplies the page body colour and background image.
	 */
	private IafUtility aIafUtility;
	
    /**
     * Formats each entry's last-modified time for the listing; the quoted '&nbsp;' is emitted
     * literally so the date and time sit apart in HTML, and hh with a gives a 12-hour clock with
     * an AM/PM marker.
     */
    private SimpleDateFormat dfDay = new SimpleDateFormat("yyyy-MM-dd '&nbsp;' hh:mm:ss a");
    
    /**
     * Groups file sizes in threes for the Size column and total, e.g. 1234567 becomes 1,234,567.
     */
    private DecimalFormat    dfNumber = new DecimalFormat("###,###");    
    
	//-----------------------------------------------------------------------------
    // This controls the max file size which can be downloaded in a zip file.
    //-----------------------------------------------------------------------------
    private static final int MAX_DOWNLOAD_ZIP_FILE_SIZE_MB = 20;

    
    /**
     * Dispatches on the userAction parameter, trimmed and compared case-insensitively; an absent
     * or unknown action falls through to the directory listing.
     */
    public void doGet( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException
    {
        String userAction = request.getParameter("userAction");
        
        // Download, delete and rename are refused up front unless the enhanced-functionality
        // system property is set, so neither the path setup nor any checks run for them.
        if ((userAction != null) && (userAction.trim().equalsIgnoreCase("delete") || userAction.trim().equalsIgnoreCase("rename") || userAction.trim().equalsIgnoreCase("download")) )
        {
        	if ( ! isEnhancedFunctionalityEnabled(request, response))
    		{
        		produceEnhancedFunctionalityErrorPage(request, response);
    			return;    			
    		}
        }
        
        // Each file action calls setPath before its check because the can... and do... methods
        // read fullDirPath, baseDirPath and relativeDirPath from the request attributes it stores;
        // the do... step runs only when the check returns true, and the check has already written
        // the error page otherwise.
        if ((userAction != null) && (userAction.trim().equalsIgnoreCase("download"))) 
        {
            setPath(request, response);

            if (canDownloadFile(request, response)) 
            {
                doDownloadFile(request, response);
            }
        } 
        else if ((userAction != null) && (userAction.trim().equalsIgnoreCase("delete"))) 
        {
            setPath(request, response);

            if (canDeleteFile(request, response)) 
            {
                doDeleteFile(request, response);
            }
        } 
        else if ((userAction != null) && (userAction.trim().equalsIgnoreCase("rename"))) 
        {
            setPath(request, response);

            if (canRenameFile(request, response)) 
            {
                doRenameFile(request, response);
            }
        } 
        else if ((userAction != null) && (userAction.trim().equalsIgnoreCase("help"))) 
        {
            setPath(request, response);
            produceHelpPage(request, response);
        } 
        else if ((userAction != null) && (userAction.trim().equalsIgnoreCase("getImage"))) 
        {
            // The image request needs no path attributes, so setPath is skipped.
            outputSoftLinkImage(request, response);
        }
        else 
        {
            // A missing or blank fullDirPath parameter makes setPath fall back to the base
            // directory, so a bare request shows the top level.
            setPath(request, response);
            produceDirectoryViewPage(request, response);
        }
    }

   
    //-----------------------------------------------------------------------------
    // Main routine for producing directory browsing page.
    //
    // Also provides Download, Rename, and Delete capabilities.
    //
    //-----------------------------------------------------------------------------
    private void produceDirectoryViewPage( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException
    {
		// The heading also creates this helper when it is null, so both entry points work
		// whichever runs first.
		if (aIafUtility == null)
		{
			aIafUtility = new IafUtility(request);
		}
        
        // These attributes exist only after setPath has run for this request; fullDirPath would be
        // null otherwise and the equals call below would throw.
        String baseDirPath           = (String) request.getAttribute("baseDirPath");
        String fullDirPath           = (String) request.getAttribute("fullDirPath");
        String relativeDirPath       = (String) request.getAttribute("relativeDirPath");
        String parentRelativeDirPath = (String) request.getAttribute("parentRelativeDirPath");
        
        
        // At the base directory there is no parent to go to, so the Top level and Up one level
        // links are left out.
        boolean showParentLink = true;
        
        if (fullDirPath.equals(baseDirPath))
        {
            showParentLink = false;
        }
        
        // Client-side helpers for the row links: delete asks for confirmation and rename prompts
        // for the new name, and both rebuild a GET back to this servlet with URI-encoded
        // parameters.
        StringBuffer javascript = new StringBuffer(500);
        
        javascript.append("<SCRIPT>");
        
        javascript.append("function deleteFile(fullDirPath, name) {");
        javascript.append("  if (confirm('Are you sure you want to delete the file/folder ' + name + '?')) {");
        // The fullDirPath sent here is the relative path passed in by the row link, which setPath
        // later prefixes with the base path again.
        javascript.append("     document.location.href='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?userAction=delete&fullDirPath=' + encodeURIComponent(fullDirPath) + '&filename=' + encodeURIComponent(name);");
        javascript.append("  }");
        javascript.append("}");
        
        javascript.append("function renameFile(fullDirPath, name) {");
        javascript.append("  var newFilename = prompt('Please enter the new name of file/folder ' + name, name);");
        javascript.append("  if (newFilename!=null) {");
        // A cancelled prompt returns null and no request is made; an empty entry is still sent as
        // an empty newFilename.
        javascript.append("     document.location.href='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?userAction=rename&fullDirPath=' + encodeURIComponent(fullDirPath) + '&filename=' + encodeURIComponent(name) + '&newFilename=' + encodeURIComponent(newFilename);");
        javascript.append("  }");
        javascript.append("}");

        javascript.append("function help() {");
        javascript.append("    document.location.href='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?userAction=help';");
        javascript.append("}");
        
        javascript.append("</SCRIPT>");
        
        // The heading is written before any listing so the script ends up inside head.
        ServletOutputStream out = producePageHeading(request, response, javascript);        
        
        HttpSession session = request.getSession(true);
        
    	// The soft-link preference comes from the request first, then from the session, then
    	// defaults to "N"; writing it back to the session keeps the choice across later listings
    	// that do not send the radio value.
    	String isResolveSoftLinkReferences = request.getParameter("isResolveSoftLinkReferences");

    	if (isResolveSoftLinkReferences == null)
    	{
    		isResolveSoftLinkReferences = (String) session.getAttribute("isResolveSoftLinkReferences");
    			
    		if (isResolveSoftLinkReferences == null)
    		{
    			isResolveSoftLinkReferences = "N";
    		}
    	}
    	
    	session.setAttribute("isResolveSoftLinkReferences", isResolveSoftLinkReferences);
    	
    	Hashtable softLinks = null;
    	
    	// Only "Y" runs the external listing command; any other value uses an empty table, so no
    	// row gets a soft-link image.
    	if (isResolveSoftLinkReferences.equals("Y"))
    	{	
             softLinks = buildSoftLinksHashtable(request, fullDirPath);
    	}
    	else
    	{	
    		softLinks = new Hashtable();
    	}
        
        //----- If entry is a directory then produce a directory listing
        
        File myPath = new File(fullDirPath);
  
       	// When the path is not a directory, such as a plain file or a missing path, no table is
       	// written and the page holds only the heading, the Help button and the closing tags.
       	if (myPath.isDirectory()) 
        {
            
            // list of all entries in the current dir
            String[] filenames = myPath.list();
            
            myPath = null;
            
            // File.list returns null when the directory cannot be read, which is reported as a
            // permissions problem rather than shown as an empty listing.
            if (filenames == null)
            {
                  throw new ServletException(producePermissionIssueExceptionMessage(new File(fullDirPath)));
            }

            // Plain String ordering, so names are sorted by character code: uppercase before
            // lowercase, e.g. "Zeta" before "alpha".
            Arrays.sort(filenames);
        
            //----- Start the actual page output
        
            out.println ("<p></p>");
            out.println("<form name='aForm' method='get'>");
            out.println("<table border='3' cellpadding='2' cellspacing='2' align='center'>");
            
            out.println("<tr>");
            out.println(" <th align=right colspan=2 bgcolor='dddddd'>Base Path: </th>");
            out.println(" <td colspan=3>" + baseDirPath + "</td>");
            out.println("</tr>");
            
            out.println("<tr>");
            out.println(" <th align=right colspan=2 bgcolor='dddddd'>Current Path: </th>");
            out.println(" <td colspan=3>" + HtmlUtils.htmlEscape(fullDirPath) + " </td>");
            out.println("</tr>");
            
            out.println("<tr>");
            out.println(" <td colspan=5 bgcolor='dddddd'>");
            
            // The Up one level link carries the parent path relative to the base; an empty value
            // sends the browser back to the top.
            if (showParentLink)
            {
               out.println("<center>");
               out.println("   <a href='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?fullDirPath='>Top level</a>");
               out.println("   &nbsp; &nbsp; &nbsp;");
               out.println("   <a href='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?fullDirPath=" + URLEncoder.encode(parentRelativeDirPath, "UTF-8") + "'>Up one level</a>");
               out.println("</center>");
            }
            
           	out.println("<b>Resolve SoftLink References:</b>");
        	// Clicking either radio button copies the current relative path into the hidden
        	// fullDirPath field and submits the form, so the same directory reloads with the new
        	// soft-link setting.
        	out.println("<input type='radio' name='isResolveSoftLinkReferences' value='Y' onclick=\"document.forms[0].fullDirPath.value='" + jsEncode(relativeDirPath) + "';document.forms[0].submit();\"" + (isResolveSoftLinkReferences.equals("Y") ? " checked='checked'" : "") + "><b><font color='green'>Yes</font></b>");
        	out.println("  &nbsp; ");
        	out.println("<input type='radio' name='isResolveSoftLinkReferences' value='N' onclick=\"document.forms[0].fullDirPath.value='" + jsEncode(relativeDirPath) + "';document.forms[0].submit();\"" + (isResolveSoftLinkReferences.equals("Y") ? "" : " checked='checked'") + "><b><font color='red'>No</font></b>");
        	out.println("<input type='hidden' name='fullDirPath'>");
            
            out.println(" </td>");
            out.println("</tr>");
            
            out.println("<tr bgcolor='dddddd'>");
            out.println(" <th valign=bottom>Type</th>");
            out.println(" <th valign=bottom>Allowed<br>Actions</th>");
            out.println(" <th valign=bottom>File / Directory<br>Name</th>");
            out.println(" <th valign=bottom>Last Modified</th>");
            out.println(" <th valign=bottom>Size<br>(in bytes)<th>");
            out.println("</tr>");

            // Flushing after the header row sends the table start to the browser before the
            // per-entry loop, which may be slow on large directories.
            out.flush();
            
            File   currentFile  = null;
            
            Date   lastModifiedDate = null;
            String slastModifiedDate = null;
            
            String formattedFileSize = null;
            
            // Sums only regular-file lengths; directories add nothing to the total.
            int totalSize = 0;
            
            String filename = null;
                    
            boolean isDirectory;

            for (int i = 0; i < filenames.length; i++) 
            {
                filename = filenames[i];
                
                // Each entry is resolved against the absolute directory, while the links below use
                // relativeDirPath so the browser never carries the base path.
                currentFile = new File(fullDirPath, filename);
                
                // isMaintenanceAllowed and buildSoftLinkImageTag read the current row's name from
                // this attribute, so it must be set before either is called for the row.
                request.setAttribute("filename", filename);
                
                lastModifiedDate = new Date(currentFile.lastModified());                
                slastModifiedDate = dfDay.format(lastModifiedDate);

                isDirectory = currentFile.isDirectory();
                
                out.println("<tr>");
                
                if (isDirectory) 
                {
                    // The image is shown only when the entry's name is a key in the soft-link
                    // table built above.
                    if (isResolveSoftLinkReferences.equals("Y"))
                    {    
                         String softLinkImageTag = buildSoftLinkImageTag(request, softLinks);
                         
                         out.println(" <td><b>Directory</b>" + softLinkImageTag + "</td>");                    
                    }
                    else
                    {    
                         out.println(" <td><b>Directory</b></td>");
                    }
                    
                    // Delete and rename links appear only where isMaintenanceAllowed allows them;
                    // download is offered for every entry, subject to the enhanced-functionality
                    // gate when clicked.
                    if (isMaintenanceAllowed(request))
                    {
                        out.println(" <td>");
                        // Download links are plain URLs, so both parts are URL-encoded; the delete
                        // and rename links call the script functions and so use jsEncode to fit
                        // inside a quoted JavaScript argument within the href attribute.
                        out.println("  <a title='Download' style='text-decoration: none;' href='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?userAction=download&fullDirPath=" + URLEncoder.encode(relativeDirPath, "UTF-8") + "&filename=" + URLEncoder.encode(filename, "UTF-8") + "'><font size='-3'>(D)</font></a>");
                        out.println("  &nbsp;&nbsp;<a title='Delete'   style='text-decoration: none;' href=\"javascript:deleteFile('" + jsEncode(relativeDirPath) + "','" + jsEncode(filename) + "')\"><font size='-3'>(X)</font></a>");
                        out.println("  &nbsp;&nbsp;<a title='Rename'   style='text-decoration: none;' href=\"javascript:renameFile('" + jsEncode(relativeDirPath) + "','" + jsEncode(filename) + "')\"><font size='-3'>(R)</font></a>");
                        out.println(" </td>");
                    }
                    else
                    {    
                        out.println(" <td>");
                        out.println("  <a title='Download' style='text-decoration: none;' href='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?userAction=download&fullDirPath=" + URLEncoder.encode(relativeDirPath, "UTF-8") + "&filename=" + URLEncoder.encode(filename, "UTF-8") + "'><font size='-3'>(D)</font></a>");
                        out.println(" </td>");
                    }
                    
                    // A directory name links to a listing of that child, built as relative path +
                    // separator + name, e.g. "/logs" and "app" give "/logs/app".
                    out.println(" <td><a href='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?fullDirPath=" + URLEncoder.encode((relativeDirPath + File.separator + filename), "UTF-8") + "'>" + HtmlUtils.htmlEscape(filename) + "</a></td>");
                } 
                else 
                {
                    if (isResolveSoftLinkReferences.equals("Y"))
                    {    
                       String softLinkImageTag = buildSoftLinkImageTag(request, softLinks);
                       
                       out.println(" <td><b>File</b>" + softLinkImageTag + "</td>");                    
                    }
                    else
                    {    
                       out.println(" <td><b>File</b></td>");
                    }

                    if (isMaintenanceAllowed(request))
                    {
                        out.println(" <td>");
                        out.println("  <a title='Download' style='text-decoration: none;' href='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?userAction=download&fullDirPath=" + URLEncoder.encode(relativeDirPath, "UTF-8") + "&filename=" + URLEncoder.encode(filename, "UTF-8") + "'><font size='-3'>(D)</font></a>");
                        out.println("  &nbsp;&nbsp;<a title='Delete'   style='text-decoration: none;' href=\"javascript:deleteFile('" + jsEncode(relativeDirPath) + "','" + jsEncode(filename) + "')\"><font size='-3'>(X)</font></a>");
                        out.println("  &nbsp;&nbsp;<a title='Rename'   style='text-decoration: none;' href=\"javascript:renameFile('" + jsEncode(relativeDirPath) + "','" + jsEncode(filename) + "')\"><font size='-3'>(R)</font></a>");
                        out.println(" </td>");
                    }
                    else
                    {    
                        out.println(" <td>");
                        out.println("  <a title='Download' style='text-decoration: none;' href='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?userAction=download&fullDirPath=" + URLEncoder.encode(relativeDirPath, "UTF-8") + "&filename=" + URLEncoder.encode(filename, "UTF-8") + "'><font size='-3'>(D)</font></a>");
                        out.println(" </td>");
                    }

                    // File names are HTML-escaped as text and not linked; files are reached only
                    // through the download link.
                    out.println(" <td>" + HtmlUtils.htmlEscape(filename) + "</td>");
                }
                
                out.println(" <td>" + slastModifiedDate + "</td>");
                
                // Directories show a blank size cell because their length does not count toward
                // the total.
                if (!isDirectory)
                {
                   long fileSize = currentFile.length();
                   totalSize += fileSize;
                   formattedFileSize = dfNumber.format(fileSize);
                
                   out.println(" <td align=right>" + formattedFileSize + "</td>");
                }
                else
                {    
                   out.println(" <td>&nbsp;</td>");
                }
               
                out.println("</tr>");
                
                // Flushes every 50 rows after the first (i = 50, 100, ...), so long listings reach
                // the browser in pieces.
                if ((i > 0) && ((i % 50) == 0))
                {
                    out.flush();
                }
            } // - end of for
            
            currentFile = null;
            
            out.println("<tr bgcolor='dddddd'>");
            // The footer counts every name from list(), directories included, while the size total
            // covers files only.
            formattedFileSize = dfNumber.format(totalSize);
            out.println(" <td align=left  colspan=3><b>Total Entries = </b>" + filenames.length + "</td>");
            out.println(" <td align=right colspan=2><b>Total Size = </b>"    + formattedFileSize + "</td>");
            out.println("</tr>");
            
            out.println("</table>");
            out.println("</form>");
        } 
        
        // The Help button and closing tags are written whether or not a table was produced.
        out.println ("<p></p>");
        out.println ("<center><button name=' Help ' type='button' onclick='help();'> Help </button></center>");
        out.println("</body>");
        out.println("</html>");
        
        out.flush();
    }  // - end of produceDirectoryViewPage
    
    
    //-----------------------------------------------------------------------------
    // Builds several paths relative to the base path.
    //
    // Stores values in the request as attributes.
    //-----------------------------------------------------------------------------
    private void setPath(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        // The base is the canonical parent of the JVM's working directory, so ".." and links are
        // resolved; all browsing and every containment check are measured against it.
        File f = new File("..");
        String baseDirPath = f.getCanonicalPath();
        
        String fullDirPath = request.getParameter("fullDirPath");
        
        String childJvmPath = fullDirPath;
                
        // A non-blank parameter is appended to the base as given, so it is expected to start with
        // a separator, as the relativeDirPath values in the page links do: base "/opt/app" plus
        // "/logs" gives "/opt/app/logs".
        if ((fullDirPath == null) || (fullDirPath.trim().equals(""))) 
        {
            fullDirPath = baseDirPath;
        }
        else 
        {
            fullDirPath = baseDirPath + fullDirPath;
        }

        // The parent is everything before the last separator, e.g. "/opt/app/logs" gives
        // "/opt/app"; at the base itself this is the base's own parent.
        String parentDirPath = fullDirPath.substring(0, fullDirPath.lastIndexOf(File.separator));
        
        // Strips the base prefix, so "/opt/app/logs" gives "/logs" and the base itself gives "".
        String relativeDirPath = fullDirPath.substring(baseDirPath.length());
        
        String parentRelativeDirPath = null;
        
        // At the base the parent relative path is "", which the Up one level link turns into the
        // top-level listing; otherwise "/opt/app/logs/x" gives "/logs".
        if (fullDirPath.equals(baseDirPath))
        {
            parentRelativeDirPath = "";
        }
        else
        {    
            parentRelativeDirPath = parentDirPath.substring(baseDirPath.length());
        }
        
        // The null guards turn an absent value into "" so later readers can call String methods on
        // every attribute; childJvmPath keeps the raw parameter.
        request.setAttribute("fullDirPath",           (fullDirPath           == null ? "" : fullDirPath));
        request.setAttribute("baseDirPath",           (baseDirPath           == null ? "" : baseDirPath));
        request.setAttribute("childJvmPath",          (childJvmPath          == null ? "" : childJvmPath));
        request.setAttribute("parentDirPath",         (parentDirPath         == null ? "" : parentDirPath));
        request.setAttribute("relativeDirPath",       (relativeDirPath       == null ? "" : relativeDirPath));
        request.setAttribute("parentRelativeDirPath", (parentRelativeDirPath == null ? "" : parentRelativeDirPath));
    }
    
        
    //-----------------------------------------------------------------------------
    // Determines if maintenance (rename and delete) is allowed for the current 
    // filePath.
    //-----------------------------------------------------------------------------
    private boolean isMaintenanceAllowed(HttpServletRequest request) 
    {
    	// Starts permissive; each rule below can only turn it off, never back on.
    	boolean isMaintenanceAllowed = true;
    	
        String fullDirPath = (String) request.getAttribute("fullDirPath");
        
        String baseDirPath = (String) request.getAttribute("baseDirPath");
        
        String jvmFirstFolderName  = null;
        String jvmSecondFolderName = null;
        String jvmAllFolderNames   = null;
        
        //----- On the base directory there are no folder names below the base

        if (fullDirPath.equals(baseDirPath))
        {
            jvmFirstFolderName  = "";
            jvmSecondFolderName = "";
            jvmAllFolderNames   = "";
        }
        else
        {    
            // Drops the base and the following separator, so "/opt/app/logs/x/y" gives "logs/x/y",
            // with first folder "logs" and second folder "x".
            jvmAllFolderNames = fullDirPath.substring(baseDirPath.length()+1);
            
            int p1 = jvmAllFolderNames.indexOf(System.getProperty("file.separator"));
            
            // With no separator the current directory is one level below the base: "logs" gives
            // first folder "logs" and an empty second folder.
            if (p1 != -1)
            {
                jvmFirstFolderName = jvmAllFolderNames.substring(0, p1);
                 
                // The second folder ends at the next separator or at the end of the string:
                // "a/b/c" gives "b", "a/b" also gives "b".
                int p2 = jvmAllFolderNames.indexOf(System.getProperty("file.separator"), p1+1);
                
                if (p2 != -1)
                {    
                   jvmSecondFolderName = jvmAllFolderNames.substring(p1+1, p2);
                }
                else
                {    
                   jvmSecondFolderName = jvmAllFolderNames.substring(p1+1);
                }    
            }
            else
            {    
                jvmFirstFolderName  = jvmAllFolderNames;
                jvmSecondFolderName = "";
            }    
        }    
        
        
        //----- Do top level docs check

        String filename = request.getParameter("filename");
        
        // The request parameter is checked first; the attribute is the listing loop's per-row
        // name.
        if (filename == null)
        {
            filename = (String) request.getAttribute("filename");
        }    
            
        //----- A delete or rename names its file in the request; a listing row in the attribute

        File file = new File(fullDirPath, filename);
		
        // isDirectory is false for a missing path, so the directory rules below apply only to
        // existing directories.
        if (file.isDirectory()) 
        {
            // Directories shown at the base are never maintainable, nor is a directory named
            // "docs" whose second folder is empty; "docs" inside "/opt/app/app1" is protected, but
            // one inside "/opt/app/app1/sub" is not.
            if (fullDirPath.equals(baseDirPath) || (jvmSecondFolderName.equals("") && (filename.equals("docs"))))
            {
                isMaintenanceAllowed = false;    
            }    
        }

		// Anything whose first folder below the base is logs, shared-library, mq_ccdt or ends in
		// ".ear" is protected at every depth; at the base the first folder is "", so files listed
		// there are not blocked by this rule.
		if (jvmFirstFolderName.equals("logs") || 
            jvmFirstFolderName.equals("shared-library") || 
			jvmFirstFolderName.equals("mq_ccdt") || 
			jvmFirstFolderName.endsWith(".ear"))
		{
		    isMaintenanceAllowed = false;    
		}
		
		
		return isMaintenanceAllowed;
    } 
    
    
    //-----------------------------------------------------------------------------
    // Determines if download is allowed for the current request.
    //-----------------------------------------------------------------------------
    private boolean canDownloadFile(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        boolean canDownloadFile = true;

        String fullDirPath = (String) request.getAttribute("fullDirPath");
        
        String baseDirPath = (String) request.getAttribute("baseDirPath");
        
        String filename = request.getParameter("filename");

        // The file name from the request is joined to the absolute directory, then checked for
        // existence; the containment check that follows normalizes ".." segments without touching
        // the file system, so a filename of "../../etc" resolves outside the base and is refused.
        File fileToDownload = new File(fullDirPath, filename);
        
        if (! fileToDownload.exists()) 
        {
            produceErrorPage(request, response, "File " + fileToDownload.getPath() + " does not exist.");      
             
            return false;
        } 
      
        //----- Make sure user is only allowed to download under the baseDirPath 
        //----- in order to prevent user from going to unwanted and unexpected directories
        
        if (! fileToDownload.toPath().normalize().startsWith(new File(baseDirPath.trim()).toPath().normalize())) 
        {
            produceErrorPage(request, response, "Cannot download file " + fileToDownload.getPath() + ". You can only download files in the " + baseDirPath + " directory.");      
             
            return false;
        }
        
        return canDownloadFile;
	}
    
    
    //-----------------------------------------------------------------------------
    // Controlling routine for downloading a file.  It checks if the file is actually
    // a file, or a directory.  If the file is a directory, then it is zipped and
    // the zip downloaded.
    //-----------------------------------------------------------------------------
    private void doDownloadFile(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        // Reached only after canDownloadFile has confirmed the target exists and lies under the
        // base.
        String fullDirPath = (String) request.getAttribute("fullDirPath");
        
        String filename = request.getParameter("filename");
        
        File file = new File(fullDirPath, filename);
		
		// A regular file is streamed from its own directory under its own name; any other existing
		// entry is treated as a directory and zipped first.
		if (file.isFile()) 
        {
            doDownloadFile(request, response, fullDirPath, filename, filename);
        } 
        else 
        {    
           // zipDirectoryContents writes its own error page on failure and stores the temporary
           // zip name as the zipFilename attribute, which is read back here.
           boolean isSuccessful = zipDirectoryContents(request, response);
           
           // The zip is written to the base directory, so the download and the cleanup both
           // resolve zipFilename against baseDirPath.
           String baseDirPath  = (String) request.getAttribute("baseDirPath");
           String zipFilename  = (String) request.getAttribute("zipFilename");
                    
           try
           {
               //----- Only download the zip file if it was created successfully
               
               if (isSuccessful)
               {
                   doDownloadFile(request, response, baseDirPath, zipFilename, "IafDirectoryViewer.zip");
               }
           }
           finally
           {
               //----- Delete the physical zip file from the operating system  
               //----- whether the above call was successful or in error.
               
               doDeleteDownloadZipFile(request, response, baseDirPath, zipFilename);                
           }
        }	
	}
    
    
    //-----------------------------------------------------------------------------
    // Zips up the directory contents and returns success indicator.
    // Returns true if successful; false otherwise.
    // Stores the generated zipFilename as a request attribute.
    //-----------------------------------------------------------------------------
    private boolean zipDirectoryContents(HttpServletRequest request, HttpServletResponse response)	
	{
        // Reads the same attributes and parameter that canDownloadFile checked; filename names the
        // directory to zip inside fullDirPath.
        String baseDirPath = (String) request.getAttribute("baseDirPath");
        String fullDirPath = (String) request.getAttribute("fullDirPath");
        String filename    = request.getParameter("filename");
        
        //----- The zipFilename is defined outside of the try block so that
        //----- doDeleteDownloadZipFile() can use it in case of an error. 
        
        String zipFilename = System.currentTimeMillis() + ".zip";
        
        // Set before any file work so doDownloadFile can delete the partial zip even when zipping
        // throws.
        request.setAttribute("zipFilename", zipFilename);
        
        File dirFile = null;
        File zipFile = null;
                 
        FileOutputStream fos = null;
        ZipOutputStream  zos = null;
        
        try
        {
            // The name comes from the current time in milliseconds, e.g. 1700000000000.zip, placed
            // in the base directory.
            dirFile = new File(fullDirPath, filename);
            zipFile = new File(baseDirPath, zipFilename);
            
            // A leftover file of the same name is removed so the new archive starts empty.
            if (zipFile.exists())
            {
                 zipFile.delete();
            }
                
            fos = new FileOutputStream(zipFile);
            // Buffering sits between the zip stream and the file, and closing zos in the finally
            // block also flushes and closes the buffer and fos.
            zos = new ZipOutputStream(new BufferedOutputStream(fos));

            //----- Do compressed zip (it makes for smaller-sized file)
            
            zos.setMethod(ZipOutputStream.DEFLATED);
                
            // Entries start with an empty prefix, so the archive holds the directory's contents
            // without the directory's own name, and the size count starts at zero.
            zipDirectory(zos, dirFile, "", 0);
        }    
    	catch (Throwable t)
        {
    	   // Any failure, including the size-limit RuntimeException and the permissions
    	   // ServletException thrown by zipDirectory, becomes an error page carrying the exception
    	   // message, and false tells the caller not to stream.
    	   produceErrorPage(request, response, "Error zipping directory for downloading." 
    	                   + "" 
    	                   + "<p></p>Zip Filename = <font color=black>" + zipFilename + "</font>"
    	                   + "<p></p>" + t.getMessage());      
    	   
    	   return false;
    	}   
        finally
        {
           // Streams are closed quietly in the finally block so a close failure never replaces the
           // result already chosen.
           if (zos != null)
           {
              try { zos.close(); } catch (Throwable e) { }    
           }
           
           if (fos != null)
           {
              try {  fos.close(); } catch (Throwable e) { }    
           }
        }    
    	
    	// Reached only when zipDirectory returned without throwing.
    	return true;   
	}
    
	
    //-----------------------------------------------------------------------------
    // Recursively zips up the directory contents.
    //-----------------------------------------------------------------------------
    private void zipDirectory(ZipOutputStream zos, File dirFile, String entryPath, long zipFileSize) throws Throwable
	{
    	FileInputStream fis = null;
       	BufferedInputStream bis = null;
    
       	// One 500,000-byte buffer per call is used both for buffered reading and as the copy
       	// chunk.
       	int BUFFER_SIZE = 500000;
       	
       	byte[] data = new byte[BUFFER_SIZE];

        // An unreadable directory aborts the whole zip; the exception reaches the catch in
        // zipDirectoryContents and becomes its error page.
        String[] filenames = dirFile.list();
            
        if (filenames == null)
        {
              throw new ServletException(producePermissionIssueExceptionMessage(dirFile));
        }                    

        File entryToZip; 

        // Each call keeps its own running size, starting from the value it was given and growing
        // as each entry of this directory is added.
        for (int i = 0; i < filenames.length; i++) 
        {
			// The absolute path is used so the child resolves the same way regardless of how
			// dirFile was built.
			entryToZip = new File(dirFile.getAbsolutePath() + System.getProperty("file.separator") + filenames[i]);
			
            // The limit is 20 * 1024 * 1024 = 20,971,520 bytes; e.g. 20,000,000 already counted
            // plus a 1,000,000-byte file gives 21,000,000, which exceeds it and stops the zip with
            // a message listing both sizes and the file.
            if ((zipFileSize + entryToZip.length()) > (MAX_DOWNLOAD_ZIP_FILE_SIZE_MB * 1024 * 1024))
            {
                  StringBuffer msg = new StringBuffer();
                  
                  msg.append("Maximum source file download size exceeded.");
                  msg.append("<p></p>The total size of the file system directory structure to download may not exceed " + MAX_DOWNLOAD_ZIP_FILE_SIZE_MB + " MB.");

                  msg.append("<p></p>Size of files already added to zip = " + zipFileSize         + " bytes.");
                  msg.append("<p></p>Size of file to be added = "           + entryToZip.length() + " bytes.");

                  msg.append("<p></p>Name of file to be added = " + entryToZip.getAbsolutePath());
                  msg.append("<p></p>");
                  
                  throw new RuntimeException(msg.toString());
            }
                
            // The entry's length is added before deciding file or directory, so directory entries
            // also contribute their File.length value.
            zipFileSize += entryToZip.length();
			
			if(entryToZip.isFile())
            {
                try
                {
                   // Files are read through a buffer the size of the copy chunk and copied into
                   // the current zip entry until end of stream.
                   fis = new FileInputStream(entryToZip);
                   bis = new BufferedInputStream(fis, BUFFER_SIZE);

                   //----- Replace ':' with '-' in the entry filename.
                   
                   String zipEntryFilename = entryPath + filenames[i];
                   
                   // e.g. an entry named "sub/a:b.log" is stored as "sub/a-b.log".
                   zipEntryFilename = zipEntryFilename.replace(':', '-');                   
                
                   ZipEntry entry = new ZipEntry(zipEntryFilename);
                   
                   int count;
                
                   // putNextEntry closes any previous entry, so entries are written one after
                   // another with no explicit closeEntry.
                   zos.putNextEntry(entry);
                   
                   while((count = bis.read(data, 0, BUFFER_SIZE)) != -1)
                   {
                       zos.write(data, 0, count);
                   }
                }
                finally
                {
                   if (bis != null)
                   {
                      try { bis.close(); } catch (Throwable e) { }    
                   }
                   
                   if (fis != null)
                   {
                      try { bis.close(); } catch (Throwable e) { }    
                   }    
                }   
             }
			else
            {
			    // Subdirectory entries get the parent prefix plus "/", the separator zip entry
			    // names use, e.g. "sub/" then "sub/inner/"; a directory with no files adds no
			    // entry.
			    zipDirectory(zos, entryToZip, entryPath + filenames[i] + "/", zipFileSize);					
			}
        } // - end of for
    }
    
    
    //-----------------------------------------------------------------------------
    // Streams the given file to the response as an attachment named
    // desktopFilename.
    //-----------------------------------------------------------------------------
    private void doDownloadFile( HttpServletRequest request, HttpServletResponse response, String downloadDirPath, String downloadFileName, String desktopFilename ) 
    {
        // Streams downloadDirPath/downloadFileName to the response with a Content-Disposition
        // attachment header, so the browser saves it under desktopFilename rather than the
        // server-side name.
        File aFile = null;
    	FileInputStream  fis = null;
    	BufferedInputStream bis = null;
    	
    	ServletOutputStream sos = null;
    	BufferedOutputStream bos = null;
        
        // Uses a 500,000-byte buffer for both the buffered input and output and the copy chunk.
        int BUFFER_SIZE = 500000;
        
    	byte[] bytes = new byte[BUFFER_SIZE];
    	
        try
        {
            aFile = new File(downloadDirPath, downloadFileName);

            response.setHeader("Content-Type",        "anyFile");
            // The length is cast to int, so it matches the file only while the file is smaller
            // than 2 GB.
            response.setContentLength((int) aFile.length());
            // desktopFilename is sent unquoted: the plain file's own name, or
            // "IafDirectoryViewer.zip" for a zipped directory.
            response.setHeader("Content-Disposition", "attachment;filename="+desktopFilename);
	      
            fis = new FileInputStream(aFile);
            bis = new BufferedInputStream(fis, BUFFER_SIZE);
	      
            sos = response.getOutputStream();
            bos = new BufferedOutputStream(sos, BUFFER_SIZE);
                        
            int haveRead = 0;
            int thisRead = 0;
	      
            // Copies chunk by chunk; read returns -1 at end of stream, which writes nothing and
            // ends the loop.
            do
            {
    		    thisRead = bis.read(bytes, 0, bytes.length);
    		
    		    if (thisRead > -1)
                {
    		        haveRead += thisRead;
    		      
    		        bos.write(bytes, 0, thisRead);
    		    }
            } while (thisRead > 0);
        }    
    	catch (Throwable t)
        {
    	   // Any failure, such as the file vanishing after the check, is reported through an error
    	   // page written to the same response.
    	   produceErrorPage(request, response, "Error downloading zip file."
    	                   + "<br>Zip Filename = '" + downloadFileName + "'"
    	                   + "<br>" + t.getMessage());      
    	}   
        finally
        {
           // Input and output streams are all closed quietly; closing the buffered output flushes
           // the last partial chunk before the servlet stream is closed.
           if (bis != null)
           {
              try { bis.close(); } catch (Throwable e) { }    
           }
           
           if (fis != null)
           {
              try { fis.close(); } catch (Throwable e) { }    
           }
           
           if (bos != null)
           {
              try { bos.close(); } catch (Throwable e) { }    
           }
           
           if (sos != null)
           {
              try {  sos.close(); } catch (Throwable e) { }    
           }
        }    
    }
    
    
    //-----------------------------------------------------------------------------
    // Deletes the downloaded zip file.
    //-----------------------------------------------------------------------------
    private void doDeleteDownloadZipFile( HttpServletRequest request, HttpServletResponse response, String downloadDirPath, String downloadFileName ) 
    {
        // Called from a finally block after every directory download attempt, so it must not
        // throw; failures are only logged to standard output.
        boolean isSuccessful = false;
        
        File aFile = null;
    	
        try
        {
            aFile = new File(downloadDirPath, downloadFileName);
        
            // A missing file is not an error here: when zipping failed before the file was created
            // there is nothing to remove.
            if ((aFile != null) && (aFile.exists()))
            {    
                // delete returns false instead of throwing when the file cannot be removed, which
                // is logged below with the directory, name and absolute path.
                isSuccessful = aFile.delete();
                
                if (! isSuccessful)
                {
                    System.out.println("");
                    System.out.println("*** " + this.getClass().getName() + ".doDeleteDownloadZipFile():");
                    System.out.println("*** ERROR: Deleting downloaded zip file."
	                   + "\nZip Directory Path = '" + downloadDirPath + "'"
	                   + "\nZip Filename = '"       + downloadFileName + "'"
	                   + "\nFile.getAbsolutePath() = '" + aFile.getAbsolutePath() + "'"
                    + "\nisSuccessful = " + isSuccessful);
                    System.out.println("");                    
                }
            }
        }
    	
    	catch (Throwable t)
        {
    	   // Covers unexpected errors while checking or deleting; the request still completes
    	   // normally.
    	   System.out.println("");
           System.out.println("*** " + this.getClass().getName() + "doDeleteDownloadZipFile():");
           System.out.println("*** ERROR: Deleting downloaded zip file."
           + "\nZip Directory Path = '" + downloadDirPath + "'"
           + "\nZip Filename = '" + downloadFileName + "'"
           + "\nFile.getAbsolutePath() = '" + aFile.getAbsolutePath() + "'"
           + "\n" + t.getMessage());
           System.out.println("");
    	}   
    }
    
    
    //-----------------------------------------------------------------------------
    // Determines if file rename is allowed for the current request parameters.
    //-----------------------------------------------------------------------------
    private boolean canRenameFile(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        // The checks run in a fixed order and stop at the first failure: the source exists, the
        // source lies under the base, the new name lies under the base, maintenance is allowed,
        // and the name actually changes.
        boolean canRenameFile = true;
        
        String fullDirPath = (String) request.getAttribute("fullDirPath");
        
        String baseDirPath = (String) request.getAttribute("baseDirPath");
        
        String filename    = request.getParameter("filename");
        String newFilename = request.getParameter("newFilename");
        
        // Resolved against the absolute directory; a missing file is refused before any path rule
        // is applied.
        File fileToRename = new File(fullDirPath, filename);
        
        if (! fileToRename.exists()) 
        {
            produceErrorPage(request, response, "File " + fileToRename.getPath() + " does not exist.");      
            return false;
        }
            
        //----- Make sure user is only allowed to rename under the baseDirPath 
        //----- in order to prevent user from going to unwanted and unexpected directories
        
        if (! fileToRename.toPath().normalize().startsWith(new File(baseDirPath.trim()).toPath().normalize())) 
        {
            produceErrorPage(request, response, "Cannot rename file " + fileToRename.getPath() + ". You can only rename files in the " + baseDirPath + " directory.");      
            return false;
        }
            
        //----- The new name must also stay under the baseDirPath
        
        File renamedFile = new File(fullDirPath, newFilename);
        
        // The target is normalized like the source, so a newFilename such as "../../x" that would
        // move the entry outside the base is refused.
        if (! renamedFile.toPath().normalize().startsWith(new File(baseDirPath.trim()).toPath().normalize())) 
        {
            produceErrorPage(request, response, "Cannot rename file " + fileToRename.getPath() + " to " + renamedFile.getPath() + ". You can only rename files in the " + baseDirPath + " directory.");      
            return false;
        }
            
        // Uses the filename request parameter, so the source entry's folder and name decide
        // whether renaming is allowed; the new name is not checked against these rules.
        if (! isMaintenanceAllowed(request))
        {
            produceErrorPage(request, response, "Cannot rename files in this folder.");      
            return false;
        }
            
        // Exact, case-sensitive comparison, so a change of case alone counts as a new name.
        if (filename.equals(newFilename))
        {
            produceErrorPage(request, response, "New filename cannot be the same as the current filename.  Dumb up.");      
            return false;
        }
            
        return canRenameFile;
    }
    
    
    //-----------------------------------------------------------------------------
    // Controlling routine for renaming a file or directory.  On success the user
    // is redirected back to the directory listing.
    //-----------------------------------------------------------------------------
    private void doRenameFile(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        // Runs only after canRenameFile passed, so both names resolve inside the current directory
        // and under the base.
        String fullDirPath     = (String) request.getAttribute("fullDirPath");
        String relativeDirPath = (String) request.getAttribute("relativeDirPath");
        
        String filename    = request.getParameter("filename");
        String newFileName = request.getParameter("newFilename");
        
        File file       = new File(fullDirPath, filename);
        File newFile    = new File(fullDirPath, newFileName);
		
		// renameTo reports failure by returning false rather than throwing.
		boolean isSuccessful = file.renameTo(newFile);

		// The redirect target uses the relative path, so the browser returns to the listing of the
		// directory that held the entry.
		if (isSuccessful) 
        {
            //----- send the user back to the current directory page
        
            response.sendRedirect("com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?fullDirPath=" + URLEncoder.encode(relativeDirPath, "UTF-8"));
            return;
        }

        //----- Report whether the failure is due to a softlink.
        
        Hashtable softLinks = buildSoftLinksHashtable(request, fullDirPath);
	    
	    // The directory's long listing is run again, and a hit on the requested name selects the
	    // soft-link message.
	    String physicalFilename = (String) softLinks.get(filename);

	    if (physicalFilename != null)
        {
	        produceErrorPage(request, response, "Rename request has failed because this is a <i>softlink</i>."
	                                          + "<dd>Note: OS disallows maintenance via file rename command.");
      	}     
    	else 
        {
    	    produceErrorPage(request, response, "Rename request has failed.");      
    	}
    }  // - end of doRenameFile()
    
    
    //-----------------------------------------------------------------------------
    // Determines if file delete is allowed for the current request.
    //-----------------------------------------------------------------------------
    private boolean canDeleteFile(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        // Refuses a missing file, a path outside the base after normalization, and any entry
        // isMaintenanceAllowed protects, each with its own error page.
        boolean canDeleteFile = true;

        String fullDirPath = (String) request.getAttribute("fullDirPath");
        
        String baseDirPath = (String) request.getAttribute("baseDirPath");
        
        String filename = request.getParameter("filename");

        // The filename parameter is what isMaintenanceAllowed checks below, so the rules apply to
        // the entry being deleted.
        File fileToDelete = new File(fullDirPath, filename);
        
        if (! fileToDelete.exists()) 
        {
            produceErrorPage(request, response, "File " + fileToDelete.getPath() + " does not exist.");      
             
            return false;
        } 
            
        //----- Make sure user is only allowed to delete under the baseDirPath 
        //----- in order to prevent user from going to unwanted and unexpected directories
        
        if (! fileToDelete.toPath().normalize().startsWith(new File(baseDirPath.trim()).toPath().normalize())) 
        {
            produceErrorPage(request, response, "Cannot delete file " + fileToDelete.getPath() + ". You can only delete files in the " + baseDirPath + " directory.");      
             
            return false;
        }
        
        if (! isMaintenanceAllowed(request))
        {
            produceErrorPage(request, response, "Cannot delete files in this folder.");      
             
            return false;
        }
                
        return canDeleteFile;
    }


    //-----------------------------------------------------------------------------
    // Controlling routine for deleting a file.  It checks if the file is actually
    // a file, or a directory.  If the file is a directory, then all content under the
    // directory is recursively deleted.
    //-----------------------------------------------------------------------------
    private void doDeleteFile(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        String fullDirPath = (String) request.getAttribute("fullDirPath");
        String relativeDirPath = (String) request.getAttribute("relativeDirPath");
        
        String filename = request.getParameter("filename");

        boolean isSuccessful = false;
        
        // isDirectory follows the entry as the operating system resolves it; a directory is
        // emptied recursively, anything else is removed with a single delete.
        File file = new File(fullDirPath, filename);
		
		if (file.isDirectory()) 
        {
            isSuccessful = deleteDir(file);
        } 
        else 
        {    
           isSuccessful = file.delete();
        }

		// The redirect is sent only on full success; otherwise an error page explains the failure.
		if (isSuccessful) 
        {
            //----- send the user back to the current directory page
        
            response.sendRedirect("com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?fullDirPath=" + URLEncoder.encode(relativeDirPath, "UTF-8"));
            return;
        }

        //----- Report whether the failure is due to a softlink.
        
        Hashtable softLinks = buildSoftLinksHashtable(request, fullDirPath);
	    
	    // A name that the long listing shows as a link gets the soft-link message; any other
	    // failure gets the generic one.
	    String physicalFilename = (String) softLinks.get(filename);

	    if (physicalFilename != null)
        {
	        produceErrorPage(request, response, "Delete request has failed because this is a <i>softlink</i>."
	                                          + "<dd>Note: OS disallows maintenance via file delete command.");
      	}     
    	else 
        {
    	    produceErrorPage(request, response, "Delete request has failed.");      
    	}
    }
      
          
    //-----------------------------------------------------------------------------
    // Recursively removes the directory and all files and sub-directories.
    // Returns success status.
    //-----------------------------------------------------------------------------
    public static boolean deleteDir(File dir) 
    {
        // Depth first: every child is deleted before the directory itself, because a directory can
        // only be removed once it is empty.
        if (dir.isDirectory()) 
        {
            // A null list on an unreadable directory throws instead of being treated as empty.
            String[] children = dir.list();
            
            if (children == null)
            {
                  throw new RuntimeException(producePermissionIssueExceptionMessage(dir));
            }                    

            for (int i = 0; i < children.length; i++) 
            {
                // Recurses for every child; files fall straight through to dir.delete() in the
                // nested call.
                boolean success = deleteDir(new File(dir, children[i]));
            
                // Stops at the first child that cannot be removed and returns false; children
                // deleted before it stay deleted and the directory stays.
                if (!success) 
                {
                    return false;
                }
            }
        }
    
        // The directory is now empty so delete it
        return dir.delete();
    }


	//-----------------------------------------------------------------------------
	// Escapes backslashes, and writes quotes, '<', '>' and '&' as \xHH, so the string can be
	// used in a javascript string literal inside an HTML attribute.
    //-----------------------------------------------------------------------------
	public static String jsEncode(String source) 
    {
		String retString = null;

		// Null, empty and all-blank strings are returned unchanged.
		if (source == null || source.trim().equals(""))
        {
			retString = source;
		}
        else
        {
			int nCount = 0,	nDestCount = 0;

			// Seven slots per input character leave room for the longest replacement, which is
			// four characters here.
			char[] strDest = new char[source.length() * 7],	src = null;

			src = source.toCharArray();

			for (nCount = 0; nCount < source.length(); nCount++) 
            {
                // A backslash is doubled, so "a\b" becomes "a\\b".
                if (src[nCount] == '\\')
                {
                	strDest[nDestCount++] = '\\';
                	strDest[nDestCount++] = '\\';
				}				
                else if ("'\"<>&".indexOf(src[nCount]) != -1)
                {
                	// Quote, apostrophe, '<', '>' and '&' become a lowercase hex escape of their
                	// character code, e.g. "it's" becomes "it\x27s" and "<" becomes "\x3c", so
                	// none of them can end the string or the HTML attribute around it.
                	String hex = "\\x" + Integer.toHexString(src[nCount]);
                	hex.getChars(0, hex.length(), strDest, nDestCount);
                	nDestCount += hex.length();
                }
                else
                {
                    strDest[nDestCount++] = src[nCount];
                }
			}

			// The terminator sits after the copied characters and is not part of the returned
			// string, whose length is nDestCount.
			strDest[nDestCount] = '\0';

			// Only the filled part of the buffer is kept, e.g. "a'b" gives the 6 characters
			// "a\x27b".
			retString = new String(strDest, 0, nDestCount);
		}

		return retString;
	}
    
    
    //-----------------------------------------------------------------------------
    // Feeds each line of the directory's long listing (ls -l, run without a shell,
    // the path as one argument) to populateSoftLinksMap.
    //-----------------------------------------------------------------------------
    private Hashtable buildSoftLinksHashtable(HttpServletRequest request, String directoryPath) throws IOException
    {
       // The table maps each link name to the target text shown after the arrow; names that are
       // not links are absent.
       Hashtable softLinks = new Hashtable();
       // The command and path are passed as separate arguments with no shell, and error output is
       // merged into the same stream so error lines are parsed too; a line without an arrow adds
       // nothing.
       Process process = new ProcessBuilder("ls", "-l", directoryPath).redirectErrorStream(true).start();
       BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
       try
       {
          // Every line of output is read to the end before the reader is closed in the finally
          // block.
          for (String line = reader.readLine(); line != null; line = reader.readLine())
          {
             populateSoftLinksMap(softLinks, line);
          }
       }
       finally
       {
          reader.close();
       }
       return softLinks;
    }
    
    
    //-----------------------------------------------------------------------------
    // Scans the directory entry text line to determine if it is a Softlink, and 
    // acts accordingly.
    //
    // Directory listing with Softlinks looks like this:
    //   -rw-rw-r--   1  owner  group  460555 Feb 22 13:05 app.secure.jar
    //   -rw-rw-r--   1  owner  group     955 Feb 22 13:05 jmssb
    //   -rw-rw-r--   1  owner  group   10365 Feb 22 13:05 start
    //   lrwxrwxrwx   1  owner  group      23 May 16 00:24 softLinkDir -> /path/to/definition
    //-----------------------------------------------------------------------------
    private Hashtable populateSoftLinksMap(Hashtable softLinks, String line)
    {
        String softLink         = null;
        String physicalFilename = null;
        
        // Long listings print a link as "name -> target", so the arrow with its surrounding spaces
        // marks a link line.
        int p = line.indexOf(" -> ");
        
        // The arrow must not start the line and must leave at least one character after it, which
        // the target substring below needs.
        if ((p != -1) && (p > 1) && (p < line.length()-4))
        {
             // The target is all text after the arrow, e.g. "lrwxrwxrwx 1 owner group 23 May 16
             // 00:24 softLinkDir -> /path/to/definition" gives "/path/to/definition".
             physicalFilename = line.substring(p+4).trim();
             
             // Scans back from the arrow to the nearest space; the characters between that space
             // and the arrow are the link name, here "softLinkDir".
             for (int i = p-1; i > 0; i--)
             {
                 if (line.charAt(i) == ' ')
                 {
                     // Only the last space-separated word before the arrow is taken, so a link
                     // whose name contains spaces is stored under its final word.
                     softLink = line.substring(i+1, p);
                     
                     softLinks.put(softLink, physicalFilename);
        
                     return softLinks;
                 }
             }    
        }    
        
        return softLinks;
    }


    //-----------------------------------------------------------------------------
    // Checks if current file needs a Soflink image tag.
    //-----------------------------------------------------------------------------
    private String buildSoftLinkImageTag(HttpServletRequest request, Hashtable softLinks)
    {
        String imageTag = null;
        
        // The name comes from the per-row attribute set in the listing loop, so this must be
        // called after that attribute is set for the row.
        String softlink = (String) request.getAttribute("filename");

        // No entry for the name means it is not a link, and the empty string adds nothing to the
        // Type cell.
        String physicalFilename = (String) softLinks.get(softlink);
        
        if (physicalFilename != null)
        {
            // The image is served by this servlet's getImage action, and its alt text shows the
            // link's target.
            imageTag = "<img src='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?userAction=getImage"
			         + "' width='20' height='20' alt='softlink to " + physicalFilename + "'>";
        }
        else
        {
        	imageTag = "";
        }
        
        return imageTag;
    }
    
    
    //----------------------------------------------------------------------------------
	// Obtain and output image of SoftLink.
	//---------------------------------------------------------------------------------- 
    private void outputSoftLinkImage(HttpServletRequest request, HttpServletResponse response)
    {
    	InputStream is = null;
    	BufferedInputStream bis = null;
    	
    	try
    	{
    		// Loaded from the classpath relative to this class's resources, not from the browsed
    		// file system.
    		String softLinkImage = "/images/softLink.jpg";
    		
    	    is = this.getClass().getResourceAsStream(softLinkImage);
    	    
    		bis = new BufferedInputStream(is);
    		
            // read in the data from the image file                
    		
    	    byte[] bytes = new byte[bis.available()];
    	    
    		// The content type is set before the output stream is written.
    		response.setContentType("image/jpeg");

    		OutputStream os = response.getOutputStream();
    		
    		// The whole image is read with one read call into a buffer sized by available() and
    		// written in one go.
    		bis.read(bytes);
    		
    	    os.write(bytes);            
        }
    	catch (Throwable t)
    	{
    		// Errors only print a stack trace; nothing is sent back beyond what was already
    		// written.
    		t.printStackTrace();
        }
    	finally
    	{	
    	   if (bis != null)
           {
              try {  bis.close(); } catch (Throwable e) { }    
           }

    	   if (is != null)
    	   {
    	      try {  is.close(); } catch (Throwable e) { }    
    	   }    
    	}
    }
    
    
    //-----------------------------------------------------------------------------
    // Checks if user has enabled enhanced functionality for this JVM.
    //
    // enhanced functionality consists of delete, rename, and download.
    //-----------------------------------------------------------------------------
    private boolean isEnhancedFunctionalityEnabled(HttpServletRequest request, HttpServletResponse response) 
    {
    	// The property is read on each request, so changing it takes effect without redeploying.
    	String isEnabledStr = System.getProperty("IafDirectoryViewerEnhancedFunctionalityEnabled");
    
        // Boolean.valueOf is true only for "true" in any case; a missing property or any other
        // value leaves the gate closed.
        return Boolean.valueOf(isEnabledStr);    
    }
    
    
    //-----------------------------------------------------------------------------
    // Produces the error page shown when enhanced functionality is not enabled.
    //
    //-----------------------------------------------------------------------------
    private void produceEnhancedFunctionalityErrorPage(HttpServletRequest request, HttpServletResponse response) 
    {
        // Explains how to enable the gate; the message is passed as HTML into produceErrorPage,
        // which wraps it in red bold text.
        StringBuffer message = new StringBuffer(1000);
    	
        message.append("Use of the IAF JVM Directory Viewer's <i>Enhanced Functionality</i> has NOT been enabled for this JVM.</b>");
        message.append("<p></p>Enabling <i>Enhanced Functionality</i> provides <font color=black>download</font>, <font color=black>delete</font>, and <font color=black>rename</font> capability on selected files in the JVM's folder structure.");
        message.append("<p></p>Because of the powerful capabilities provided by <i>Enhanced Functionality</i>, JVM/application owners must make an overt decision to enable its use.");
        message.append("<p></p>To enable usage, create a <i>System Property</i> called <font color=black>IafDirectoryViewerEnhancedFunctionalityEnabled</font> with a value of <font color=black>true</font>.");
        message.append("<dd>Note: You may use the IAF Deployment Sytem to do this.  (Maintenance -&gt; System Properties)");
        message.append("<p></p>It is also strongly suggested that you SiteMinder protect all <font color=black>*.secure.servlets.*</font> URLs and limit servlet access to application administrators.");

    	produceErrorPage(request, response, message.toString());      
    }
    
    
    //-----------------------------------------------------------------------------
    // Returns error string for operating system permission issue.
    //
    //-----------------------------------------------------------------------------
    private static String producePermissionIssueExceptionMessage(File file) 
    {
        // Static so deleteDir, also static, can use it; the text is HTML and ends up on an error
        // page or in an exception message.
        StringBuffer message = new StringBuffer(1000);
    	
        message.append("Attempt to obtain contents of directory <font color=black>" + file.getAbsolutePath() + "</font> resulted in a null String[].");
        message.append("<p></p>The most likely cause is that your JVM does not have file system permissions to view the file.");
        message.append("<p></p>This can often be the result of sharing virtual docs between JVMs.");
        message.append("<p></p>If you think the permissions situation is an error, please contact IPN Web Services for resolution.");
        message.append("<p></p>");
        
		return message.toString();
    }

    
    //-----------------------------------------------------------------------------
    // Produces an error page with the indicated message.
    //
    //-----------------------------------------------------------------------------
    private void produceErrorPage(HttpServletRequest request, HttpServletResponse response, String message) 
    {
      // Writes a full page with the common heading and the message in red; the message is inserted
      // as HTML, so callers use tags such as <p> and <i> in it.
      try 
      {
           ServletOutputStream out = producePageHeading(request, response, null);
           
           out.println ("<font color='red'><b>ERROR: " + message + "</b></font>");
           
           out.println("</body>");
           out.println("</html>");
      } catch (Throwable t) 
      {
         // Any failure while writing the page is only printed, so callers always continue with
         // their own false or return.
         t.printStackTrace();
      }
    }
    

    //-----------------------------------------------------------------------------
    // Produces the help page.
    //
    //-----------------------------------------------------------------------------
    private void produceHelpPage(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        // setPath ran in doGet before this, so the base path shown in the help text matches the
        // one used for browsing.
        String baseDirPath = (String) request.getAttribute("baseDirPath");
        
        // No script is passed, so the heading contains no JavaScript; the help text mirrors the
        // rules in isMaintenanceAllowed and the zip size limit.
        ServletOutputStream out = producePageHeading(request, response, null);
        
        out.println ("<font color=brown>");
        out.println ("<b>Functionality:</b>");
        out.println ("<dd>- Provide directory browsing on the &nbsp;<font color=black><code>'" + baseDirPath + "'</code></font>&nbsp; directory.");
        out.println ("<dd>- Provide download capability on all files that are under the &nbsp;<font color=black><code>'" + baseDirPath + "'</code></font>&nbsp; directory.");
        out.println ("<dd><dd> Downloading a <i>Directory</i> will cause the directory to be zipped and the zip file to be downloaded.");
        out.println ("<dd><dd> The cumulative file system size of all files in the directory to be downloaded may not exceed <font color=black>" + MAX_DOWNLOAD_ZIP_FILE_SIZE_MB + " MB</font>.");
        out.println ("<dd>- Provide rename and delete capability all files/directories that are:");
        out.println ("<dd><dd> NOT under any &nbsp;<font color=black><code>'" + baseDirPath + System.getProperty("file.separator") + "*.ear'</code></font>&nbsp; directory");
        out.println ("<dd><dd> NOT under the &nbsp;<font color=black><code>'" + baseDirPath + System.getProperty("file.separator") + "logs'</code></font>&nbsp; directory");
        out.println ("<dd><dd> NOT under the &nbsp;<font color=black><code>'" + baseDirPath + System.getProperty("file.separator") + "shared-library'</code></font>&nbsp; directory");
        out.println ("<dd><dd> NOT under the &nbsp;<font color=black><code>'" + baseDirPath + System.getProperty("file.separator") + "mq_ccdt'</code></font>&nbsp; directory");
        out.println ("<p></p>");
        out.println ("<dd><i><b>Note:</b> Directory deletion is recursive!  All files and sub-directories are deleted.</i>");
        out.println ("<p></p>");
        
        // Uses the same getImage action as the listing so the help shows the exact icon used for
        // links.
        String imageTag = "<img src='com.wellatec.u90.iaf.utility.secure.servlets.DirectoryViewer?userAction=getImage"
                  + "' width='20' height='20' alt='["+ baseDirPath + "/[app]/[docs]/[dir]'>";

        out.println ("<dd>SoftLink" + imageTag  + " - indicates that this Directory is a Symbolic Link to a physical directory entry.");
        out.println ("<dd><dd><dd><i><b>Note:</b> Hovering over the above image will show the physical directory name.</i>");
       
        out.println ("</font>");
        out.println ("<p></p>");
        out.println("</body>");
        out.println("</html>");
    }
    
    
    //-----------------------------------------------------------------------------
    // Produces the common page heading and returns the output stream.
    //
    //-----------------------------------------------------------------------------
    private ServletOutputStream producePageHeading(HttpServletRequest request, HttpServletResponse response, StringBuffer javascript) throws IOException 
    {
        // The base path attribute is absent when setPath did not run, and the title then leaves it
        // out.
        String baseDirPath = (String) request.getAttribute("baseDirPath");
        
		// Creates the shared helper if no earlier request did; producePageHeading can run before
		// produceDirectoryViewPage, e.g. for an error or help page.
		if (aIafUtility == null)
		{
			aIafUtility = new IafUtility(request);
		}

        String time = "";
        String date = "";
        
        try 
        { 
            // Date and time use the JVM's default time zone; a formatting failure is ignored and
            // leaves that heading cell blank.
            TimeZone aDefaultTimeZone = java.util.TimeZone.getDefault();
    
            DateFormat aDateInstance = DateFormat.getDateInstance(DateFormat.LONG);
            aDateInstance.setTimeZone(aDefaultTimeZone);
            date = aDateInstance.format(new Date());    
    
            DateFormat aTimeInstance = DateFormat.getTimeInstance(DateFormat.MEDIUM);
            aTimeInstance.setTimeZone(aDefaultTimeZone);
            time = aTimeInstance.format(new Date());

        }  catch (Exception e) { }

        // The same stream is returned to the caller, which writes the rest of the page into it.
        ServletOutputStream out = response.getOutputStream();     
        
        response.setContentType("text/html");
        
        out.println ("<body>");
        out.println("<html>");
        out.println("<head>");
        out.println("<title>IAF JVM Directory Viewer " + (baseDirPath == null ? "" : "(" + baseDirPath + ")") +  "</title>");
        if (javascript != null)
        {
            out.println(javascript.toString());
        }
        out.println("</head>");

        // Body colour and background come from the helper; a three-cell table then shows date,
        // title and time across the top.
        out.println("<body" + aIafUtility.getBodyBgcolor() + " background=" + aIafUtility.getImageIafBackground() + ">");

		out.println("<table width=100%>");
		out.println(" <tr>");
		out.println("  <td width=20% align=left nowrap>");
		out.println("   <b>" + date + "</b>");
        out.println("  </td>");
        out.println("  <td width=60% align=center nowrap>");
        out.println("   <b><font size=+3>IAF JVM Directory Viewer</font></b>");
		out.println("  </td>");
		out.println("  <td width=20% align=right nowrap>");
		out.println("   <b>" + time + "</b>");
		out.println("  </td>");
		out.println(" </tr>");
		out.println("</table>");

        out.println("<br>");
        out.println("<hr>");
        
        return out;
    }
}
