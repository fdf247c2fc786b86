/*
 * Serves a diagnostic page where a user enters a JNDI provider URL, a name and a context-cache
 * choice. The servlet looks the name up and shows the bound object's toString and its declared
 * fields, read by reflection. Both GET and POST first seed request attributes with defaults
 * through initializeServlet, then read the request parameters into those attributes, run doWork
 * when they are present, and render produceHtmlPage from the attributes. Request attributes are
 * the only state passed between these steps, and statusInfoMsg1 and statusInfoMsg2 carry the HTML
 * results. Provider URLs and names are screened by refusedNamingUrl before any InitialContext is
 * built.
 */
package com.wellatec.u90.iaf.utility.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class JndiLookupServlet extends HttpServlet {
    private static final long serialVersionUID = 5627580303584996784L;
    /**
     * Built lazily by produceHtmlPage from the first request that reaches it and kept for later
     * requests; all other per-request state lives in request attributes.
     */
    private IafUtility iafUtility;
    /**
     * Property key under which the context-cache choice is handed to InitialContext; it is added
     * only when the form value is non-blank, so the Enable choice (empty value) leaves the
     * provider default in place.
     */
    private static final String CACHE_OBJECT = "com.ibm.websphere.naming.jndicache.cacheobject";
   
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }
 
    /** Handle "GET" method requests from HTTP clients.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res)
                           throws IOException {
        // Seeding defaults first matters: produceHtmlPage calls contextCache.equals and would
        // throw on a null attribute, and GET requests never set contextCache themselves.
        initializeServlet(req, res);
        // GET reads jndiNameGet and jndiProviderUrlGet, so a query such as
        // ?jndiNameGet=jdbc/X&jndiProviderUrlGet= runs a lookup with the context cache left
        // enabled.
        if (getGetParameters(req)) {
            doWork(req);
        } else {
            // Overwrites any 'parameter not found' message that getGetParameters stored, so a
            // plain GET with no query shows this prompt with the default name filled in.
            req.setAttribute("statusInfoMsg1", "Supply required form fields and click \'Submit\'");
        }
        produceHtmlPage(req, res);
    }
 
    /** Handle "POST" method requests from HTTP clients.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse res)
                            throws IOException {
        initializeServlet(req, res);
        // Each early return still renders the page, so the user sees the form again with whichever
        // status message was set; the result of doWork changes nothing else here.
        if(!getPostParameters(req)) {       // Gets http parameters
            produceHtmlPage(req, res);             // as well as those from the form
            return;
        }
        if(!doWork(req)) {                  // Creates a string buffers for the 
            produceHtmlPage(req, res);             // response to the user
            return;
        }
        produceHtmlPage(req, res);              // Displays the response to the user
    }
 
    /**
     * Resets the five attributes that produceHtmlPage reads; the name defaults to
     * jdbc/DB239DataSource and the rest to empty strings.
     */
    public void initializeServlet(HttpServletRequest req, HttpServletResponse res)
        throws IOException
    {
        req.setAttribute("jndiName", "jdbc/DB239DataSource");
        req.setAttribute("jndiProviderUrl", "");
        req.setAttribute("contextCache", "");
        req.setAttribute("statusInfoMsg1", "");
        req.setAttribute("statusInfoMsg2", "");
    }
 
    /**
     * GET parameters.
     *
     * @param req
     * @return boolean
     */
    public boolean getGetParameters(HttpServletRequest req) {
        // See if there is a jndiName Query Parameter
        String jndiName = "";
        String jndiProviderUrl = "";
        try {
            // A missing parameter makes getParameterValues return null, so indexing it throws and
            // the catch reports the field; a present but empty value passes and is stored as "".
            jndiName = (req.getParameterValues("jndiNameGet")[0]+"").trim();
            req.setAttribute("jndiName", jndiName);
        } catch(Exception e) {
            req.setAttribute("statusInfoMsg1", "Severe - \'jndiName\' parameter not found!");
            return false;
        }
 
        // See if there is a jndiProviderUrl Query Parameter
        try {
            // Reached only after the name was found; a missing provider URL still fails the
            // request, even though an empty one is accepted.
            jndiProviderUrl = (req.getParameterValues("jndiProviderUrlGet")[0]+"").trim();
            req.setAttribute("jndiProviderUrl", jndiProviderUrl);
        } catch(Exception e) {
            req.setAttribute("statusInfoMsg1", "Severe - \'jndiProviderUrl\' parameter not found!");
            return false;
        }
 
        return true;
    }
 
    /**
     * POST parameters.
     *
     * @param req
     * @return boolean
     */
    public boolean getPostParameters(HttpServletRequest req) {
        // See if there is a jndiName Query Parameter
        String jndiName = "";
        String jndiProviderUrl = "";
        try {
            // POST reads the form field names without the Get suffix; all three fields must be
            // present, and the method stops at the first missing one, leaving the earlier ones
            // already stored.
            jndiName = (req.getParameterValues("jndiName")[0]+"").trim();
            req.setAttribute("jndiName", jndiName);
        } catch(Exception e) {
            req.setAttribute("statusInfoMsg1", "Severe - \'jndiName\' parameter not found!");
            return false;
        }
 
        // See if there is a jndiProviderUrl Query Parameter
        try {
            jndiProviderUrl = (req.getParameterValues("jndiProviderUrl")[0]+"").trim();
            req.setAttribute("jndiProviderUrl", jndiProviderUrl);
        } catch(Exception e) {
            req.setAttribute("statusInfoMsg1", "Severe - \'jndiProviderUrl\' parameter not found!");
            return false;
        }
 
        // See if there is a contextCache Query Parameter
        String contextCache = "";
        try {
            // The radio buttons send '', 'none' or 'cleared'; if no radio is checked the browser
            // sends nothing and this step fails.
            contextCache = (req.getParameterValues("contextCache")[0]+"").trim();
            req.setAttribute("contextCache", contextCache);
        } catch(Exception e) {
            req.setAttribute("statusInfoMsg1", "Severe - \'contextCache\' parameter not found!");
            return false;
        }
        return true;
    }
 
    private boolean doWork(HttpServletRequest req) throws IOException
    {
        // initializeServlet and the parameter readers set these attributes, so none of them is
        // null here.
        String jndiName = (String)req.getAttribute("jndiName");
        String jndiProviderUrl = (String)req.getAttribute("jndiProviderUrl");
        String contextCache = (String)req.getAttribute("contextCache");
        StringBuffer buffer = new StringBuffer();
        buffer.append(
            "<font color=blue><b>JNDI Provider URL:</b>&nbsp; "+escapeHtml(jndiProviderUrl)+"</font>");
        buffer.append("<br>");
        buffer.append(
            "<font color=blue><b>JNDI Name:</b>&nbsp; &nbsp; &nbsp; &nbsp; "+escapeHtml(jndiName)+"</font>");
        buffer.append("<br>");
        // Screening comes before any context is built; a refused value returns false, with the
        // provider and name lines followed by the refusal text in statusInfoMsg1.
        String refused = refusedNamingUrl(jndiProviderUrl, jndiName);
        if (refused != null) {
            req.setAttribute("statusInfoMsg1", buffer.toString() + "'" + escapeHtml(refused)
                + "' is not looked up: only iiop, corbaloc and corbaname provider URLs, and names without a URL or with java:, iiop:, corbaloc: or corbaname:.");
            return false;
        }
        try {
            // Raw Hashtable of environment properties for InitialContext; only a non-blank
            // provider URL and a non-blank cache choice are added.
            Hashtable parms = new Hashtable();
            // Construct the "parms" for the Context
            if (jndiProviderUrl.trim().length() != 0) {
                buffer.append(
                    "<br> <font color=blue>(Context.PROVIDER_URL, "+escapeHtml(jndiProviderUrl)+") will be utilized when instantiating InitialContext</font>");
                parms.put(Context.PROVIDER_URL, jndiProviderUrl);
            }
 
            if (contextCache.trim().length() != 0) {
                buffer.append(
                    "<br> <font color=blue>("+CACHE_OBJECT+", "+escapeHtml(contextCache)+") will be utilized when instantiating InitialContext</font>");
                parms.put(CACHE_OBJECT, contextCache);
 
            }
            // Set up the naming context and lookup the JNDI name
            Context ctx = null;
            try {
                // With no entries the no-argument constructor is used, so the default naming
                // environment applies, for example with a blank URL and Enable selected.
                if (parms.size()==0) {
                    buffer.append("<br> <font color=blue>InitialContext instantiation syntax = 'new InitialContext()'</font>");
                    ctx = new InitialContext();
                } else {
                    buffer.append("<br> <font color=blue>InitialContext instantiation syntax = 'new InitialContext(Hashtable)'</font>");
                    ctx = new InitialContext(parms);
                }
            } catch(Exception e) {
                buffer.append("<br><font color=red><b>Problem instantiating InitialContext()</b></font><br>");
                req.setAttribute("statusInfoMsg1", buffer.toString());
                // The rethrown exception reaches the outer handlers: a NamingException replaces
                // statusInfoMsg1 with the not-found text, while any other exception keeps the
                // 'Problem instantiating' message and puts its text in statusInfoMsg2.
                throw e;
            }
            Object obj = ctx.lookup(jndiName);
            // The trailing <hr> separates the setup lines from the object details placed in
            // statusInfoMsg2.
            req.setAttribute("statusInfoMsg1", buffer.toString()+"<hr>");
            req.setAttribute("statusInfoMsg2",
                "<font color=blue><b>toString():</b> "+escapeHtml(obj.toString())+"<p>");
            // Must follow the statusInfoMsg2 assignment, since it appends to that attribute and
            // closes the blue font opened there.
            getFieldNamesValues(req, obj);
        } catch (NamingException ne) {
            // A NamingException counts as a handled outcome: the method still returns true, with
            // only the not-found message shown.
            req.setAttribute("statusInfoMsg1", "Could not find entry with JNDI Name \'" + escapeHtml(jndiName) + "\'.");
        } catch (Exception e) {
            // Other failures, such as a runtime exception thrown by the lookup or by toString,
            // land here and make the method return false; escapeHtml returns a null message
            // unchanged.
            req.setAttribute("statusInfoMsg2", "<pre>" + escapeHtml(e.getMessage())+"</pre>");
            return false;
        }
 
        return true;
    }
 
    /**
     * Get field names and values.
     *
     * @param req
     * @param obj
     * @exception IOException
     */
    private void getFieldNamesValues(
            HttpServletRequest req, Object obj) throws IOException
    {
        // getDeclaredFields covers only fields declared on the runtime class itself, not inherited
        // ones, and in no guaranteed order.
        Class classOfObject = obj.getClass();
        Field[] declaredFields = classOfObject.getDeclaredFields();   // Returns an array of length 0 if no fields are found
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < declaredFields.length; i++) {
            // Name and type are appended in their own try block, so they appear even when reading
            // the value fails below.
            try {
                String name = declaredFields[i].getName();
                buffer.append("<b>Field Name:</b> " + escapeHtml(name) + "<br>");
                Class type = declaredFields[i].getType();
                buffer.append("<b>Field Type:</b> &nbsp; " + type.toString()+"<br>");
            } catch (Exception e) {
                // Do nothing, catch falls through
            }
            try {
                // setAccessible may throw an unchecked exception when access is blocked; that, and
                // a null value whose toString throws, fall to the generic catch, which appends
                // only a paragraph break so the next field starts on its own line.
                declaredFields[i].setAccessible(true);             // Try to display the field's value
                Object value = declaredFields[i].get(obj);         // if this is not permitted, continue to
                buffer.append("<b>Field Value:</b> "+escapeHtml(value.toString())+"<p>");   // print field name and type
            } catch (IllegalAccessException iae) {
                // Taken when get refuses access without setAccessible having thrown first.
                buffer.append("<b>Field Value:</b> &nbsp;[<i>java.lang.IllegalAccessException</i>]<p>");
                // continue
            } catch (Exception e) {
                buffer.append("<p>");
            }
        }
        buffer.append("</font>");
        // Appended to the toString line that doWork stored, so the object summary and the field
        // list share one attribute.
        String statusInfoMsg2 = (String)req.getAttribute("statusInfoMsg2");
        req.setAttribute("statusInfoMsg2", statusInfoMsg2+buffer.toString());
    }
 
    /**
     * The provider URL or JNDI name that is not looked up, or null when both may be: a provider
     * URL other than iiop, corbaloc or corbaname, or a name that is a URL of another scheme than
     * java, iiop, corbaloc or corbaname, would send the lookup to a naming service of the
     * requester's choosing.
     */
    static String refusedNamingUrl(String jndiProviderUrl, String jndiName)
    {
        if (jndiProviderUrl.trim().length() != 0
                && !jndiProviderUrl.trim().matches("(?i)(iiop|corbaloc|corbaname):.*"))
            return jndiProviderUrl;
        if (jndiName.matches("[A-Za-z][A-Za-z0-9+.-]*:.*")
                && !jndiName.matches("(?i)(java|iiop|corbaloc|corbaname):.*"))
            return jndiName;
        // null means neither value is refused and the lookup may go ahead.
        return null;
    }

    /**
     * Escape HTML special characters in text echoed back to the page.
     *
     * @param s
     * @return String
     */
    private static String escapeHtml(String s)
    {
        // null is returned unchanged, so callers can pass unset values.
        if (s == null)
            return s;
        // Example: "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;"; both quote kinds are covered,
        // so escaped text can sit inside quoted attributes.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
 
    /**
     * Produce HTML page.
     *
     * @param req
     * @param res
     * @exception IOException
     */
    private void produceHtmlPage(HttpServletRequest req, HttpServletResponse res)
            throws IOException {
 
        // Created once from the first request that reaches here and kept in the servlet field for
        // later requests.
        if (iafUtility == null)
            iafUtility = new IafUtility(req);
        ServletOutputStream out = res.getOutputStream();
        res.setContentType("text/html");
        // initializeServlet seeded all of these attributes, so the equals calls on contextCache
        // below never see null.
        String statusInfoMsg1 = (String)req.getAttribute("statusInfoMsg1");
        String statusInfoMsg2 = (String)req.getAttribute("statusInfoMsg2");
        String jndiName = (String)req.getAttribute("jndiName");
        String jndiProviderUrl = (String)req.getAttribute("jndiProviderUrl");
        String contextCache = (String)req.getAttribute("contextCache");
        out.println("<html>");
        out.println("<head>");
        out.println(" <title>IAF JNDI Lookup Servlet</title>");
        out.println(" <script language=\'javascript\'>");
        out.println(" <!-- begin script");
        out.println("  document.write(\'<body>\');");
        out.println("  if (document.all||document.getElementById)");
        out.println("     document.body.style.background=\"url(\'/IafFrameworks/iaf/IafBackground.gif\') white center no-repeat fixed\"");
        out.println(" // end script -->");
        out.println(" </script>");
        out.println("</head>");
        out.println("");
        out.println("  <center><h1>IAF JNDI Lookup Servlet</h1></center>");
        // With no action attribute, the form posts back to this servlet, and doPost reads the
        // plain field names.
        out.println("  <form name=myForm method=post>");
        out.println("    <table border=0 cellpadding=8 cellspacing=8>");
// JNDI Provider URL row
        out.println("      <tr>");
        out.println("        <th align=right nowrap valign=top>JNDI Provider URL:</th>");
        out.println("        <td>");
        // The attribute is single-quoted and escapeHtml turns ' into &#39;, so a quote in the
        // value is kept as text within the attribute.
        out.println("          <input type=text size=40  name=jndiProviderUrl value=\'"+escapeHtml(jndiProviderUrl)+"\'>");
        out.println("          <dd><i>Examples:</i> &nbsp; [blank] &nbsp; = &nbsp; (<i>server\'s naming service</i>)");
        out.println("          <dd><dd><dd>         iiop:/// &nbsp; = &nbsp; (<i>node\'s naming service</i>)");
        out.println("          <dd><dd><dd>         iiop://localhost:2809 &nbsp; = &nbsp; (<i>node\'s naming service</i>)");
        out.println("          <dd><dd><dd>         iiop://[cell]:9809 &nbsp; = &nbsp; (<i>cell\'s naming service</i>)");
        out.println("        </td>");
        out.println("      </tr>");
// JNDI Name row
        out.println("      <tr>");
        out.println("        <th align=right nowrap valign=top>JNDI Name:</th>");
        out.println("        <td>");
        out.println("          <input type=text size=80  name=jndiName value=\'"+escapeHtml(jndiName)+"\'>");
        out.println("          <dd><i>Examples:</i><d> &nbsp; cell/nodes/localhost/servers/server1/jdbc/DB239DataSource");
        out.println("          <dd><dd><dd>         jdbc/DB239DataSource");
        out.println("          <dd><dd><dd>         java:comp/env/jdbc/DB239DataSource");
        out.println("        </td>");
        out.println("      </tr>");
// Context Cache row
        out.println("      <tr>");
        out.println("        <th align=right nowrap valign=top>Context Cache:</th>");
        out.println("        <td>");
        // For the three known values exactly one radio is checked; any other posted value leaves
        // none checked.
        out.println("          <input type=radio name=contextCache value=\'\'"+(contextCache.equals("") ? " CHECKED" : "")+"> Enable");
        out.println("          &nbsp; &nbsp; &nbsp; ");
        out.println("          <input type=radio name=contextCache value=\'none\'"+(contextCache.equals("none") ? " CHECKED" : "")+"> Disable");
        out.println("          &nbsp; &nbsp; &nbsp; ");
        out.println("          <input type=radio name=contextCache value=\'cleared\'"+(contextCache.equals("cleared") ? " CHECKED" : "")+"> Clear");
        out.println("          </td>");
        out.println("      </tr>");
        out.println("    </table");
        out.println("");
        out.println("   <p>");
        out.println("   <center>");
        out.println("   <input type=\'submit\' value=\'Submit\'>");
        out.println("   </center>");
        out.println("  </form>");
        out.println("  <p>");
// Status Messages
        out.println("  <font color=\'red\'>"+statusInfoMsg1+"</font>");
        out.println("  <br>");
        out.println("  <font color=\'red\'>"+statusInfoMsg2+"</font>");
 
        out.println("</body>");
        out.println("</html>");
 
        // Closing the stream ends the response; nothing may be written after this call.
        out.close();
    }
}
