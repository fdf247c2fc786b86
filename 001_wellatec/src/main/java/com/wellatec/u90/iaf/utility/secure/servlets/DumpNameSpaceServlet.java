/*
 * Serves a form that dumps a JNDI naming context as an HTML report, and does so only when the
 * DumpNameSpace class named below can be loaded. GET resets the form attributes, reads any
 * submitted parameters and renders the form; POST also runs doWork. doWork builds an
 * InitialContext from the provider URL and cache option and looks up the starting context. It then
 * has DumpNameSpace write its report to a temporary file, reads the file back, and wraps each
 * "(top)/" name in a link to JndiLookupServlet. Every step passes its state as request attributes:
 * the form values, plus statusInfoMsg1 and statusInfoMsg2, which produceHtmlPage prints beneath
 * the form.
 */
package com.wellatec.u90.iaf.utility.secure.servlets;

import com.wellatec.u90.iaf.configuration.ConfigurationPropertiesHelper;
import com.wellatec.u90.iaf.utility.IafUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Random;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

/*=============================================================================*
 * CLASS DEFINITION SECTION - describes the behavior/properties of an object    
 *=============================================================================*/

public class DumpNameSpaceServlet extends HttpServlet {

/*------------------------*
 * Member Class Variables *
 *------------------------*/
  // Serial Version UID for Serializable
  private static final long serialVersionUID = 7678981827989775520L;

  // Helper object
  private IafUtility iafUtility;
  
  private static final String CACHE_OBJECT = "com.ibm.websphere.naming.jndicache.cacheobject";
  /**
   * Loaded only by name through reflection, so this servlet can be loaded even where the class is
   * absent; the same name drives the isWebsphereServer check.
   */
  private static final String IBM_DUMP_NAMESPACE_CLASS = "com.ibm.websphere.naming.DumpNameSpace";
  /**
   * Passed as the second constructor argument of DumpNameSpace; the short level is used unless
   * reportType is exactly "long".
   */
  private static final int SHORT_REPORT = 1;
  private static final int LONG_REPORT = 2;
  /**
   * Evaluated once when the class is loaded; when false, doGet and doPost only send the
   * not-supported page and touch no naming or file code.
   */
  private static final boolean isWebsphereServer = ClassUtils.isPresent(IBM_DUMP_NAMESPACE_CLASS, DumpNameSpaceServlet.class.getClassLoader());
/*------------------*
* Standard Methods *
*------------------*/

  /*
     =================
     Method:     init
     """""""""""""""""
     Description: This method is the first method called when the servlet is
                  loaded.
     Parameters:
             config - (ServletConfig) Servlet configuration information
     return:     void
  */
  @Override
  public void init(ServletConfig config) throws ServletException{

    // Call the default init method
    super.init(config);
    
  } // end method - init

  /*
     =====================
     Method:     doGet
     """""""""""""""""
     Description: This method is called from the client side when the servlet
                  is to be initially accessed
     Parameters:
             req - The Http Request parameters
             res - The Http Respsonse stream
     return:     void
  */
  public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException {

    if (isWebsphereServer) {
      initializeServlet(req, res);
      
      // The result is ignored here: a missing parameter sets an error in statusInfoMsg1, but the
      // next line replaces it, while any parameters that are present still prefill the form.
      getParameters(req);
      
      req.setAttribute("statusInfoMsg1", "Supply required form fields and click 'Submit'");
      
      // No dump is run on GET; the page shows the form with defaults or with whatever values came
      // in the query string.
      produceHtmlPage(req, res);
    } else {
      produceNotSupportedHtmlPage(req, res);
    }
    
  } // end method - doGet  
  
  /*
     =====================
     Method:     doPost
     """""""""""""""""
     Description: This method gets called from the client side after initialization.
                  It processes the client request.
     Parameters:
             req - (HttpServletRequest) The Http Request parameters
             res - (HttpServletResponse)  The Http Response stream
     return:     void

  */
  public void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {

    if (isWebsphereServer) {
      initializeServlet(req, res);
      
      // If any field is missing, the form is redisplayed showing the message of the last missing
      // field, because each failure in getParameters overwrites statusInfoMsg1.
      if (!getParameters(req)) {
        produceHtmlPage(req,res);
        return;
      }
      
      // On failure doWork has already put its trace in statusInfoMsg1 and the error in
      // statusInfoMsg2, so the page only has to be rendered.
      if (!doWork(req)) {
        produceHtmlPage(req,res);
        return;
      }

      // On success statusInfoMsg2 holds the linked report body built by doWork.
      produceHtmlPage(req,res);
    } else {
      produceNotSupportedHtmlPage(req, res);
    }
    
  } // end method - doPost
 
