package com.wellatec.u90.iaf.utility;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

/**
 * Class containing utility methods that can be used by IAF Log Viewer and the other IAF servlet classes.
 * 
 * The base URL (protocol, server name, port and context) is derived from the servlet request
 * passed to the constructor and is used to build the URLs of the IAF images and scripts.
 */
public class IafUtility {

    // Define class constants
    private static String javaScriptLogViewer            = "IafLogViewer.js";
    private static String imageSawLog                    = "sawlog.gif";
    private static String imageLogLine                   = "logline.gif";
    private static String imageIafBackground             = "IafBackground.gif";

    // Declare the directory where the IAF images can be found.
    private static String imagesFolder = "/images/";

    // Declare the default colors used to draw the HTML pages
    private static final String bodyBgcolor = " bgcolor=white";
    private static final String descBgcolor = " bgcolor=#dddddd";
    private static final String dataBgcolor = " bgcolor=gray";
    private static final String headBgcolor = " bgcolor=gray";
    private static final String barBgcolor = " bgcolor=gray";
    private static final String headFgcolor = " color=black";	
    private static final String dataFgcolor = " color=khaki";
    private static final String typeFgcolor = " color=darkkhaki";
    	
    // Attributes derived from the servlet request URL
    private String RequestProtocol;		
    private String RequestServerName;
    private String RequestServerPort;
    private String RequestContext = "";

    private String defaultDirectory = "/iaf";

    private String IafDocsProtocol;

    private String IafDocsServerName;

    private String IafDocsServerPort;

    private String IafDocsContext;

    private String IafDocsDirectory;
    
    // Default servlet URI.
    private String defaultLogViewerURI = "/servlet/com.wellatec.u90.iaf.logviewer.secure.servlets.LogViewer";
    
    // The log viewer URI returned by getLogViewerURI(); not assigned by this class.
    private String logViewerURI;
        
    public static String baseURL = "";

	/**
	 * Derive the base URL from the servlet request.
	 * @param req the servlet request
	 */
    public IafUtility(HttpServletRequest req)
    {
		// Extract information from the URL of the request to the servlet.
		// The result will be the protocol, server name, server port and
		// context.
		try {
		    // The whole URL is searched, so "localhost" anywhere in it, including the path or
		    // query, selects the literal host name.
		    String aServletURL = req.getRequestURL().toString();
			if (aServletURL.indexOf("localhost") == -1)
			{
				// Use the real server.
				RequestServerName = req.getServerName();
			} else 
			{ 
				// The request is for localhost, so keep the server name
				// as "localhost" instead of the fully qualified computer name.
				RequestServerName = "localhost";
			}
			int port = req.getServerPort();
			if (port != 80)
			{
				RequestServerPort = Integer.toString(port);
			} else 
			{
				RequestServerPort = "";
			}

			// Determine the protocol (http or https) from the request.
			// We cannot use the request's getProtocol() method as this returns
			// strings such as "HTTP/1.1".
			//  
			if(aServletURL.indexOf("https:")==-1)
			{
				RequestProtocol = "http";
			} else {
				RequestProtocol = "https";
			}
			
			// Get the request URI (i.e., /com/IAFApps/manage1/servlet/LogViewer
            String URI = req.getRequestURI();
            int p = URI.indexOf("servlet/");
            // The p > 1 test needs at least one context character before "servlet/"; the slash
            // before it is dropped, e.g. "/ctx/servlet/LogViewer" gives "/ctx". A URI starting
            // "/servlet/" falls to the branch below.
            if (p > 1)
            {
                // Requested URI contains servlet/
                // Remove it.
                RequestContext = URI.substring(0, p - 1);
            } else
            {
                // The servlet URI does not contain servlet/.
                // Treat anything up to the last slash as the context.
                p = URI.lastIndexOf("/");
                // When the last slash is at index 0 or 1, RequestContext keeps its initial empty
                // string.
                if (p > 1)
                {
                	RequestContext = URI.substring(0, p);
                }
                // Only reached when "servlet/" was not found after index 1, e.g. "/servlet/x"
                // yields "/servlet" here and becomes "/".
                if (RequestContext.equalsIgnoreCase("/servlet"))
                {
                    // The context is /servlet (came from /servlet/serverName)
                    // Change the context to just the slash (/)
                    RequestContext = "/";
                }
			}           
            
            // The log viewer is assumed to sit beside this servlet: "/ctx/servlet/ClassFinder"
            // gives "/ctx/servlet/com.wellatec.u90.iaf.logviewer.secure.servlets.LogViewer".
            p = URI.lastIndexOf("/");
            // Build the URI the default log viewer.
            if (p != -1) {
                defaultLogViewerURI = URI.substring(0, p) + "/com.wellatec.u90.iaf.logviewer.secure.servlets.LogViewer";
            }	


			// Form the baseURL, which is part of the URL that will always be
			// prepended.
           baseURL = getBaseURL();
            
		} catch (Exception e) {
			// Fall back to default values.
			RequestProtocol   = "http";
			RequestServerName = "localhost";
			RequestServerPort = "5051";
			defaultDirectory  = "/iaf";
			System.out.println("Exception occurred in "+ getClass().getName() + " IafUtility()\n" +
				  "Possible bad HttpServletRequest passed to constructor.\n"+
				  "javax.servlet.http.HttpUtils.getRequestURL(req).toString() failed.\n"+
				  "e.getMessage = " + e.getMessage() + "\n"+
				  "Iaf docs server name set to " + RequestServerName + "\n"+
				  "Iaf docs server port set to " + RequestServerPort + "\n"+
				  "Iaf docs directory   set to " + defaultDirectory);
			e.printStackTrace();
		}
	}
      /**
     * Returns the static BaseURL
     * @return baseURL
     */
    public static String GetBaseURL()
    {
        // Returns the value left by the most recently constructed instance, or the empty string if
        // none completed.
        return baseURL;
    }
    
