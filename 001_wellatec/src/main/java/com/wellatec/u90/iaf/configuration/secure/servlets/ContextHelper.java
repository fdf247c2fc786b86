package com.wellatec.u90.iaf.configuration.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds the HTML pages used by the IAF configuration and log viewer servlets, making the
 * instance and static information output available in one place.<p>
 * 
 * The produceGetHtmlPage() format should not be changed.<p>
 */
public class ContextHelper
{
    // Use the utility APIs in this framework.
    private IafUtility aIafUtility;
    
    private String title = ""; 

    // Instance methods data.
    private String hostName = ""; 
    private Vector<String> configDirectories = new Vector<String>();                      
    private String logDirectoryWithoutAppDir = ""; 
    private String logDirectoryWithAppDir = "";
    private Vector<String> classpathDirectories = new Vector<String>();                   
    private Vector<String> classpathJars = new Vector<String>();                          
    private Vector<String> classLoaders = new Vector<String>();
    private String iafConfigSuffix = "";                           
    private String iafMOD = ""; 
    private String name = "";
    private String fullFilename = "";
    private String fullPath = "";
    private String fullPathFilename = "";    
    private String applicationDirectoryFullPath = "";        
    private String logFullPath = "";  
    private long lastModified = 0L;
    private String defaultDirectory = "";
    private boolean autoRefresh = false;     
    private int refreshRate = 0;    
    private String iafWebSphereHostName = ""; 
    private String iafWebSphereJvmName = ""; 
    private String iafWebSphereAppName = "";  
    
//  *****************************
//  *   constructor(s)
//  *****************************
    
       
    /**
     * Nothing to do here - instance methods set later.
     */
    public ContextHelper()
    {
    }
    

//    *********************************************************
//    *  public interface(s) called by a servlet
//    *********************************************************
 
    public void initializeServlet(HttpServletRequest req, HttpServletResponse res)  throws IOException
    {
        // Input parameter is not needed.
        
        // Initialize 'status' variables.
        req.setAttribute("statusInfoMsg1", "");  // Information. 
        req.setAttribute("statusInfoMsg2", "");  // Severe.
        
        // Initialize 'config filename' variable.
        req.setAttribute("filename" , ""); // optional - only required to view instance method output
    }
 

    /**
     * <p>
     * Reads the 'filename' parameter of the request and stores it as the 'filename' attribute.
     * 
     * @param req - incoming HTTP request
     * @return - 'true' when the parameter was found, otherwise 'false' with a status message set
     */
    public boolean getParameters(HttpServletRequest req) 
    {
        String filename = "";
        
        try 
        {
            // A missing parameter makes getParameterValues return null, and indexing it throws.
            // That exception is what the catch below treats as "not found". The +"" turns a null
            // element into "null" before trimming.
            filename = (req.getParameterValues("filename")[0]+"").trim();
            req.setAttribute("filename" , filename);         
        }
        catch(Exception e)
        {
            // Only the message is set. The 'filename' attribute keeps whatever value it already
            // had.
            req.setAttribute("statusInfoMsg1", "Severe - 'filename' parameter not found!");
            return false;    // did not find 'filename' in servlet parameters
        }
        
        return true;
    }
  
  
    
    // *********************************************************
    // *   Page output methods
    // *********************************************************    
      