  /*
     ==========================
     Method:     initializeServlet
     """""""""""""""""""""""""""""
     Description:  Initialize various fields to empty string
     Parameters:
             req - (HttpServletRequest) The Http Request parameters
             res - (HttpServletResponse)  The Http Response stream
     return:     void

  */
  public void initializeServlet(HttpServletRequest req, HttpServletResponse res) throws IOException {

    // Initialize form fields
    req.setAttribute("startingContext", "");
    // The defaults keep produceHtmlPage's equals calls on reportType and contextCache from meeting
    // null, and "short" preselects the Short radio button.
    req.setAttribute("reportType", "short");
    req.setAttribute("jndiProviderUrl", "");
    req.setAttribute("contextCache", "");
    
    // Status messages
    req.setAttribute("statusInfoMsg1", "");
    // Empty defaults keep the page from printing "null" where no message was set.
    req.setAttribute("statusInfoMsg2", "");
    
  } // end method - initializeServlet
  
  /*
     =======================
     Method:     getParameters
     """""""""""""""""""""""""
     Description:  Retrieves query paramter values from input form
     Parameters:
             req - (HttpServletRequest) The Http Request parameters
     return:     boolean (whether successful or not)

  */
  public boolean getParameters(HttpServletRequest req) {

    // Stays true only if all four parameters are present; a missing one does not stop the reading
    // of the ones after it.
    boolean isSuccessful = true;
    
    // Get the jndiProviderUrl (Context.PROVIDER_URL)
    String jndiProviderUrl = "";
    try {
      jndiProviderUrl = (req.getParameterValues("jndiProviderUrl")[0] + "").trim();
      req.setAttribute("jndiProviderUrl", jndiProviderUrl);
    }
    catch (Exception e) {
      req.setAttribute("statusInfoMsg1", "Severe - 'jndiProviderUrl' parameter not found!");
      // Each failure overwrites statusInfoMsg1, so when several parameters are missing only the
      // last one checked (contextCache) is reported.
      isSuccessful = false;
    }  

    // Get the startingContext
    String startingContext = "";
    try {
      startingContext = (req.getParameterValues("startingContext")[0] + "").trim();
      req.setAttribute("startingContext", startingContext);
    }
    catch (Exception e) {
      req.setAttribute("statusInfoMsg1", "Severe - 'startingContext' parameter not found!");
      isSuccessful = false;
    }  

    // Get the reportType
    String reportType = "";
    try {
      reportType = (req.getParameterValues("reportType")[0] + "").trim();
      req.setAttribute("reportType", reportType);
    }
    catch (Exception e) {
      req.setAttribute("statusInfoMsg1", "Severe - 'reportType' parameter not found!");
      isSuccessful = false;
    }  

    // Get the contextCache
    String contextCache = "";
    try {
      contextCache = (req.getParameterValues("contextCache")[0] + "").trim();
      req.setAttribute("contextCache", contextCache);
    }
    catch (Exception e) {
      req.setAttribute("statusInfoMsg1", "Severe - 'contextCache' parameter not found!");
      isSuccessful = false;
    } 
    
    // A true result means every field attribute now holds the trimmed submitted value.
    return (isSuccessful); 
    
  } // end method - getParameters
       
  /*
  ///////////////////////////////////////////////////////////////////////////////
                           BEGIN - PRIVATE ROUTINES
  ///////////////////////////////////////////////////////////////////////////////
  */
  
