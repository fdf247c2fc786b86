package com.wellatec.u90.iaf.utility.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Produces a page that reports where a specific class was found.
 * 
 * The class name is specified in a form input.
 * Identifies the ClassLoader that loaded the class, and
 * provides information on the ClassLoader classpath.
 * 
 * Here is a description of the URL parameters:
 * 
 * <pre>
 * fullyQualifiedClassName - name of the class to be found
 * </pre>
 */
public class ClassFinderServlet extends HttpServlet
{
	/**
     * Serial Version UID
     */
    private static final long serialVersionUID = -2602543276161252109L;

    // Create an instance of an IafUtility class so we can use a method from it.
	private IafUtility aIafUtility;
	
    /*-------------------------------------
    Init stuff                      Begin */

    /**
     * Initialize the servlet.
     */
    @Override
    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
    }
    
    /*   Init stuff                   End
    ----------------------------------------
    Request handlers                Begin */
    
    /**
     * Handle a request for this servlet with a GET method.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws java.io.IOException
    {
        // Resets the attributes first so every page render finds non-null status messages and a
        // default class name.
        initializeServlet(req,res);
        req.setAttribute("statusInfoMsg1","Supply required form fields and click 'Submit'");
        produceHtmlPage(req,res);
    }

    /** 
     * Handle a request for this servlet with a POST method.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse res)
    throws java.io.IOException 
    {
        initializeServlet(req,res);
        // Each failure path still renders the page so the user sees the message stored in
        // statusInfoMsg1 or statusInfoMsg2.
        if (!getParameters(req)) 
        {
            produceHtmlPage(req,res); // Cannot proceed.  statusInfoMsg1 contain parameter in error
            return;
        }
        if (!doWork(req)) // Do the work specified by the user
        {
            produceHtmlPage(req,res); // Cannot proceed.  statusInfoMsg2 contain reason why.
            return;
        }
        produceHtmlPage(req,res);
    }

   
    /*    Request handlers                 End
    ----------------------------------------
    Work methods                     Begin */

    /**
	 * Extract servlet request parameter.
	 * @param req
	 * @return true if all went well, else false
	 */
	public boolean getParameters(HttpServletRequest req) 
	{
		String fullyQualifiedClassName = "";
		try {
		    // A missing parameter makes getParameterValues return null, and indexing it throws,
		    // which is reported below as parameter not found.
		    fullyQualifiedClassName = (req.getParameterValues("fullyQualifiedClassName")[0] + "")
					.trim();
		    
		    // Replace all forward slashes (/) with periods (.)
		    fullyQualifiedClassName = fullyQualifiedClassName.replace('/','.');
            // Also replace backward slashes (\) with '.' 
            // for those who are unaware of how the class name should be specified.
            fullyQualifiedClassName = fullyQualifiedClassName.replace('\\','.'); 
		    
		    // Blank input, after trimming, falls back to the log viewer class rather than failing.
		    if (fullyQualifiedClassName.length()==0)
		    {
			    // Default to the class name of the LogViewer.
			    fullyQualifiedClassName = "com.wellatec.u90.iaf.logviewer.secure.servlets.LogViewer";
		    }
		    req.setAttribute("fullyQualifiedClassName",fullyQualifiedClassName);
		} catch (Exception e)
		{
			req.setAttribute("statusInfoMsg1","Severe - 'fullyQualifiedClassName' parameter not found!");
			return false;
		}
		return true;
	}

    /**
     * Initializes servlet request and response attributes used during this web session
     * 
     * @param req
     * @param res
     * @throws IOException
     */
    public void initializeServlet(HttpServletRequest req, HttpServletResponse res) throws IOException
    {
		req.setAttribute("fullyQualifiedClassName","com.wellatec.u90.iaf.logviewer.secure.servlets.LogViewer");
        req.setAttribute("statusInfoMsg1","");
        req.setAttribute("statusInfoMsg2","");
    }
    
    /**
     * Do the work specifed by the user
     * @param req
     */
    private boolean doWork(HttpServletRequest req)
    throws java.io.IOException
    {
        // Setup the attribute that contains the information
		StringBuffer buffer = new StringBuffer();

        String fullyQualifiedClassName = (String) req.getAttribute("fullyQualifiedClassName");
        // Converts the class name to its resource path, e.g. "java.lang.String" becomes
        // "java/lang/String.class", for getResource lookups.
        String fullyQualifiedClassNameModified = fullyQualifiedClassName.replace('.','/') + ".class";
        ClassLoader loader = null;
        try 
        {
            loader = getClassLoader(fullyQualifiedClassName, fullyQualifiedClassNameModified, buffer);

            if (loader != null) 
            {
            	String classloaderStr = loader.toString();
            	// Only the text before the first space of the loader's toString() is shown as its
            	// name.
            	int p = classloaderStr.indexOf(" ");
            	String classloaderName = null;
            	if (p == -1) 
            	{
            	    classloaderName = classloaderStr;
            	} 
            	else 
            	{
            	    classloaderName = classloaderStr.substring(0, p);
            	}
            	URL aURL = loader.getResource(fullyQualifiedClassNameModified);
            	if (aURL != null) 
            	{
            	    // Attempt to determine the full path filename of the JAR or ZIP file, determine the path of the archive,
                	// but keep the JAR or ZIP file name.
            	    String tmpFullPathFilename = aURL.getFile();
            	    String fullPathFilename = extractFullPathFilename(tmpFullPathFilename);
            	    buffer.append("<font color=blue><b>Full path where class was found = </b></font>" + fullPathFilename).append("<p>");
            	}
                // classloaderName is not escaped here, while class names and messages elsewhere
                // are.
                buffer.append("<font color=blue><b>Classloader that loaded the class = </b></font>").append(classloaderName).append("<p>");
                buffer.append("<font color=blue><b>Classloader attributes: </b></font>").append("<br>");
                
                // Extract and format useful ClassLoader attributes for inclusion in the generated HTML page.
                // These literals introduce attributes in the ClassLoader descriptions.
	            String[] literals = {
               	    "Local Classpath:", "Local ClassPath:"
               	    ,"Traversed ClassPath:"
               	    ,"Delegation mode:"
               	    ,"Delegation Mode:"
               	    ,"ClassLoaderGroup:"
               	    ,"classpath["
	               	,"allowed:"
	               	,"available:"
	               	,"delegate:"
	               	,"repositories:"
	               	,"file:"
	               	,"required:"
	               	,"restricted:"
	               	,"systems:"
	            };
                String element = loader.toString();
                p = -1;
                for (int i=0; i<literals.length; i++) 
                { // Find the beginning location of the first occuring literal to extract such attribute
                    // p ends as the earliest position of any literal in the text.
                    int q = element.indexOf(literals[i]);
            	    if (q != -1 && (p == -1 || q < p)) 
            		{
                  		p = q;
                	}
                }
                String value = null;
                if (p == -1) 
                { // If no identifying literal found, then set value to 'not available'.
                  	value = "<dd><i>[Not Available]</i>";
               	} 
                else 
                { // To construct a list of useful attributes
                  	value = "";
             	  	element = element.substring(p); // Start after first literal found
             	  	// Each pass consumes one literal and its value; extractFirstLiteralValue
             	  	// empties element when no literal remains, which ends the loop.
             	  	while (element.trim().length() > 0) 
              	  	{ // While more attributes in the ClassLoader description:
                    	String literal    = ""; // Contains the literal, ex. 'systems:'
               			String literalValue = ""; // Contains the value associated with the literal
               			String[] literalParts = new String[3];
                   	literalParts[0] = literal;
                   	literalParts[1] = literalValue;
                   	literalParts[2] = element;
                   	literalParts = extractFirstLiteralValue(literals, literalParts);
                   	literal    = literalParts[0];
                   	literalValue = literalParts[1];
               	  	element    = literalParts[2];
	               	// An empty value, as when one literal directly follows another, is not listed.
	               	if (!literalValue.equals("")) 
    	           	{ // If a value was found, then add it to the list of formatted attributes.
               	    	// Any literal containing "classpath" in any case, e.g. "Local ClassPath:"
               	    	// or "classpath[", is split on the path separator.
               	    	if (literal.toLowerCase().indexOf("classpath") != -1) 
               	    	{
               	    		literalValue = formatClasspath(literalValue);
               	    	} 
               	    	else if (literal.equalsIgnoreCase("systems:")) 
               	    	{
               	    		literalValue = formatCommaDelimitedList(literalValue);
               	    	}
               	    	int len = literalValue.length();
               	    	// A single trailing "]" is removed, e.g. the bracket closing a
               	    	// "classpath[" entry.
               	    	if (len > 0 && (literalValue.substring(len - 1)).equals("]"))
               	    	{
               	    		literalValue = literalValue.substring(0, len - 1);
               	    	}
               	    	value += "<dd><i><font color=blue>" + literal + "</font></i> &nbsp; ";
               	    	if (literal.equalsIgnoreCase("Delegation Mode:")) 
               	    	{
               	    		value += "<font color=green><b>" + literalValue + "</b></font>";
               	    	} 
               	    	else 
               	    	{
               	    		value += literalValue;
               	    	}
               		}
               	  }
               	}
                buffer.append(value + "<p>");
            } 
            else 
            {
            	buffer.append("<font color=red>Class not found.</font>");
            }
        } catch (ClassNotFoundException cnfe) 
        {
            // The class name and messages are escaped because they come from user input or
            // exception text and are written into HTML.
            buffer.append("<font color=red><b>Error:</b> Class Not Found Exception searching for ").append(
            			escapeHtml(fullyQualifiedClassName)).append("</b></font>");
        	buffer.append("<p><dd>Thrown when an application tries to load a class, but no definition for the class with the specifed name could be found.");
            buffer.append("<p><pre>" + escapeHtml(cnfe.getMessage()) + "</pre>");
        } 
        catch (NoClassDefFoundError ncdfe) 
        {
            buffer.append("<font color=red><b>Error:</b> No Class Def Found Error searching for ").append(
            			escapeHtml(fullyQualifiedClassName)).append("</b></font>");
            buffer.append("<p><dd>Thrown if the Java Virtual Machine or a classloader tries to load in the definition of a class (as part of a normal method call or as part of creating a new instance using the new expression) and no definition of the class could be found.");
			buffer.append("<dd>The searched-for class definition existed when the currently executing class was compiled, but the definition can no longer be found.");
           	buffer.append("<p><pre>" + escapeHtml(ncdfe.getMessage()) + "</pre>");
        } 
        catch (Exception e) 
        {
            // Other failures, including the RuntimeException from extractFullPathFilename, discard
            // the partial buffer report only in statusInfoMsg2; buffer text so far is still
            // emitted below.
            req.setAttribute("statusInfoMsg2", "<pre>" + escapeHtml(e.getMessage()) + "</pre>");
        }
     	req.setAttribute("statusInfoMsg1",buffer.toString());
        // Always true, so doPost's failure branch for doWork is never taken.
        return true;
    }
     

    /**
	 * Get the actual class loader of the class.
	 * If required, walk the class loader hierarchy to get a class loader that
	 * will have this class in its classpath.
	 * 
	 * @param fullyQualifiedClassName
	 * @param fullyQualifiedClassNameModified
	 * @param buffer
	 * @return the class loader, or null if none was found
	 * @throws Exception
	 */
	private ClassLoader getClassLoader(String fullyQualifiedClassName,
			String fullyQualifiedClassNameModified, StringBuffer buffer)
			throws Exception {
		ClassLoader loader = null;
		// initialize=false loads the class without running its static initializers; a missing
		// class throws ClassNotFoundException to doWork.
		Class theClass = Class.forName(fullyQualifiedClassName, false, this.getClass().getClassLoader());
		// Retrieve the classloader that loaded the class.
		loader = theClass.getClassLoader();
		// If we have the classloader for that instance of the specified class,
		// return the classloader.
		if (loader != null) 
		{
			// A null loader from getClassLoader() means the bootstrap loader, handled by the
			// search below.
			return loader;
		}

		// We failed to get the classloader.
		// OK!  We don't know exactly who loaded the classs, so let's try a different way.
		// Walk the class loader hierarchy to locate a class loader that  claims to have the requested class in its classpath.
		// Warning:  This information might be inaccurate and might not conform to the parent classloader
		// delegation mode.
		buffer.append("<font color=red><b>WARNING:</b>");
		buffer.append("<dd>Class found, but unable to retrieve ClassLoader information via normal means.");
		buffer.append("<dd>Class is probably loaded by the bootstrap ClassLoader.");
		buffer.append("<dd>An attempt will be made to locate the class by traversing the ClassLoader hierarchy.");
		buffer.append("<dd>Please note that this traversal does NOT honor ClassLoader delegation mode.");
		buffer.append("<dd>The first ClassLoader whose classpath contains the class is displayed.");
		buffer.append("</font>").append("<p></p>");
		// The walk starts from this servlet's own loader but checks only its parents, never the
		// starting loader itself.
		loader = this.getClass().getClassLoader();
		while (loader != null) 
		{
			try 
			{
				// Get the parent of the current class loader.
				loader = loader.getParent();
				if (loader != null) 
				{
					// Determine if the class loader knows about the class.
					if (loader.getResource(fullyQualifiedClassNameModified) != null) 
					{
						// Returns the first ancestor whose resources include the class file,
						// regardless of which loader actually defined it.
						return loader;
					}
				}
			} catch (SecurityException e) 
			{
				// The hierarchy cannot be walked further.
				break;
			}
		}
		// Reached when the top of the hierarchy is passed without a match; doWork then reports
		// "Class not found."
		return null;
	}
    
    /**
     * Extract the full path filename of the JAR or ZIP file, determine the path of the archive, but keep the JAR or ZIP file name. 
     * @param tmpFullPathFilename
     * @return full path filename
     */
    private String extractFullPathFilename(String tmpFullPathFilename) 
    {
        try 
        {
            // Extract only the URL portion after the file: part.
            // Discard the jar! and whatever comes after it.
            int p = tmpFullPathFilename.indexOf(".jar");
            if (p == -1)
            {
            	p = tmpFullPathFilename.indexOf(".zip");
            } 
            if (p != -1)
            {
                tmpFullPathFilename = tmpFullPathFilename.substring(0, p + 4);
            }
            
            // Remove file: if it exists.
            p = tmpFullPathFilename.indexOf("file:");
            // "file:" is removed only if something follows it.
            if (p != -1 && tmpFullPathFilename.length() > p + 5) 
            {
            	tmpFullPathFilename = tmpFullPathFilename.substring(p + 5);
            }
            
            // Remove the first slash character (/) if it is still present
            // and is followed by a Windows drive letter (e.g. /C:).
            p = tmpFullPathFilename.indexOf("/");
            if (p == -1)
            {
            	p = tmpFullPathFilename.indexOf("\\");
            } 
            // Strips the leading slash only when a drive colon follows at index 2, e.g.
            // "/C:/lib/a.jar" becomes "C:/lib/a.jar"; Unix paths like "/opt/a.jar" keep it.
            if (p == 0) 
            {
            	p = tmpFullPathFilename.indexOf(":");
            	if (p == 2) 
            	{
                	tmpFullPathFilename = tmpFullPathFilename.substring(1);
                }
            }
            
            // Attempt to determine the real file system filename of the 
            // class resource specified.
            File aFile = null;
            String fullPathFilename = tmpFullPathFilename;
           
            try 
            {
                // Attempt to get a java.io.File object based on the specified
                // URL (Uniform Resource Locator).
                aFile = new File(fullPathFilename);
                
                // Get the fully resolved path
                fullPathFilename = URLDecoder.decode(aFile.getAbsolutePath(), "UTF-8");

                // Create another File object based on the fully resolved path
                aFile = new File(fullPathFilename);
                if (aFile != null && aFile.exists()) 
                {
                    return fullPathFilename;
                } else 
                {
                    // A path that does not exist, such as one inside an unexploded archive or a
                    // non-file URL, is reported as an error rather than returned.
                    throw new RuntimeException("Error determining 'full path filename'.  URL found, but unable to determine file system path of " +  
                    	fullPathFilename);
                }
            } catch (Exception ex2) 
            {
                throw new RuntimeException("Error determining 'full path filename'. URL found, but exception occured when determining file system path.", ex2);
            }
        } catch (Exception ex2) 
        {
            throw new RuntimeException("Error determining 'full path filename' URL not found.", ex2);
        }
    }
         
  
   /**
     * Get the first occurring literal-value in an array element.
	 * The format of the entries in the array element is <SOMETHING> <value> where "<SOMETHING>" corresponds to one of the literal values
	 * passed to the function.
	 * @param literals The array of possible literal values
	 * @param literalParts String array containing literal, literalValue, and element.
	 * @return String array containing the literal, its value and the rest of the element.
	 */
    private String[] extractFirstLiteralValue (String[] literals, String[] literalParts) 
    {
       	String literal    = "";
       	String literalValue = "";
  		String element = literalParts[2];

       	int literalIndex = -1; // this indicates which element in literals[] was found
        int startLiteralIndex = -1; // this is the index into 'element' that holds the first literal found.
        int p1;
	
		for (int i=0; i<literals.length; i++) 
        { // Find the beginning location of the first occuring literal to extract such attribute
           		// Unlike the first search in doWork, this keeps the earliest position across all
           		// literals; on a tie the first listed literal wins.
           		p1 = element.indexOf(literals[i]);
           		if (p1 != -1) 
            	{
               		if (startLiteralIndex == -1 || p1 < startLiteralIndex) 
                	{
                   		literalIndex=i;
                   		startLiteralIndex = p1;
                	}
            	}
        }
        if (startLiteralIndex == -1) 
        { // No literals found
           	literal = "";
           	literalValue = "";
           	element = "";
       	} 
        else 
        {
       		literal = literals[literalIndex];
       		// Text before the found literal is discarded; the value runs up to the next literal of
       		// any kind or the end.
       		element = element.substring(startLiteralIndex + literal.length()).trim();
            int endLiteralValueIndex = element.length(); // this is the index into 'element' indicating the end of found literal value (it is the index of the beginning of the next literal, or the length of element)
            
			for (int i=0; i<literals.length; i++) 
            { // Find the beginning of the next literal.
            	int p = element.indexOf(literals[i]);
                if (p != -1 && p < endLiteralValueIndex) 
                {
               		endLiteralValueIndex = p;
                }
			}
			literalValue = element.substring(0,endLiteralValueIndex).trim();
			element = element.substring(endLiteralValueIndex).trim();
		}	
		literalParts[0] = literal;
		literalParts[1] = literalValue;
		literalParts[2] = element;
		return literalParts;
    }

    /**
	 * Format and indent a classpath by breaking it at the breaks (separators).
	 * @param classpath
	 * @return String
	 */
    private String formatClasspath(String classpath) 
    {
       	String formattedClasspath = "";
     	String pathSeparator = ";";
     	// Throws NullPointerException if the path.separator property is absent; ";" is kept only
     	// when it is blank.
     	if (System.getProperty("path.separator").trim().length() > 0) {
             	pathSeparator = System.getProperty("path.separator");
     	}
		int p = classpath.indexOf(pathSeparator);
     	while (p > -1) 
     	{
    	    formattedClasspath += ("<dd><dd>" + classpath.substring(0, p)); 
         	// Assumes a one-character separator when skipping past it.
         	classpath = classpath.substring(p + 1).trim();
         	p = classpath.indexOf(pathSeparator);
     	} 
     	// A remainder of a single character is dropped, so a final entry must be at least two
     	// characters long to appear.
     	if (classpath.length() > 1)
     	{
         	formattedClasspath += ("<dd><dd>" + classpath); 
     	}
       	return formattedClasspath;
	}

   /**
	 * Format a comma delimited list by breaking it apart at the commas.
	 * @param list
	 * @return the formatted list
	 */
    private String formatCommaDelimitedList(String list) 
    {
       	String formattedList = "";
      	String pathSeparator = ",";
		int p = list.indexOf(pathSeparator);

        while (p > -1) 
        {
            formattedList += ("<dd><dd>" + list.substring(0,p)); 
         	list = list.substring(p + 1).trim();
         	p = list.indexOf(pathSeparator);
     	} 
     	// As in formatClasspath, a one-character final item is not shown.
     	if (list.length() > 1)
     	{
     	    formattedList += ("<dd><dd>" + list); 
     	}
       	return formattedList;
	}

    /**
     * Escape text for safe inclusion in HTML content and attribute values.
     * @param text the text to escape; null is rendered as "null"
     * @return the escaped text
     */
    private static String escapeHtml(String text)
    {
        // Null becomes the text "null" rather than throwing.
        String s = String.valueOf(text);
        StringBuffer escaped = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '&': escaped.append("&amp;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
    
   /*  Work methods                      End 
    ----------------------------------------
    Output methods                  Begin */

    /**
     * Main method for displaying the content for this servlet.
     * 
     * @param req
     * @param res
     * @throws IOException
     */
    private void produceHtmlPage(HttpServletRequest req, HttpServletResponse res)
    throws IOException
    {
        
        // Create an instance of an IafUtility class so we can use a method from it.
        if (aIafUtility == null) 
        {
        	// The utility is built from the first request this servlet instance sees and reused,
        	// so later requests from other hosts or contexts get the first request's base URL.
        	aIafUtility = new IafUtility(req);
        }
 		ServletOutputStream out = res.getOutputStream();
	    res.setContentType("text/html");
 		String statusInfoMsg1 = (String) req.getAttribute("statusInfoMsg1");
 		String statusInfoMsg2 = (String) req.getAttribute("statusInfoMsg2");
        String fullyQualifiedClassName = (String) req.getAttribute("fullyQualifiedClassName");
        out.println("<html>");
        out.println("<head>");
        out.println(" <title>IAF Class Finder Servlet</title>");
        out.println("</head>");
        out.println("");
        out.println("<body"+aIafUtility.getBodyBgcolor()+" background="+aIafUtility.getImageIafBackground()+">");
        out.println("    <center><h1>");
        out.println("        IAF Class Finder Servlet");
        out.println("    </h1></Center>");
        out.println("    <form name=myForm method=post>");
        out.println("     <table border=0 cellpadding=5>");
        out.println("        <tr><th align=right nowrap>Fully Qualified Class Name:</th>");
        out.println("              <td><input type=text size=80  name=fullyQualifiedClassName value='"+escapeHtml(fullyQualifiedClassName)+"'</td>");
        out.println("        </tr>");
        out.println("     </table");
        out.println("");
        out.println("  <p>");
        out.println("  <center>");
        out.println("    <input type='submit' value='Submit'>");
        out.println("     </center>");
        out.println("    </form>");
        out.println(" <p>");
        // statusInfoMsg1 is printed unescaped because it carries the HTML built in doWork; its
        // pieces are escaped where they come from input.
        out.println(statusInfoMsg1+"</font>");
        out.println(" <br>");
        out.println(statusInfoMsg2+"</font>");
        out.println("");
        out.println("<p>");
        out.println("<a href="+aIafUtility.getDefaultLogViewerURI()+">IAF Log Viewer</a>"); 
        out.println(" &nbsp; &nbsp;");
        out.println("<a href=com.wellatec.u90.iaf.utility.secure.servlets.SnoopServlet>IAF Snoop Servlet</a>"); 
        out.println(" &nbsp; &nbsp;");
        out.println("<a href=com.wellatec.u90.iaf.configuration.secure.servlets.ContextServlet>IAF Context Servlet</a>"); 
        out.println("</body>");
        out.println("</html>");
        out.close();
    }
    
  /*    Output methods                   End 
    ----------------------------------------*/

}