    protected void produceGetHtmlPage(HttpServletRequest req, HttpServletResponse res) throws IOException 
    {
        // Created lazily from the first request seen. Later calls reuse it, whatever request they
        // are handling.
        if(aIafUtility == null)
            this.aIafUtility = new IafUtility(req);
        
        // Set up to put output of servlet on http output stream.
        ServletOutputStream out = res.getOutputStream();
        // The content type is set after the stream is fetched but before anything is written.
        res.setContentType("text/html");
        
        // Pick up 'getParameters' tuning variable.
        String statusInfoMsg1 = (String) req.getAttribute("statusInfoMsg1");  // Information.
        String statusInfoMsg2 = (String) req.getAttribute("statusInfoMsg2");  // Severe.
        String filename       = (String) req.getAttribute("filename");        // optional                    
        
        // Initial send normal html page.
        out.println("<html>");
        out.println("<head>");
        out.println(" <title>" + this.title + "</title>");
        out.println("</head>");
        out.println("");
        out.println("<body" +  aIafUtility.getBodyBgcolor() + " background=" + aIafUtility.getImageIafBackground() + ">");
        out.println(" <center><h1>");
        out.println(this.title);
        out.println(" </h1></Center>");
        out.println(" <p><br><p>");
        out.println(" <form name=myForm method=post>");            
        out.println("  <table border=0 cellpadding=5>");            
        out.println("   <tr>");
        out.println("    <th align=right nowrap>Base Configuration Name:</th>");
        // The filename comes from the request and is escaped before being placed in the attribute
        // value. A null attribute gives the text "null".
        out.println("    <td><input type=text size=30  name=filename value='" + escapeHtml(filename) + "'</td>");
        out.println("    <td> &nbsp; <i>(optional - only required to view instance method output)</i></td>");            
        out.println("   </tr>");          
        out.println("  </table");
        out.println("");        
        out.println("  <p><br><p>");
        out.println("  <center>");
        out.println("  <input type='submit' value='Submit'>");
        out.println("  </center>");
        out.println(" </form>");            
        out.println(" <p>");
        // The status messages are printed without escaping and are assumed to be non-null.
        out.println("  <font color='red'>" + statusInfoMsg1 + "</font>");
        out.println(" <br>");
        out.println("  <font color='red'>" + statusInfoMsg2 + "</font>");
        out.println("");
        out.println("<p>");
        out.println("</body>");
        out.println("</html>");

       // Close output stream.
       out.close();
    }


    
    /**
     * Produce an error html page.  The output will create an html page including the status messages
     * stored in the request for diagnostic purposes.
     * @param req - Servlet request.
     * @param res - Servlet response.
     */
    public void produceErrorPage(HttpServletRequest req, HttpServletResponse res) throws IOException
    {
        if(aIafUtility == null)
            this.aIafUtility = new IafUtility(req);
        
        // Set up to put output of servlet on http output stream.
        ServletOutputStream out  = res.getOutputStream();
        res.setContentType("text/html");
        
        // Initial send normal html page.
        out.println("<html>");
        out.println("<head>");
        out.println(" <title>" + this.title + "</title>");
        out.println("</head>");
        out.println("");
        out.println("<body" +  aIafUtility.getBodyBgcolor() + " background=" + aIafUtility.getImageIafBackground() + ">");
        out.println(" <center><h1>");
        out.println(this.title);
        out.println(" </h1></center>");
            
        // Send informational and severe messages to the browser.
        produceMessages(out, req);
    }
   

    protected void producePostHtmlPage(HttpServletRequest req, HttpServletResponse res) throws IOException 
    {
        if(aIafUtility == null)
            this.aIafUtility = new IafUtility(req);
        
        // Set up to put output of servlet on http output stream.
        ServletOutputStream out = res.getOutputStream();
        res.setContentType("text/html");
       
        // Initial send normal html page.
        out.println("<html>");
        out.println("<head>");
        out.println(" <title>" + this.title + "</title>");
        out.println("</head>");
        out.println("");
        out.println("<body" +  aIafUtility.getBodyBgcolor() + " background=" + aIafUtility.getImageIafBackground() + ">");
        out.println(" <center><h1>");
        out.println(this.title);
        out.println(" </h1></center>");
           
        // Execute calls that return instance methods to display.
        executeInstanceMethods(out, req);
                
        // Execute calls that don't require an instance to return information.
        executeStaticMethods(out, req);
        
        // Send informational and severe messages to the browser.
        produceMessages(out, req);        
    }

  
    