  /*
     =======================
     Method:     doWork
     """""""""""""""""""""""""
     Description:  Does real work for servlet ...
     Parameters:
             req - (HttpServletRequest) The Http Request parameters
     return:     boolean (whether successful or not)
  */
  private boolean doWork(HttpServletRequest req) throws IOException {

    // Retrieve variables from request
    String startingContext = (String) req.getAttribute("startingContext");
    // These attributes were set by initializeServlet and then by getParameters, so none of them is
    // null when doPost calls this method.
    String reportType = (String) req.getAttribute("reportType");
    String jndiProviderUrl = (String) req.getAttribute("jndiProviderUrl");
    String contextCache = (String) req.getAttribute("contextCache");
    
    String jndiName = null;
    
    StringBuffer buffer = new StringBuffer();
    File file = null;
    FileOutputStream fos = null;
    PrintStream ps = null;
    FileInputStream fis = null;
    InputStreamReader isr = null;
    Context ctx = null;
    Context initialCtx = null;
    // Character positions used below to find the name token in each report line.
    int p, pBlank1, pBlank2, pTop;
    
    try {

      // Derive starting context if necessary (left blank when accessed via localhost)
      if (startingContext.length() == 0) {
        // A blank starting context is filled in only when the request's server name is not
        // "localhost"; from localhost it stays empty, and the lookup of the empty name yields the
        // initial context itself.
        String node = req.getServerName();
        if (!node.equals("localhost")) {
          // The node name comes from the system property when it is set, otherwise from the local
          // host name.
          node = System.getProperty("ws390.nodename");
          if (node == null) {
            InetAddress inetAddress = InetAddress.getLocalHost();
            node = inetAddress.getHostName();
          }
          // Only the part before the first dot is kept, so "srv1.a.b" becomes "srv1".
          p = node.indexOf(".");
          if (p != -1) {
            node = node.substring(0, p);
          }
          ServletContext servletContext = getServletContext(); 
          String server = (String) 
            servletContext.getAttribute("com.ibm.websphere.servlet.application.host");
          // For example, node "srv1" and server attribute "s1" give "cell/nodes/srv1/servers/s1".
          startingContext = "cell/nodes/" + node + "/servers/" + server;
          // Stored back so that the redisplayed form shows the derived context.
          req.setAttribute("startingContext", startingContext);
        }
      }

      // The submitted values are escaped because this text is later written into the page as
      // markup.
      buffer.append("<font color=blue><b>JNDI Provider URL:</b>&nbsp; " + escapeHtml(jndiProviderUrl) + "</font>");
      buffer.append("<br>");
      buffer.append("<font color=blue><b>Starting Context:</b>&nbsp; &nbsp; &nbsp; &nbsp; " + escapeHtml(startingContext) + "</font>");
      buffer.append("<br>");
      // A non-null result names the provider URL or context that is refused; nothing is looked up
      // in that case.
      String refused = JndiLookupServlet.refusedNamingUrl(jndiProviderUrl, startingContext);
      if (refused != null) {
        req.setAttribute("statusInfoMsg1", buffer.toString());
        req.setAttribute("statusInfoMsg2", "'" + escapeHtml(refused)
            + "' is not looked up: only iiop, corbaloc and corbaname provider URLs, and contexts without a URL or with java:, iiop:, corbaloc: or corbaname:.");
        // Returns before any context is created, so the finally block has only null contexts and
        // no file to clean up.
        return false;
      }
      
      ///////////////////////////////////////////////////////////////////////////////////////////////////////
      /////     Build initial context environment
      ///////////////////////////////////////////////////////////////////////////////////////////////////////
      Hashtable parms = new Hashtable();
      
      // Only non-blank entries go into the environment, so an empty form leaves the table empty
      // and the no-argument constructor is used.
      if (jndiProviderUrl.trim().length() != 0) {
        buffer.append("<br> <font color=blue>(Context.PROVIDER_URL, " + escapeHtml(jndiProviderUrl) + ") will be utilized when instantiating InitialContext</font>");
        parms.put(Context.PROVIDER_URL, jndiProviderUrl);
      }
      
      // The Disable and Clear radio buttons send "none" or "cleared" under the cache key; Enable
      // sends the empty string, which leaves the key out.
      if (contextCache.trim().length() != 0) {
        buffer.append("<br> <font color=blue>(com.ibm.websphere.naming.jndicache.cacheobject, " + escapeHtml(contextCache) + ") will be utilized when instantiating InitialContext</font>");
        parms.put("com.ibm.websphere.naming.jndicache.cacheobject", contextCache);
      }
      
      ///////////////////////////////////////////////////////////////////////////////////////////////////////
      /////     Instantiate initial context
      ///////////////////////////////////////////////////////////////////////////////////////////////////////
      try {
        if (parms.size() == 0) {
          buffer.append("<br> <font color=blue>InitialContext instantiation syntax = 'new InitialContext()'</font>");
          ctx = new InitialContext();
        } 
        else {
          buffer.append("<br> <font color=blue>InitialContext instantiation syntax = 'new InitialContext(Hashtable)'</font>");
          ctx = new InitialContext(parms);
        }  
      }  
      catch (Exception e) {
        buffer.append("<br><font color=red><b>Problem instantiating InitialContext()</b></font><br>");
        req.setAttribute("statusInfoMsg1", buffer.toString());
        // Rethrown to the outer catches, which set statusInfoMsg2; statusInfoMsg1 keeps the trace
        // built so far, including the red failure line.
        throw e;
      }
      
      ///////////////////////////////////////////////////////////////////////////////////////////////////////
      /////     Do lookup on starting context
      ///////////////////////////////////////////////////////////////////////////////////////////////////////
      try {
        buffer.append("<br> <font color=blue>Starting Context syntax = '(Context) ctx.lookup(" + escapeHtml(startingContext) + ")'</font>");
        // The original context is kept so that the finally block closes both it and the looked-up
        // context.
        initialCtx = ctx;
        ctx = (Context) ctx.lookup(startingContext);
      }
      catch (Exception e) {
        buffer.append("<br><font color=red><b>Problem doing lookup of starting context</b></font><br>");
        req.setAttribute("statusInfoMsg1", buffer.toString());
        throw e;
      }      

      // Add blank line
      buffer.append("<br>");
      
      // From here statusInfoMsg1 holds the settings trace, and the buffer is reused for the report
      // body that goes into statusInfoMsg2.
      req.setAttribute("statusInfoMsg1", buffer.toString());
      
      // Reset buffer
      buffer = new StringBuffer();
      
      buffer.append("<font color=blue>");
      
      // Build a temporary report file name under the IafMOD config directory
      String IafMOD = ConfigurationPropertiesHelper.GetIafMOD();
      // A random suffix gives each request its own temporary file name, and the sign flip below
      // keeps the minus sign out of the name.
      Random random = new Random();
      int i = random.nextInt();
      if (i < 0) {
        i = i * -1;
      }
      // For example, IafMOD "/opt/iaf" and suffix 123 give
      // "/opt/iaf/config/DumpNameSpaceServlet123.tmp" where the separator is "/".
      String filename = IafMOD + System.getProperty("file.separator") + "config" + System.getProperty("file.separator") + "DumpNameSpaceServlet" + Integer.toString(i) + ".tmp";
      System.out.println(filename);
      file = new File(filename);
      // A file left with the same name is removed, so the report read back contains only this
      // run's output.
      if (file.exists()) {
        file.delete();
      }
      fos = new FileOutputStream(file);
      ps = new PrintStream(fos);

      ///////////////////////////////////////////////////////////////////////////////////////////////////////
      /////     Produce DumpNameSpace report
      ///////////////////////////////////////////////////////////////////////////////////////////////////////
      int report = SHORT_REPORT;
      // Any report type other than "long", including a value not offered by the form, gives the
      // short report.
      if (reportType.equals("long")) {
        report = LONG_REPORT;
      }
      
      // Reflection keeps the vendor naming class out of this servlet's compile-time dependencies;
      // the isWebsphereServer guard in doGet and doPost has already shown that it can be loaded.
      Class<?> dumpNameSpaceClass = ClassUtils.forName(IBM_DUMP_NAMESPACE_CLASS, DumpNameSpaceServlet.class.getClassLoader());
      
      // Looks up the two-argument constructor that takes the output stream and the report level.
      Constructor<?> constructor = ClassUtils.getConstructorIfAvailable(dumpNameSpaceClass, 
                                                          new Class[] {PrintStream.class, int.class});
      Object[] dumpNameSpaceConstructorParams = new Object[2];
      dumpNameSpaceConstructorParams[0] = ps;
      // The level is autoboxed to an Integer, which reflection unboxes back to the int parameter.
      dumpNameSpaceConstructorParams[1] = report;
      Object dumpNameSpace = constructor.newInstance(dumpNameSpaceConstructorParams);
          
      Class<?>[] generateDumpMethodParamsType = {Context.class};      
      // generateDump writes the report for the looked-up context to the PrintStream. Spring's
      // invokeMethod rethrows checked exceptions wrapped as unchecked ones, so a naming failure
      // inside the dump reaches the generic catch below, not the NamingException one.
      Method generateDumpMethod = ReflectionUtils.findMethod(dumpNameSpaceClass, "generateDump", generateDumpMethodParamsType);
      Object[] generateDumpMethodParams = { ctx };
      ReflectionUtils.invokeMethod(generateDumpMethod, dumpNameSpace, generateDumpMethodParams);        
      
      // Close I/O buffers
      ps.close();
      // Closing before reading flushes the whole report into the file.
      fos.close();
      
      ///////////////////////////////////////////////////////////////////////////////////////////////////////
      /////     Clean up output, adding lookup links
      ///////////////////////////////////////////////////////////////////////////////////////////////////////
      fis = new FileInputStream(file);
      isr = new InputStreamReader(fis);
      // Reads the file back with the platform default charset, the same one the PrintStream used
      // to write it.
      BufferedReader bf = new BufferedReader(isr);

      // Each line is trimmed; only lines containing "(top)/" and a blank are rewritten, and every
      // other line is copied as it is.
      for (String text = bf.readLine(); text != null; 
           text = bf.readLine()) {
        
        // Clean up text some
        text = text.trim();
        
        // Search for the first occurence of "(top)/"
        pTop = text.indexOf("(top)/");
        
        // Was "(top)/" found?
        if (pTop != -1) {
          
          // Search for the first blank
          pBlank1 = text.indexOf(" ");
          
          // Was a blank found?
          if (pBlank1 != -1) {
            
            // Create a StringBuffer to hold the adjusted text
            StringBuffer textBuf = new StringBuffer();

            // Search for the second blank  
            pBlank2 = text.substring(pBlank1 + 1).indexOf(" ");
            
            // No second blank: the name runs to the end of the line
            if (pBlank2 == -1) {
                // The name is expected to run from the first blank to the second one. For "3
                // (top)/jdbc/ds1 x", pBlank1 is 1 and pBlank2 is 14, so the name ends at index 16;
                // for "3 (top)/a", with no second blank, pBlank2 becomes 7 and the end is the line
                // length, 9.
                pBlank2 = text.length() - pBlank1 - 1;
            }                
          
            jndiName = null;
            if (startingContext.length() == 0) {
              // With an empty starting context the six characters "(top)/" are skipped: "3
              // (top)/jdbc/ds1 x" gives "jdbc/ds1".
              jndiName = startingContext + text.substring(pTop+6, pBlank1+1+pBlank2);
            }
            else {
              // Only "(top)" is skipped, so the slash joins the parts: starting context "cell/x"
              // with the same line gives "cell/x/jdbc/ds1".
              jndiName = startingContext + text.substring(pTop+5, pBlank1 + 1 + pBlank2);
            }
            textBuf.append(text.substring(0, pBlank1+1));
            // Both values are URL-encoded as UTF-8, and "&amp;" is the HTML form of the query
            // separator; the link opens JndiLookupServlet in a new window.
            textBuf.append("<a href=com.wellatec.u90.iaf.utility.secure.servlets.JndiLookupServlet?jndiProviderUrlGet=" + URLEncoder.encode(jndiProviderUrl, "UTF-8") + "&amp;jndiNameGet=" + URLEncoder.encode(jndiName, "UTF-8") + " target=_blank>");
            // The visible link text is the name token exactly as the report printed it.
            textBuf.append(text.substring(pBlank1+1, pBlank1+1 + pBlank2));
            textBuf.append("</a>");
            // Keep whatever follows the name
            if (pBlank1 + 1 + pBlank2 < text.length()) {
              textBuf.append(text.substring(pBlank1 + 1 + pBlank2));
            }
            
            // Replace "text"
            text = textBuf.toString();
          }  
        } 
        
        // Every line, linked or not, becomes one HTML line of the report body.
        buffer.append(text + "<br>\n");
      }
      
      buffer.append("</font>");  
      
    } catch (NamingException ne) {
      // Reached when constructing the InitialContext or looking up the starting context throws a
      // NamingException; the message always blames the starting context.
      String statusInfoMsg2 = "<p><b>ERROR:</b> &nbsp; Could not find context '" + escapeHtml(startingContext) + "'.";
      req.setAttribute("statusInfoMsg2", statusInfoMsg2);
      return false;
      
    } catch (Exception e) {
      // Any other failure shows its message escaped inside a pre block; a null message appears as
      // "null".
      req.setAttribute("statusInfoMsg2", "<pre>" + escapeHtml(e.getMessage()) + "</pre>");
      return false;
    }
    finally {
      // Close failures are ignored so that cleanup of the remaining resources still runs.
      if(ctx != null) {
        try {
          ctx.close();
        } catch(Exception e) {
        }
      }
      if(initialCtx != null) {
        try {
          initialCtx.close();
        } catch(Exception e) {
        }
      }
      if (fos != null) {
        fos.close();
      }
      if (ps != null) {
        ps.close();
      }
      if(isr != null) {
        isr.close();
      }
      if(fis != null) {
        fis.close();
      }
      // The temporary file is deleted whether or not the dump succeeded.
      if(file != null) {
        if(file.exists())
        file.delete();
      }
    }
    
    // Reached only on success; the linked report replaces the empty default message.
    req.setAttribute("statusInfoMsg2", buffer.toString());

    return true;
    
  } // end method - doWork   
  