    /**
     * Build the base URL used on the request.
     * @return the base URL
     */
    public String getBaseURL()
    {
		// If the constructor failed before setting RequestServerPort, the fallback value keeps
		// this from hitting null; the context is appended as is, so a "/" context yields a
		// trailing slash.
		return RequestProtocol + "://" + RequestServerName + 
		    (RequestServerPort.equals("") ? "" : ":" + RequestServerPort) + RequestContext;    
    }
    
    private String buildUrl(String filename) {
        return "'" + getBaseURL() + filename + "'";
    }
    
    /**
     * Return the barBgcolor value
     * @return barBgcolor.
     */
    public String getBarBgcolor() {
        return barBgcolor;
    }

    /**
     * Return the bodyBgcolor value
     * @return bodyBgcolor.
     */
    public String getBodyBgcolor() {
        return bodyBgcolor;
    }

    /**
     * Return the dataBgcolor value
     * @return dataBgcolor.
     */
    public String getDataBgcolor() {
        return dataBgcolor;
    }

    /**
     * Return the headBgcolor value
     * @return headBgcolor
     */
    public String getHeadBgcolor() {
        return headBgcolor;
    }

    /**
     * Return the dataFgcolor value
     * @return dataFgcolor
     */
    public String getDataFgcolor() {
        return dataFgcolor;
    }

    /**
     * Return descBgcolor value
     * @return descBgcolor
     */
    public String getDescBgcolor() {
        return descBgcolor;
    }

    /**
     * Return the headFgcolor value
     * @return headFgcolor
     */
    public String getHeadFgcolor() {
        return headFgcolor;
    }

    /**
     * Return the IAF Background Image value
     * @return imageIafBackground
     */
    public String getImageIafBackground() {
        retrieveProperties();
        return buildUrl(imagesFolder + imageIafBackground);
    }

    /**
     * Return the imageLogLine value
     * @return imageLogLine
     */
    public String getImageLogLine() {
        retrieveProperties();
        return buildUrl(imagesFolder + imageLogLine);
    }

    /**
     * Return the imageSawLog value
     * @return imageSawLog
     */
    public String getImageSawLog() {
        retrieveProperties();
        return buildUrl(imagesFolder + imageSawLog);
    }

    /**
     * Return the javaScriptIafLogViewer value
     * @return javaScriptIafLogViewer
     */
    public String getJavaScriptIafLogViewer() {
        retrieveProperties();
        return buildUrl("/" + javaScriptLogViewer);
    }
    
    /**
     * Return the logViewerURI value.
     * @return logViewerURI
     */
    public String getLogViewerURI()
    {
        // Never assigned in this class, so this returns null unless set elsewhere;
        // getDefaultLogViewerURI() holds the derived value.
        return logViewerURI;
    }

    /**
     * Return the typeFgcolor value
     * @return typeFgcolor
     */
    public String getTypeFgcolor() {
        return typeFgcolor;
    }

    /**
     * Currently does nothing; the IafDocs getters therefore return null.
     */
    private void retrieveProperties() {
    }

    /**
     * Return the IafDocsContext value
     * @return IafDocsContext.
     */
    public String getIafDocsContext() {
        retrieveProperties();
        return IafDocsContext;
    }

    /**
     * Return the IafDocsServerName value
     * @return IafDocsServerName
     */
    public String getIafDocsServerName() {
        retrieveProperties();
        return IafDocsServerName;
    }

    /**
     * Return the IafDocsServerPort value
     * @return IafDocsServerPort
     */
    public String getIafDocsServerPort() {
        retrieveProperties();
        return IafDocsServerPort;
    }

    /**
     * Return the IafDocsProtocol value
     * @return IafDocsProtocol
     */
    public String getIafDocsProtocol() {
        retrieveProperties();
        return IafDocsProtocol;
    }

    /**
     * Return the IafDocsDirectory value to be used when pointing a user to the IAF help documentation.
     * @return IafDocsDirectory
     */
    public String getIafDocsDirectory() {
        retrieveProperties();
        return IafDocsDirectory;
    }

    /**
     * Returns the context class loader of the current thread, obtained via reflection.
     * 
     * @return
     *         the context class loader or <code>null</code> if one could not
     *         be obtained because of a SecurityException
     * @throws Exception if the method cannot be looked up or invoking it
     *         throws an exception other than SecurityException.
     */
    public static ClassLoader getContextClassLoader() throws Exception
    {
      ClassLoader classLoader = null;
      // Lookup happens outside the try, so a missing method surfaces as NoSuchMethodException to
      // the caller.
      Method method = Thread.class.getMethod("getContextClassLoader");
       try
      {
        classLoader = (ClassLoader) method.invoke(Thread.currentThread());
      }
       catch (InvocationTargetException e)
      {

        // Only a SecurityException raised inside getContextClassLoader is swallowed, yielding
        // null; any other cause is rethrown wrapped in the InvocationTargetException.
        if (e.getTargetException() instanceof SecurityException)
        {

          // Ignored: null is returned.
        }
        else
        {
          throw e;
        }
      }
      
    return classLoader;
  }

    /**
     * @return the defaultDirectory
     */
    public final String getDefaultDirectory() {
        return defaultDirectory;
    }
	
    /**
     * @return the defaultLogViewerURI
     */
    public final String getDefaultLogViewerURI() {
        return defaultLogViewerURI;
    }
    
    /**
     * @param defaultLogViewerURI the defaultLogViewerURI to set
     */
    public final void setDefaultLogViewerURI(String defaultLogViewerURI) {
        this.defaultLogViewerURI = defaultLogViewerURI;
    }
}