    /**
     * Any exception while writing the table is recorded in statusInfoMsg1/2 instead of being
     * thrown. The table may then be left unclosed on the page.
     */
    private void executeInstanceMethods(ServletOutputStream out, HttpServletRequest req) throws IOException 
    {
        String filename = (String) req.getAttribute("filename");  // optional - only required to view instance method output        
        // Instance output appears only when a filename was entered. An absent attribute makes this
        // throw a NullPointerException, so initializeServlet or getParameters must run first.
        if(filename.trim().length() == 0)
            return;
        
        try
        {
            out.println(" <p>");
            out.println(" <table border=1 cellpadding=3 cellspacing=3>");
            out.println("  <tr>");
            out.println("   <th align=left colspan=2 bgcolor=gray><dd><dd><dd><dd><dd>IAF Configuration Framework Instance Methods</th>");
            out.println("  </tr>");
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>getName()</th>");
            out.println("   <td align=left valign=top nowrap>" + this.name + " &nbsp;</td>");
            out.println("  </tr>");
            out.println("  <tr>");
            out.println("   <td colspan=2><font color=red><b>Note:</b> Although 'Public', the following methods are NOT intended for use by applications!");
            out.println("   <dd> They are reserved solely for use by the IAF Frameworks.  These APIs may change at any time.</font></td>");
            out.println("  </tr>");
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>getFullFilename()</th>");
            out.println("   <td align=left valign=top nowrap>" + this.fullFilename + " &nbsp;</td>");
            out.println("  </tr>");
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>getFullPath()</th>");
            out.println("   <td align=left valign=top nowrap>" + this.fullPath + " &nbsp;</td>");
            out.println("  </tr>");
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>getFullPathFilename()</th>");
            out.println("   <td align=left valign=top nowrap>" + this.fullPathFilename + " &nbsp;</td>");
            out.println("  </tr>");
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>getApplicationDirectoryFullPath()</th>");
            out.println("   <td align=left valign=top nowrap>" + this.applicationDirectoryFullPath + " &nbsp;</td>");
            out.println("  </tr>");
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>getLogFullPath()</th>");
            out.println("   <td align=left valign=top nowrap>" + this.logFullPath + " &nbsp;</td>");
            out.println("  </tr>");
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>isAutoRefresh()</th>");
            // The auto-refresh and refresh-rate cells are left blank when no full filename is set,
            // because the field defaults would be meaningless there.
            if(this.fullFilename.trim().length() == 0) 
                out.println("   <td align=left valign=top nowrap>" + "" + " &nbsp;</td>");   // no base filename
            else
                out.println("   <td align=left valign=top nowrap>" + this.autoRefresh + " &nbsp;</td>");
            out.println("  </tr>"); 
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>getRefreshRate()</th>");
            if(this.fullFilename.trim().length() == 0) 
                out.println("   <td align=left valign=top nowrap>" + "" + " &nbsp;</td>");   // no base filename
            else 
                out.println("   <td align=left valign=top nowrap>" + this.refreshRate + " seconds" + " &nbsp;</td>");
            out.println("  </tr>");  
            // Timestamp.toString() has the form "yyyy-mm-dd hh:mm:ss.f...". Indexes 0-10 give the
            // date and 11-19 give hh:mm:ss. This is computed even when lastModified is 0, where
            // the local-time epoch is formatted but never shown.
            String aTimeStamp = new Timestamp(this.lastModified).toString();
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>getLastModified()</th>"); 
            // A value of 0 means there is no file modification time, so the cell is left blank
            // instead of showing the epoch date.
            if(this.lastModified == 0L) 
                out.println("   <td align=left valign=top nowrap>" + "" + " &nbsp;</td>");  // no base 'fullPathFilename'
            else 
                out.println("   <td align=left valign=top nowrap>" + 
                            "<b>TimeStamp:</b> " + this.lastModified   + " &nbsp; - &nbsp; " + 
                            "<b>Date:</b> "      + aTimeStamp.substring(0,10) + " &nbsp; " + 
                            "<b>Time:</b> "      + aTimeStamp.substring(11,19) + " &nbsp; - &nbsp; " + 
                            "<i>refers to getFullPathFilename() file</i>" + " &nbsp;</td>");
            out.println("  </tr>");
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>Default Directory</th>");
            out.println("   <td align=left valign=top nowrap>" + this.defaultDirectory + " &nbsp;</td>");
            out.println("  </tr>"); 
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>getMetaData(IAF_WEBSPHERE_HOST_NAME)</th>");
            out.println("   <td align=left valign=top nowrap>" + this.iafWebSphereHostName + " &nbsp;</td>");  
            out.println("  </tr>");
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>getMetaData(IAF_WEBSPHERE_JVM_NAME)</th>");
            out.println("   <td align=left valign=top nowrap>" + this.iafWebSphereJvmName + " &nbsp;</td>");  
            out.println("  </tr>");           
            out.println("  <tr>");
            out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>getMetaData(IAF_WEBSPHERE_APP_NAME)</th>");
            out.println("   <td align=left valign=top nowrap>" + this.iafWebSphereAppName + " &nbsp;</td>");
            out.println("  </tr>");                  
                       
            out.println(" </table>");
            out.println(" <p>");
            out.println(" <hr>");
        
        }
        catch(RuntimeException ex)
        {
            // Pick up details of exception.
            String statusInfoMsg1 = ex.toString();
            String statusInfoMsg2 = (ex.getMessage() == null) ? "" : ex.getMessage();

            // Send information to browser.
            req.setAttribute("statusInfoMsg1", statusInfoMsg1);
            req.setAttribute("statusInfoMsg2", statusInfoMsg2);
        }
        catch(Throwable ex)
        {
            // Pick up details of exception.
            String statusInfoMsg1 = ex.toString();
            String statusInfoMsg2 = (ex.getMessage() == null) ? "" : ex.getMessage();

            // Send information to browser.
            req.setAttribute("statusInfoMsg1", statusInfoMsg1);
            req.setAttribute("statusInfoMsg2", statusInfoMsg2);
        }
    }
    
    
    /**
     * Writes the static data table. Each Vector is joined with '<br>', and an empty Vector shows
     * "(none found)".
     */
    private void executeStaticMethods(ServletOutputStream out, HttpServletRequest req) throws IOException 
    {
        String value = null;
        
        // Send static data to browser.
        out.println(" <p>");
        out.println(" <table border=1 cellpadding=3 cellspacing=3>");
        out.println("  <tr>");
        out.println("   <th align=left bgcolor=gray colspan=2><dd><dd><dd><dd><dd>IAF Configuration Framework Static Methods</th>");
        out.println("  </tr>");
        out.println("  <tr>");
        out.println("   <td colspan=2><font color=red><b>Note:</b> Although 'Public', the following methods are NOT intended for use by applications!");
        out.println("   <dd> They are reserved solely for use by the IAF Frameworks.  These APIs may change at any time.</font></td>");
        out.println("  </tr>");
        out.println("  <tr>");
        out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>GetHostName()</th>");
        out.println("   <td align=left valign=top nowrap>" + this.hostName + "</td>");
        out.println("  </tr>");
        out.println("  <tr>");
        out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>GetIafConfigSuffix()</th>");
        out.println("   <td align=left valign=top nowrap>" + this.iafConfigSuffix + "&nbsp;</td>");
        out.println("  </tr>");
        out.println("  <tr>");
        out.println("   <th align=right bgcolor=gray nowrap><font color=khaki>GetIafMOD()</th>");
        out.println("   <td align=left valign=top nowrap>" + this.iafMOD + "&nbsp;</td>");
        out.println("  </tr>");
        out.println("  <tr>");
        out.println("   <th align=right bgcolor=gray valign=top nowrap><font color=khaki>DetermineLogFullPath()</font></th>");
        out.println("   <td align=left valign=top nowrap>" + this.logDirectoryWithoutAppDir + 
        "<br><font color=#blue><i>(without IAF.APPLICATION_DIRECTORY property)</i></font></td>");
        out.println("  </tr>");
        out.println("  <tr>");
        out.println("   <th align=right bgcolor=gray valign=top nowrap><font color=khaki>DetermineLogFullPath()</font></th>");
        out.println("   <td align=left valign=top nowrap>" + this.logDirectoryWithAppDir + 
        "<br><font color=#blue><i>(with IAF.APPLICATION_DIRECTORY property from IafLogViewer.properties)</i></font></td>");
        out.println("  </tr>");
        
        // Prepare configDirectories.
        Enumeration e = this.configDirectories.elements();
        value = "";
        if(this.configDirectories.size() == 0)
            value = "<i>(none found)</i>";
        while ( e.hasMoreElements() ) 
        {
            value = value + (String) e.nextElement();
            if(e.hasMoreElements())                       
                value = value + "<br>"; 
        }        
        out.println("  <tr>");
        out.println("   <th align=right bgcolor=gray valign=top nowrap><font color=khaki>GetAllConfigDirectories()");
        out.println("   <br><i>Note: Lists directories, not jars.</i></th>");
        out.println("   <td align=left valign=top nowrap>" + value + "</td>");
        out.println("  </tr>");
        
        // Prepare classpathDirectories.
        e = this.classpathDirectories.elements();
        value = "";
        if(this.classpathDirectories.size() == 0)
            value = "<i>(none found)</i>";
        while ( e.hasMoreElements() ) 
        {
            value = value + (String) e.nextElement();
            if(e.hasMoreElements())                       
                value = value + "<br>"; 
        }              
        out.println("  <tr>");
        out.println("   <th align=right bgcolor=gray valign=top nowrap>" +  
                    "<font color=khaki>GetClasspathDirectories()<br> <br>" + 
                    "<font size=-1>( Directories containing ' . ' )</font></font></th>");
        out.println("   <td align=left valign=top nowrap>" + value + "</td>");
        out.println("  </tr>");
        
        // Prepare classpathJars.
        e = this.classpathJars.elements();
        value = "";
        if(this.classpathJars.size() == 0)
            value = "<i>(none found)</i>";
        while ( e.hasMoreElements() ) 
        {
            value = value + (String) e.nextElement();
            if(e.hasMoreElements())                       
                value = value + "<br>"; 
        }       
        out.println("  <tr>");
        out.println("   <th align=right bgcolor=gray valign=top nowrap>" +
                    "<font color=khaki>GetClasspathJars()<br> <br>" + 
                    "<font size=-1>( Files containing 'META-INF / MANFEST.MF' )<br>Note: db2java.zip will not appear.</font></font></th>");
        out.println("   <td align=left valign=top nowrap>" + value + "</td>");
        out.println("  </tr>");
        
        // Prepare classpathLoaders.
        e = this.classLoaders.elements();
        value = "";
        if(this.classLoaders.size() == 0)
            value = "<i>(none found)</i>";
        
        // put in a List and trim surrounding whitespace (such as '\n')
        int j = this.classLoaders.size();       
        // Lines are trimmed because the entries can carry surrounding whitespace such as newlines.
        // That would break the literal positions and the bold label.
        ArrayList classLoadersList = new ArrayList(j);      
        while ( e.hasMoreElements() ) 
            classLoadersList.add( ((String) e.nextElement()).trim() );
        
        // Process the 'classLoadersList' in reverse order.
        String   []   literals = {"Local Classpath:",         // beginning of line literal
                                  "Local ClassPath:",         // beginning of line literal
                                  "Traversed ClassPath:",     // beginning of line literal
                                  "Delegation mode:",         // beginning of line literal
                                  "Delegation Mode:",         // beginning of line literal
                                  "ClassLoaderGroup:",        // beginning of line literal
                                  "classpath[",               // beginning of line literal
                                  "allowed:",                 // inside line literal
                                  "available:",               // inside line literal
                                  "delegate:",                // inside line literal
                                  "repositories:",            // inside line literal
                                  "file:",                    // inside line literal
                                  "required:",                // inside line literal 
                                  "restricted:",              // inside line literal 
                                  "systems:"                  // inside line literal                                     
                                 };        
        // Walks the trimmed hierarchy lines from last to first, so the last Vector entry is
        // printed first; the header shows the order as parent -> child -> this. A '<br>' goes
        // between lines but not after the final one (j == 0).
        for(j = classLoadersList.size()-1; j >= 0; j--)
        {
            String element  = (String) classLoadersList.get(j);                // get the 'next' ClassLoader hierarchy line
            
            // 1st step: add beginning of line literal.
            int p = -1;
            // Takes the first entry of 'literals' found anywhere in the line, in array order, not
            // the one at the smallest position. A line holding both "Delegation mode:" and "Local
            // Classpath:" therefore splits at "Local Classpath:", wherever each one sits.
            for(int i = 0; i < literals.length; i++)  // allow for multiple sequences
            {
                p = element.indexOf(literals[i]);
                if(p != -1)
                    break;
            }
                
            // When no literal is present, the whole line is shown in bold and no literal/value
            // pairs are pulled out.
            if(p == -1)                                                         // did not find 'beginning of line' literal,        
                value = value + "<b>" +  element + "</b>";                      //    so place the entire string in 'value' and loop again to next classloader
            else
            {                            
                // The text before the first literal, trimmed, is taken as the class loader's own
                // label and shown in bold.
                value = value + "<b>" + element.substring(0, p).trim() + "</b>";   // place the originating classloader 'literal'
                element = element.substring(p);                                    // element starts with the first 'beginning of line literal'
                
                // 2nd step: add internal 'literal:literalValue(s)'.
                while(element.trim().length() > 0)
                {
                    String literal = "";
                    String literalValue = "";
                    String [] literalParts = new String[3];
                    literalParts[0] = literal; 
                    literalParts[1] = literalValue; 
                    literalParts[2] = element;                         
                    // The String[3] array carries the literal, its value and the remaining text in
                    // and out of the call. Index 2 must hold the text to scan before the call.
                    literalParts = extractFirstLiteralValue(literals, literalParts); // find the first 'inside the line' literal

                    literal = literalParts[0]; 
                    literalValue = literalParts[1];
                    element = literalParts[2];
                    
                    // This compares references, not contents. It works only because
                    // extractFirstLiteralValue sets the empty value to the "" literal. A value
                    // that trims to empty but is a different String object (e.g. from substring)
                    // still passes and prints an empty entry.
                    if (literalValue != "")  // found additional 'inside the line' literal
                    {
                        // Any literal that contains "classpath" in any case is split on the path
                        // separator. Of the literals listed, this matches "Local Classpath:",
                        // "Local ClassPath:", "Traversed ClassPath:" and "classpath[".
                        if(literal.toLowerCase().indexOf("classpath") != -1)                 // single or multiple classpath directories / jars are path separator delimited
                            literalValue = formatClasspath(literalValue);                    // tease out the various classpath directories / jars                         
                        else if(literal.equalsIgnoreCase("systems:"))
                            literalValue = formatCommaDelimitedList(literalValue);           // tease out system codes
                        
                        // remove trailing "]" as needed
                        int len = literalValue.length();
                        // Removes only a single trailing ']'. For example, "a;b]" becomes "a;b";
                        // "x]]" becomes "x]".
                        if(len > 0 && literalValue.substring(len-1).equals("]"))
                            literalValue = literalValue.substring(0, len-1);
                      
                        // put resulting literal value string in 'value' and then loop for additional 'inside the line' literals found on this line
                        value = value + "<dd><i><font color=blue>" + literal + "</font></i> &nbsp; ";
                        // Only "Delegation mode:"/"Delegation Mode:" values are shown in green
                        // bold, because the comparison ignores case.
                        if(literal.equalsIgnoreCase("Delegation Mode:"))
                            value = value + "<font color=green><b>" + literalValue + "</b></font>";
                        else 
                            value = value + literalValue;
                    }
                } // end while / internal literal found
                
            } // end else / beginning of line literal found
            
            // 3rd step: add <br> when more ClassLoader lines remain.
            if(j > 0) 
                value = value + "<br>";
         
        } // end for / each line contained in ClassLoader hierarchy 
        
        // finally add classLoaders hierarchy to web form
        out.println("  <tr>");
        out.println("   <th align=right bgcolor=gray valign=top nowrap><font color=khaki>GetClassLoaderHierarchy()" +
                    "<br><i>(parent -> child -> this)</i></th>");
        out.println("   <td align=left valign=top nowrap>" + value + "</td>");
        out.println("  </tr>");                

        out.println(" </table>");  
    }    
    