  /*
     ==========================
     Method:     produceHtmlPage
     """""""""""""""""""""""""""""
     Description:  Produce HTML page, utilizing form parameters.
     Parameters:
             req - (HttpServletRequest) The Http Request parameters
             res - (HttpServletResponse)  The Http Response stream
     return:     void
  */
  private void produceHtmlPage(HttpServletRequest req, HttpServletResponse res) throws IOException {

    // Instantiate Utility
    if (iafUtility == null) {
      // Created from the first request that renders this page and then kept on the servlet
      // instance for later requests.
      iafUtility = new IafUtility(req);
    }

    // Get Output stream
    ServletOutputStream out = res.getOutputStream();
    
    // Set mime type, which is text/html
    res.setContentType("text/html");
    
    // Retrieve variables from request
    String statusInfoMsg1 = (String) req.getAttribute("statusInfoMsg1");
    // The status messages are printed without escaping because doWork builds them as markup, while
    // the form values are escaped where they are echoed.
    String statusInfoMsg2 = (String) req.getAttribute("statusInfoMsg2");
    String startingContext = (String) req.getAttribute("startingContext");
    String reportType = (String) req.getAttribute("reportType");
    String jndiProviderUrl = (String) req.getAttribute("jndiProviderUrl");
    String contextCache = (String) req.getAttribute("contextCache");
    
    // Send the HTML page
    out.println("<html>");
    out.println("<head>");
    out.println(" <title>IAF Dump Name Space Servlet</title>");
    out.println(" <script language='javascript'>");
    out.println(" <!-- begin script");
    out.println("  document.write('<body>');");
    out.println("  if (document.all||document.getElementById)");
    out.println("     document.body.style.background=\"url('/IafFrameworks/iaf/IafBackground.gif') white center no-repeat fixed\"");
    out.println(" // end script -->");
    out.println(" </script>");
    out.println("</head>");
    out.println("");
    out.println("  <center><h1>IAF Dump Name Space Servlet</h1></center>");
    out.println("  <form name=myForm method=post>");
    out.println("    <table border=0 cellpadding=5 cellspacing=5>");
    out.println("      <tr>");
    out.println("        <th align=right nowrap valign=top>JNDI Provider URL:</th>");
    out.println("        <td>");
    // Escaping keeps a quote in the submitted value from ending the single-quoted attribute.
    out.println("          <input type=text size=40  name=jndiProviderUrl value='" + escapeHtml(jndiProviderUrl) + "'>");
    out.println("          <dd><i>Examples:</i> &nbsp; [blank] &nbsp; = &nbsp; (<i>server's naming service</i>)");
    out.println("          <dd><dd><dd>         iiop:/// &nbsp; = &nbsp; (<i>node's naming service</i>)");
    out.println("          <dd><dd><dd>         iiop://localhost:2809 &nbsp; = &nbsp; (<i>node's naming service</i>)");
    out.println("          <dd><dd><dd>         iiop://[cell]:9809 &nbsp; = &nbsp; (<i>cell's naming service</i>)");
    out.println("        </td>");
    out.println("      </tr>");
    out.println("      <tr>");
    out.println("        <th align=right nowrap valign=top>Starting Context:</th>");
    out.println("        <td>");
    out.println("          <input type=text size=80  name=startingContext value='" + escapeHtml(startingContext) + "'>");
    out.println("          <dd><i>Examples:</i> &nbsp; [blank] &nbsp; = &nbsp; (<i>this server's root context</i>)");
    out.println("          <dd><dd><dd>         cell/nodes/[node]/servers/[server]");
    out.println("          <dd><dd><dd>         java:");
    out.println("          <dd><dd><dd>         local:");
    out.println("        </td>");
    out.println("      </tr>");
    out.println("      <tr>");
    out.println("        <th align=right nowrap valign=top>Context Cache:</th>");
    out.println("        <td>");
    // The empty value stands for Enable, so it is checked when contextCache is empty, which is
    // also the default from initializeServlet.
    out.println("          <input type=radio name=contextCache value=''" + (contextCache.equals("") ? " CHECKED" : "") + "> Enable");
    out.println("          &nbsp; &nbsp; &nbsp; ");
    out.println("          <input type=radio name=contextCache value='none'" + (contextCache.equals("none") ? " CHECKED" : "") + "> Disable");
    out.println("          &nbsp; &nbsp; &nbsp; ");
    out.println("          <input type=radio name=contextCache value='cleared'" + (contextCache.equals("cleared") ? " CHECKED" : "") + "> Clear");
    out.println("        </td>");
    out.println("      </tr>");  
    out.println("      <tr>");
    out.println("        <th align=right nowrap valign=top>Report Type:</th>");
    out.println("        <td>");
    // Matching is exact, so a submitted reportType other than "short" or "long" leaves both
    // buttons unchecked.
    out.println("          <input type=radio name=reportType value='short'" + (reportType.equals("short") ? " CHECKED" : "") + "> Short");
    out.println("          &nbsp; &nbsp; &nbsp; ");
    out.println("          <input type=radio name=reportType value='long'" + (reportType.equals("long") ? " CHECKED" : "") + "> Long");
    out.println("        </td>");
    out.println("      </tr>");
    out.println("    </table");
    out.println("");
    out.println("   <p>");
    out.println("   <center>");
    out.println("   <input type='submit' value='Submit'>");
    out.println("   </center>");
    out.println("  </form>");
    out.println("  <p>");
    // Holds the settings trace or a missing-parameter error.
    out.println("  <font color='red'>" + statusInfoMsg1 + "</font>");
    out.println("  <br>");
    out.println("  <font color='red'>" + statusInfoMsg2 + "</font>");
    out.println("</body>");
    out.println("</html>");
    // Closing the stream ends the response, so no caller may write to it after this method.
    out.close();

  } // end method - produceHtmlPage  

