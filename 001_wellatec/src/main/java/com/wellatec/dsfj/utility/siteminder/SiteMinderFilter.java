/*
 * Servlet filter that, outside production, fakes single sign-on request headers from a properties
 * file. init() decides whether the environment is production and whether the file exists; on each
 * later request the file's modification time is compared with the last one read, and a change
 * reloads the enabled flag, user id and extra headers into static fields. When enabled, the
 * request is wrapped so getHeader answers from those fields, or from session values set by the
 * loginAs request parameters. The state is static, so every filter instance and request thread
 * shares one copy.
 */
package com.wellatec.dsfj.utility.siteminder;

import com.wellatec.dsfj.utility.RuntimeEnvironmentUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SiteMinderFilter implements Filter {

	private static final String WEBSPHERE_DEFAULT_SERVLET_NAME = "SimpleFileServlet";

	private static final Logger logger = LoggerFactory.getLogger(SiteMinderFilter.class);

	private static boolean enabled = false;
	private static String userId = null;
	private static Map<String, String> headers = new TreeMap<String, String>();
	private static boolean propertyFileExists = false;
	private static Long propertyFileLastModified = null;
	private static boolean productionEnvironment = false;

	/**
	 * Built when the class loads from the IafMOD system property; init() may replace it with a
	 * bare name resolved against the working directory.
	 */
	private static String PROPERTY_FILE_NAME = System.getProperty("IafMOD") + "/docs/SiteMinderSimulator.properties";

	protected static final String LOGIN_AS_SM_USER = "loginAs_UserID";
	protected static final String LOGIN_AS_RACF_GROUPS = "loginAs_RACFGroups";

	public void destroy() {
		// ignore
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		// In production the request always passes through unwrapped and the file is never read.
		if (!SiteMinderFilter.productionEnvironment) {
			// propertyFileExists is set only in init(), so a file created after startup is never
			// loaded, while edits to a file present at startup are.
			if (SiteMinderFilter.propertyFileExists) {
				checkOnPropertyFile();
			}

			if (SiteMinderFilter.isEnabled()) {
				SiteMinderRequestWrapper rw = new SiteMinderRequestWrapper((HttpServletRequest) request);

				// A loginAs parameter, or a session already flagged by one, switches to the
				// wrapper that reads identity from the session.
				if (userDefinedHeadersExist(request)) {
					rw = new UserDefinedSiteMinderRequestWrapper((HttpServletRequest) request);
				}

				// Built only for the debug messages around the chain call.
				String uri = "uri='" + ((HttpServletRequest) request).getRequestURI() + "'";
				if (logger.isDebugEnabled())
					logger.debug("SiteMinderFilter.doFilter() start. " + uri);
				chain.doFilter(rw, response);
				if (logger.isDebugEnabled())
					logger.debug("SiteMinderFilter.doFilter() start. " + uri);
				
			} else {
				chain.doFilter(request, response);
			}
		}// end if environment is not production
		else {
			chain.doFilter(request, response);
		}
	}// end doFilter

	/**
	 * Has a side effect: a loginAs_UserID parameter is stored in the session (getSession() creates
	 * one if needed), so later requests in that session keep that identity without the parameter.
	 */
	private boolean userDefinedHeadersExist(ServletRequest request) {
		HttpServletRequest httpRequest = (HttpServletRequest) request;

		if (httpRequest.getParameter(LOGIN_AS_SM_USER) != null) {
			// this session is now flagged to always login as whatever the
			// request parameter is
			httpRequest.getSession().setAttribute(LOGIN_AS_SM_USER, httpRequest.getParameter(LOGIN_AS_SM_USER));

			// Groups are stored only together with a user id; a request carrying only
			// loginAs_RACFGroups changes nothing and returns false unless the session is already
			// flagged.
			if (httpRequest.getParameter(LOGIN_AS_RACF_GROUPS) != null) {
				httpRequest.getSession().setAttribute(LOGIN_AS_RACF_GROUPS,
						httpRequest.getParameter(LOGIN_AS_RACF_GROUPS));
			}

			return true;
		} else if (httpRequest.getSession().getAttribute(LOGIN_AS_SM_USER) != null) {
			// this session has been flagged to always login as the user defined
			// SM_USER
			return true;
		}

		return false;
	}// end userDefinedHeadersExist

	public void init(FilterConfig filterConfig) throws ServletException {
		ServletContext servletContext = filterConfig.getServletContext();

		// The presence of that named dispatcher is taken as running on WebSphere, where the file
		// is read from the current directory.
		if (servletContext.getNamedDispatcher(WEBSPHERE_DEFAULT_SERVLET_NAME) != null) {
			// we are running websphere so we will want to
			// read from the current directory at runtime.
			PROPERTY_FILE_NAME = "SiteMinderSimulator.properties";
		}

		// If production environment don't even check on setup
		if (RuntimeEnvironmentUtility.isEnvironmentProduction()) {
			// Production is fixed at init; doFilter then never reads the file or wraps requests.
			SiteMinderFilter.productionEnvironment = true;
		} else {
			SiteMinderFilter.productionEnvironment = false;
			// Existence is checked once here; doFilter relies on this flag afterwards.
			File aFile = new File(PROPERTY_FILE_NAME);
			if (aFile.exists()) {
				SiteMinderFilter.propertyFileExists = true;
				checkOnPropertyFile();
			} else {
				SiteMinderFilter.propertyFileExists = false;
			}
		}

	}// end init

	public static void checkOnPropertyFile() {
		File aFile = new File(PROPERTY_FILE_NAME);

		if (aFile.exists()) {
			Long lastModified = getPropertyFileLastModified();
			// Any difference in timestamp triggers a reload, so restoring an older copy of the
			// file is also picked up; null means never read or the last read failed.
			if (lastModified == null || aFile.lastModified() != lastModified.longValue()) {
				// file has either never been read or it has been changed
				// so reread it.
				readProperties();
			}
		}
	}

	private static void readProperties() {
		Properties prop;
		File aFile = new File(PROPERTY_FILE_NAME);
		//Load the Site Minder Simulator property file if it exists
		if(aFile.exists()) {
			//Remember the modification time of the file being loaded
			SiteMinderFilter.setPropertyFileLastModified(new Long(aFile.lastModified()));
			// The timestamp is recorded before loading so that a failed load can reset it to null
			// and force a retry on the next request.
			prop = new Properties();
			// try-with-resources closes the stream whether or not load succeeds.
			try (FileInputStream is = new FileInputStream(aFile)) {
				prop.load(is);
			}catch(Exception e) {
				// Keep the settings in force and read the file again on the next request.
				SiteMinderFilter.setPropertyFileLastModified(null);
				// Returning here keeps the previous enabled flag, user id and headers in force.
				return;
			}

			// Only exactly "Y" enables the simulator; a missing key defaults to "N".
			boolean enabled = "Y".equals(prop.getProperty("smsEnabled", "N"));
			setEnabled(enabled);

			// When disabled, the old user id and headers stay stored, but both wrappers check
			// isEnabled() before using them.
			if(enabled) {
				String tUser = prop.getProperty("SM_USER");
				setUserId(tUser);
				
				Set<Object> s = prop.keySet();
				Iterator<Object> i = s.iterator();
				Map<String,String> tMap = new TreeMap<String,String>();
				while(i.hasNext()){
					String element = (String)i.next();
				
					// The two control keys are excluded in any letter case; other keys are stored
					// as written, and the wrapper looks them up upper-cased, so they must be upper
					// case in the file to match.
					if(!"SM_USER".equalsIgnoreCase(element) && !"smsEnabled".equalsIgnoreCase(element)) {
						String value = prop.getProperty(element);
						tMap.put(element, value);
					}
				}
				// The whole map is swapped in at once, so readers see either the old or the new
				// set of headers.
				setHeaders(tMap);
			}

		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean en) {

		// Warns only on a change from disabled to enabled, not on each reload.
		if (!SiteMinderFilter.enabled && en) {
			System.err.println("WARNING! The SiteMinderSimulator has been enabled.");
		}

		SiteMinderFilter.enabled = en;
	}

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		SiteMinderFilter.userId = userId;
	}

	public static Map<String, String> getHeaders() {
		return headers;
	}

	public static void setHeaders(Map<String, String> otherHeaders) {
		headers = otherHeaders;
		// A null map is replaced by an empty one so getHeaders() never returns null.
		if (headers == null) {
			headers = new TreeMap<String, String>();
		}
	}

	public static Long getPropertyFileLastModified() {
		return propertyFileLastModified;
	}

	public static void setPropertyFileLastModified(Long lastModified) {
		propertyFileLastModified = lastModified;
	}
}// end SiteMinderFilter