    /**
     * Formats a 'path.separator' delimited string with multiple entries into a series of <dd> lines.
     * @param classpath - String with 'path.separator' (default semi-colon) separators.
     * @return String The same string, but with each entry separated by '<dd>' when placed into an html table.
     */
    private String formatClasspath(String classpath)
    {
        String formattedClasspath = "";
        String pathSeparator = ";";
        
        // fall back to semi-colon when 'path.separator' is blank
        if(System.getProperty("path.separator").trim().length() > 0)
            pathSeparator = System.getProperty("path.separator");
        
        // Splits on the first separator each time and trims the remainder. Empty entries between
        // doubled separators still produce "<dd><dd>" with nothing after it.
        int p = classpath.indexOf(pathSeparator);
        while(p > -1)
        {
            formattedClasspath = formattedClasspath + "<dd><dd>" + classpath.substring(0, p);
            // Uses p+1, which assumes the separator is one character long. A longer
            // 'path.separator' would leave part of it at the start of the next entry.
            classpath = classpath.substring(p+1).trim();
            
            p = classpath.indexOf(pathSeparator);
        }
           
        // Save the leftover after no more path separators found. 
        if(classpath.length() > 0)
            formattedClasspath = formattedClasspath + "<dd><dd>" + classpath ;
        
        return formattedClasspath;
    }       
    
    
    /**
     * Formats a comma delimited string with multiple entries into a series of <dd> lines.
     * @param list - List string with comma separators.
     * @return String The same string, but with each entry separated by '<dd>' when placed into an html table.
     */
    private String formatCommaDelimitedList(String list)
    {
        String formattedList = "";
        String pathSeparator = ",";
        
        int p = list.indexOf(pathSeparator);
        while(p > -1)
        {
            formattedList = formattedList + "<dd><dd>" + list.substring(0, p);
            list = list.substring(p+1).trim();
            
            p = list.indexOf(pathSeparator);
        }
           
        // Save the leftover after no more path separators found. 
        if(list.length() > 0)
            formattedList = formattedList + "<dd><dd>" + list ;
        
        return formattedList;
    }      
    
    
    /**
     * Finds the earliest literal in literalParts[2] and splits off the literal and the value following it,
     * up to the next literal.  The results are returned as literalParts[0] (literal), literalParts[1] (literal value)
     * and literalParts[2] (remaining element); all three are empty when no literal is found.
     * @param literals - literals to search for
     * @param literalParts - literal, literal value and element
     * @return literalParts
     */
    private String[] extractFirstLiteralValue(String[] literals, String[] literalParts)
    {
        String literal = "";
        String literalValue = "";
        String element = literalParts[2];
        
        // Scan for an additional literal internal to the string.
        int literalIndex = -1;
        int startLiteralIndex = -1;
        for(int i = 0; i < literals.length; i++)          // allow for multiple sequences
        {  
            int p1 = element.indexOf(literals[i]);
            // Unlike the line-start search in executeStaticMethods, this keeps the literal at the
            // smallest index. On a tie, the earlier array entry wins, because the test is p1 <
            // startLiteralIndex.
            if(p1 != -1 && (startLiteralIndex == -1 || p1 < startLiteralIndex)) 
            {
                literalIndex = i;
                startLiteralIndex = p1;
            }
        }
        
        // If no literal found, then retain literal and literalValue as empty strings and return line - you are done
        if(startLiteralIndex == -1)                  
        {
           literal = ""; 
           literalValue = ""; 
           element = ""; 
           literalParts[0] = literal; 
           literalParts[1] = literalValue; 
           literalParts[2] = element;
           return literalParts;
        }    
        
        // If literal found, then carve out the literal, and literal value, and resulting element.
        literal = literals[literalIndex]; 
        // The remainder starts after the matched literal. Text before it, if there is any, is
        // discarded.
        element = element.substring(startLiteralIndex + literal.length()).trim();  // element without literal
        
        // Excavate the literal value by finding the next possible literal, determine retained starting aspect of element, and break out the value.
        int endLiteralValueIndex = element.length();                   // beyond the end of the element string            
        // The value runs up to the nearest following literal, or to the end of the string if there
        // is none. For example, "file: /a.jar required: x" gives the value "/a.jar" and leaves
        // "required: x".
        for(int i = 0; i < literals.length; i++)          // allow for multiple sequences
        {
            int p = element.indexOf(literals[i]);
            if(p != -1 && p < endLiteralValueIndex) 
               endLiteralValueIndex = p;
        }
        
        // Obtain the 'element', 'literalValue', and otherwise leave the 'literal' as-is.
        literalValue = element.substring(0, endLiteralValueIndex).trim();   // everything up to but excluding next literal
        element = element.substring(endLiteralValueIndex).trim();       // next beginning literal, and any subsequent literal/literalValue pairs        
        
        literalParts[0] = literal; 
        literalParts[1] = literalValue; 
        literalParts[2] = element;
        return literalParts;
    }  
    