  /*
     ========================== 
     Method:     produceNotSupportedHtmlPage
     """""""""""""""""""""""""""""
     Description:  Send HTML page which tells it's not supported to do actions for this servlet on non-WebSphere environment
     Parameters:
             req - (HttpServletRequest) The Http Request parameters
             res - (HttpServletResponse)  The Http Response stream
     return:     void

  */
  private void produceNotSupportedHtmlPage(HttpServletRequest req, HttpServletResponse res) throws IOException  {
    
    // Get Output stream
    ServletOutputStream out = res.getOutputStream();
    
    // Set mime type, which is text/html
    res.setContentType("text/html");

    // Send the HTML page
    out.println("<html>");
    // Sent in place of the form whenever the DumpNameSpace class could not be loaded.
    out.println("<body>");
    out.println("  <center><h1>IAF Dump Name Space Servlet is not supported on non-WebSphere environment</h1></center>");
    out.println("</body>");
    out.println("</html>");
    out.close();
    
  }

  // Escapes HTML special characters in user supplied values; null is returned unchanged
  private static String escapeHtml(String value) {
    // The ampersand is replaced first so that the entities added afterwards are not escaped again;
    // "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;".
    if (value == null) {
      return null;
    }
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
  }
  /////////////////////////////////////////////////////////////////////////////////
  //                          END - PRIVATE ROUTINES                                         
  /////////////////////////////////////////////////////////////////////////////////
}
