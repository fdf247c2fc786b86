package com.wellatec.u90.iaf.configuration.secure.servlets;

import com.wellatec.u90.iaf.configuration.ConfigurationPropertiesHelper;
import com.wellatec.u90.iaf.utility.IafUtility;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet class uses the ContextHelper to generate
 * IAF context related information.
 */
public class ContextServlet extends HttpServlet {

    private static final long serialVersionUID = 2862973525511344127L;

    /**
     * Shared by every instance and request. When null, populateContextHelper picks a loader for
     * the duration of one request and then resets it to null. A non-null value set through
     * setClassLoader stays in place.
     */
    public static ClassLoader classLoader = null;

    /*
     * @throws ServletException
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    } // end method

    public void doGet(HttpServletRequest req, HttpServletResponse res)
            throws IOException {

        // A new helper per request, so concurrent requests share no page state.
        ContextHelper aContextHelper = new ContextHelper();
        aContextHelper.setTitle("IAF Context Servlet");
        aContextHelper.initializeServlet(req, res);
        aContextHelper.produceGetHtmlPage(req, res);
    } // end method

    public void doPost(HttpServletRequest req, HttpServletResponse res)
            throws IOException {

        ContextHelper aContextHelper = new ContextHelper();
        aContextHelper.setTitle("IAF Context Servlet");
        aContextHelper.initializeServlet(req, res);
        // When the parameters are not valid, the GET page is shown again and no context values are
        // gathered.
        boolean validData = aContextHelper.getParameters(req);
        if (validData == false) {
            // Bad request data;  Go display page again
            aContextHelper.produceGetHtmlPage(req, res);
            return;
        }

        populateContextHelper(req, res, aContextHelper);
        aContextHelper.producePostHtmlPage(req, res);

    } // end method

    // Synchronized with setClassLoader, so the loader this request sets and clears is not
    // changed or cleared under another request.
    private static synchronized void populateContextHelper(HttpServletRequest req,
            HttpServletResponse res, ContextHelper aContextHelper)
            throws IOException {
        // Get values and populate lists, etc...

        String applicationDirectory = ""; // Do not use -- leave empty always
        // Records whether this request filled in the loader itself, so that only that loader is
        // cleared afterwards.
        boolean isClassLoaderNull = false;
        if (classLoader == null) {
            isClassLoaderNull = true;
            // No ClassLoader was provided; use the context ClassLoader
            // for this request only
            try {
                // Any Throwable, including an Error, falls back to the default class loader.
                ContextServlet.classLoader = IafUtility
                        .getContextClassLoader();
                req.setAttribute("statusInfoMsg1",
                        "Thread Context ClassLoader utilized = "
                                + "IafUtility.getContextClassLoader().");
            } catch (Throwable t) {
                ContextServlet.classLoader = ConfigurationPropertiesHelper
                        .getDefaultClassLoader();
                req.setAttribute("statusInfoMsg1",
                        "Default ClassLoader utilized = "
                                + "ConfigurationFactory.class.getClassLoader().");
            }
        } else {
            req.setAttribute("statusInfoMsg1",
                    "ClassLoader has been provided by invoker.");
        }

        // Every lookup below that takes classLoader reads the same loader, because this method
        // holds the class lock throughout.
        aContextHelper.setHostName(ConfigurationPropertiesHelper
                .GetHostName());
        aContextHelper.setIafConfigSuffix(ConfigurationPropertiesHelper
                .GetIafConfigSuffix());
        aContextHelper.setIafMOD(ConfigurationPropertiesHelper.GetIafMOD());
        aContextHelper
                .setConfigDirectories(ConfigurationPropertiesHelper
                        .GetAllConfigDirectories(classLoader));
        aContextHelper
                .setLogDirectoryWithoutAppDir(ConfigurationPropertiesHelper
                        .DetermineLogFullPath(""));
        aContextHelper
                .setLogDirectoryWithAppDir(ConfigurationPropertiesHelper
                        .DetermineLogFullPath(applicationDirectory));
        aContextHelper
                .setClasspathDirectories(ConfigurationPropertiesHelper
                        .GetClasspathDirectories(classLoader));
        aContextHelper
                .setClasspathJars(ConfigurationPropertiesHelper
                        .GetClasspathJars(classLoader));
        aContextHelper
                .setClassLoaderHierarchy(ConfigurationPropertiesHelper
                        .GetClassLoaderHierarchy(classLoader));
        aContextHelper
                .setDefaultDirectory(ConfigurationPropertiesHelper
                        .GetDefaultDirectory());

        // Resets to null so the next request picks its own loader rather than inheriting this
        // request's. A loader given by an invoker is kept.
        if (isClassLoaderNull == true) {
            ContextServlet.classLoader = null;
        }


    }


	/**
	 * Sets the ClassLoader to be utilized to derive
	 * IAF configuration information. <b>This method should be invoked by
	 * servlets that extend this (ContextServlet) class.</b>
	 * <p>
	 * Even if this (ContextServlet) is instantiated within an application's
	 * Web Application and is called from the application -- the ClassLoader
	 * supplied <u>must</u> be derived from either:
	 * <p>
	 *    this.getClass.getClassloader()
	 * <p>
	 * For an example -- from within an Application's servlet:
	 * <pre> <CODE>
	 *     import com.wellatec.u90.iaf.configuration.*;
	 *     
	 *     HttpServlet extends javax.servlet.http.HttpServlet {
	 * 
	 * 		public void init(ServletConfig config) throws ServletException {
	 * 		   super.init(config);
	 * 		   
	 * 		   // Set the proper ClassLoader
	 * 		   ClassLoader aClassLoader = this.getClass().getClassLoader();
	 * 		   ContextServlet.setClassLoader(aClassLoader);
	 *    } 
	 *    
	 *  }
	 * </CODE> </pre>
	 * 
	 * @param classLoader ClassLoader to be used to locate configurations
	 *           
	 */
	public static synchronized void setClassLoader(ClassLoader classLoader) { 
		// Waits for any running populateContextHelper call to finish, because both methods hold
		// the class lock. Passing null brings back the per-request fallback.
		ContextServlet.classLoader = classLoader; 
	}

} // end class