    /**
     * Both status attributes must be non-null. initializeServlet sets them to "" for that purpose.
     */
    private void produceMessages(ServletOutputStream out, HttpServletRequest req) throws IOException 
    {
      // Pick up 'status' variables.
      String statusInfoMsg1 = (String) req.getAttribute("statusInfoMsg1");  // Information.
      String statusInfoMsg2 = (String) req.getAttribute("statusInfoMsg2");  // Severe.

      // Messages that are only whitespace are not shown.
      if(statusInfoMsg1.trim().length() > 0)
      {
          out.println(" <p>");
          out.println(" <br>");
          out.println(" <b>Message1:</b>");
          out.println(" <font color='red'>" + statusInfoMsg1 + "</font>");
      }
       
      if(statusInfoMsg2.trim().length() > 0)
      {
          out.println(" <p>");
          out.println(" <br>");
          out.println(" <b>Message2:</b>");
          out.println(" <font color='red'>" + statusInfoMsg2 + "</font>");
      }
 
      // Close off the HTML file and the output stream.
      out.println("</body>");
      out.println("</html>");
     
      // Close the output stream.
      out.close();       
    }
    
    
    /**
     * Escapes HTML special characters so request values can be placed safely in the page.
     * @param text - text to escape, may be null
     * @return the escaped text, or null when text is null
     */
    private String escapeHtml(String text)
    {
        // Null is passed through unchanged, so the caller's concatenation prints "null".
        if(text == null)
            return null;
        // '&' is replaced first, so the entities added by the later replacements are not escaped a
        // second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                   .replace("\"", "&quot;").replace("'", "&#39;");
    }
    

//  *****************************
//  *  set... and get... methods
//  *****************************
    
    
    public void setClassLoaderHierarchy(Vector<String> classLoaders) 
    {     
        // The Vector is stored by reference, not copied. Changes the caller makes later show up in
        // the next page.
        this.classLoaders = classLoaders;
    }
    
   
    public void setClasspathDirectories(Vector<String> classpathDirectories) 
    {     
        this.classpathDirectories = classpathDirectories;
    }
   
    
    public void setClasspathJars(Vector<String> classpathJars) 
    {        
        this.classpathJars = classpathJars;
    }   
        
    
    public void setConfigDirectories(Vector<String> configDirectories) 
    {        
        this.configDirectories = configDirectories;
    }   
    
    
    public void setFullFilename(String fullFilename) 
    {        
        this.fullFilename = fullFilename;
    }   
       
    
    public void setFullPathFilename(String fullPathFilename) 
    {        
        this.fullPathFilename = fullPathFilename;
    }   
       
    
    public void setFullPath(String fullPath) 
    {        
        this.fullPath = fullPath;
    }   
       
    
    public void setHostName(String hostName) 
    {     
        this.hostName = hostName;
    }
   
    
    public void setIafConfigSuffix(String iafConfigSuffix) 
    {     
        this.iafConfigSuffix = iafConfigSuffix;
    }
    
    
    public void setLastModified(long lastModified) 
    {     
        this.lastModified = lastModified;
    }
    
    
    public void setLogFullPath(String logFullPath) 
    {         
        this.logFullPath = logFullPath;
    }
    
      
    public void setName(String name) 
    {        
        this.name = name;
    }
     
    
    public void setTitle(String title) 
    {     
        this.title = title;
    }
      
    
    public void setDefaultDirectory(String defaultDirectory) 
    {     
        this.defaultDirectory = defaultDirectory;
    }
    
    
    public void setRefreshRate(int refreshRate) 
    {     
        this.refreshRate = refreshRate;
    }
    
    
    public void setAutoRefresh(boolean autoRefresh) 
    {     
        this.autoRefresh = autoRefresh;
    }
    
    
    public void setLogDirectoryWithAppDir(String logDirectoryWithAppDir) 
    {     
        this.logDirectoryWithAppDir = logDirectoryWithAppDir;
    }
   
    
    public void setLogDirectoryWithoutAppDir(String logDirectoryWithoutAppDir) 
    {     
        this.logDirectoryWithoutAppDir = logDirectoryWithoutAppDir;
    }  
    
    
    /**
     * The argument is ignored. Use setApplicationDirectoryFullPath to set the displayed value.
     */
    public void setApplicationDirectory(String applicationDirectory){}    
     
    
    public void setIafMOD(String iafMOD) 
    {     
        this.iafMOD = iafMOD;
    }   
   
    
    public String getApplicationDirectoryFullPath(){return applicationDirectoryFullPath;}
    
    
    public void setApplicationDirectoryFullPath(String applicationDirectoryFullPath) 
    {     
        this.applicationDirectoryFullPath = applicationDirectoryFullPath;
    }
    
        
    public void setIafWebSphereHostName(String iafWebSphereHostName){this.iafWebSphereHostName = iafWebSphereHostName;}  
    public void setIafWebSphereAppName(String iafWebSphereAppName){this.iafWebSphereAppName = iafWebSphereAppName;}  
    public void setIafWebSphereJvmName(String iafWebSphereJvmName){this.iafWebSphereJvmName = iafWebSphereJvmName;}  

}
