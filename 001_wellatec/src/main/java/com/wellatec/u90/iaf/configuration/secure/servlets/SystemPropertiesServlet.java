/*
 * Shows the JVM's system properties as a sorted HTML table and lets a user add, change or delete
 * entries in memory. Every request first sets the status messages and form fields to empty request
 * attributes through initializeServlet, then getParameters overwrites the fields with trimmed
 * request parameters; after that, the methods read attributes, not parameters. doGet shows the
 * list page, or the edit page when a propertyName is given. doPost acts on the button pressed
 * (Update, New or Delete) and then renders one of the same two pages, with statusInfoMsg1 carrying
 * the outcome text.
 */
package com.wellatec.u90.iaf.configuration.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet displays System Properties.
 */
public class SystemPropertiesServlet extends HttpServlet {

    private static final long serialVersionUID = -8069530125057846691L;

    /**
     * Created from the first request that renders a page and reused afterwards; used only for the
     * body and heading colours and the background image.
     */
    private IafUtility aIafUtility;

    /*
     * @throws ServletException
     */
    @Override
    public void init(ServletConfig config) throws ServletException {

        super.init(config);
        System.out.println("SystemPropertiesServlet.init() "
                + this.getClass().getClassLoader());

    } // end method

    public void destroy() {

    }

    public void doGet(HttpServletRequest req, HttpServletResponse res)
            throws IOException {

        System.out.println("SystemPropertiesServlet.goGet() "
                + this.getClass().getClassLoader());

        // initializeServlet must run first so that statusInfoMsg1 to 3 exist as empty strings for
        // the page methods; getParameters then replaces action, propertyName and propertyValue and
        // never leaves them null.
        initializeServlet(req, res);
        getParameters(req);

        // Decide what to do

        String propertyName = (String) req.getAttribute("propertyName");
        // For example, a list-page link ending in ?propertyName=java.home opens the edit page for
        // java.home, while a plain request, or one with only spaces in propertyName, shows the
        // list.
        if (propertyName.trim().length() == 0) {
            // Produce Show-All-Properties page and exit
            produceShowAllPropertiesPage(req, res);
            return;
        } else {
            // Produce Edit-One-Property page and exit
            produceEditOnePropertyPage(req, res);
            return;
        }
    } // method

    public void doPost(HttpServletRequest req, HttpServletResponse res)
            throws IOException {

        initializeServlet(req, res);
        getParameters(req);

        // Get values

        String action = (String) req.getAttribute("action");
        // Matching ignores case, so the buttons' Update, New and Delete values all match. Any
        // other action, including an empty one, falls through and writes no page.
        if (action.equalsIgnoreCase("update")) {
            // Update the property

            // Get values
            String propertyName = (String) req.getAttribute("propertyName");
            String propertyValue = (String) req.getAttribute("propertyValue");

            // A blank name skips the update, but the list page is still shown. A blank value sets
            // the property to the empty string rather than removing it.
            if (propertyName.length() != 0) {
                // This changes the properties of the whole running JVM, so later reads of this
                // name by any code in the process see the new value.
                System.setProperty(propertyName, propertyValue);

                // The name is escaped here because statusInfoMsg1 reaches the page as raw HTML.
                req.setAttribute("statusInfoMsg1", "Property '" + htmlEscape(propertyName)
                        + "' has been updated."
                        + "<dd>"
                        + "<b>Note:</b> Be aware that these changes only affect"
                        + " in-memory values.  The physical file has not been "
                        + "changed."
                        + "<dd>"
                        + "<dd>"
                        + "The changes will be lost if the application or jvm "
                        + "is restarted.");
            }

            // Produce page
            produceShowAllPropertiesPage(req, res);

        } else if (action.equalsIgnoreCase("New")) {
            // Produce page to enter a new property

            req.setAttribute("statusInfoMsg1", "Provide desired data "
                    + "and click 'Update'");

            // Produce page
            produceEditOnePropertyPage(req, res);

        } else if (action.equalsIgnoreCase("Delete")) {
            // Process Delete
            processDeleteRequest(req);

            // Produce page
            produceShowAllPropertiesPage(req, res);

        }

    } // method

    public void initializeServlet(HttpServletRequest req, HttpServletResponse res)
            throws IOException {

        // Create empty request properties
        req.setAttribute("statusInfoMsg1", "");
        req.setAttribute("statusInfoMsg2", "");
        req.setAttribute("statusInfoMsg3", "");
        req.setAttribute("action", "");
        req.setAttribute("propertyName", "");
        req.setAttribute("propertyValue", "");

    } // method

    /**
     * Copies the first value of each single-value parameter, trimmed, into the attribute of the
     * same name. For a missing parameter, getParameterValues returns null, the [0] then throws,
     * and the catch stores empty text instead; for example propertyName=" user.dir " becomes
     * "user.dir". All values of deletePropertyName are kept as an array, with an empty array when
     * there are none, so processDeleteRequest can loop without a null check.
     */
    public void getParameters(HttpServletRequest req) {

        // Populate the request properties for action (trim values)
        try {
            req.setAttribute("action", (req.getParameterValues("action")[0] + "")
                    .trim());
        } catch (Exception e) {
            req.setAttribute("action", "");
        }

        try {
            req.setAttribute("propertyName", (req
                    .getParameterValues("propertyName")[0] + "").trim());
        } catch (Exception e) {
            req.setAttribute("propertyName", "");
        }

        try {
            req.setAttribute("propertyValue", (req
                    .getParameterValues("propertyValue")[0] + "").trim());
        } catch (Exception e) {
            req.setAttribute("propertyValue", "");
        }

        try {
            // Process multi-value attributes
            String[] deletePropertyName = null;
            deletePropertyName = req.getParameterValues("deletePropertyName");
            // Ensure null is replace with empty array
            if (deletePropertyName == null) {
                deletePropertyName = new String[0];
            }
            req.setAttribute("deletePropertyName", deletePropertyName);
        } catch (Exception e) {
            req.setAttribute("deletePropertyName", new String[0]);
        }

    } // method

    /**
     * System.getProperties returns the live property set, so each remove takes effect at once, and
     * setProperties reinstalls that same object; names that are not present are ignored. The
     * status text reports a deletion even when no box was checked, since the loop then runs zero
     * times.
     */
    public void processDeleteRequest(HttpServletRequest req) {

        String[] deletePropertyName = (String[]) req
                .getAttribute("deletePropertyName");

        Properties props = System.getProperties();
        for (int i = 0; i < deletePropertyName.length; i++) {
            System.out.println("deleteProperty(" + deletePropertyName[i] + ")");
            props.remove(deletePropertyName[i]);
        } // for
        System.setProperties(props);

        // Construct status message

        req.setAttribute("statusInfoMsg1", "Requested property entries have "
                + "been deleted."
                + "<dd>"
                + "<b>Note:</b> Be aware that these changes only affect in-memory "
                + "values.  The physical file has not been changed."
                + "<dd>"
                + "<dd>"
                + "The changes will be lost if the application or jvm "
                + "is restarted.");

    } // method

    // Escapes text for safe inclusion in HTML content and attribute values
    private static String htmlEscape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                escaped.append("&amp;");
                break;
            case '<':
                escaped.append("&lt;");
                break;
            case '>':
                escaped.append("&gt;");
                break;
            case '"':
                escaped.append("&quot;");
                break;
            case '\'':
                escaped.append("&#39;");
                break;
            default:
                escaped.append(c);
            }
        }
        return escaped.toString();
    }


    /**
     * Lists every property name, sorted in natural string order, with a delete checkbox, a link to
     * its edit page and its value. The Delete and New buttons and the three status messages
     * follow.
     */
    private void produceShowAllPropertiesPage(HttpServletRequest req,
            HttpServletResponse res) throws IOException {

    	if (aIafUtility == null) {
    		aIafUtility = new IafUtility(req);
    	}

        ServletOutputStream out = res.getOutputStream();
        res.setContentType("text/html");

        String statusInfoMsg1 = (String) req.getAttribute("statusInfoMsg1");
        String statusInfoMsg2 = (String) req.getAttribute("statusInfoMsg2");
        String statusInfoMsg3 = (String) req.getAttribute("statusInfoMsg3");

        // Get sorted list of property names
        Properties props = System.getProperties();
        // propertyNames also yields names held only as defaults, and all its keys are Strings, so
        // the unchecked sort compares text; for example, java.home sorts before user.dir.
        Enumeration e = props.propertyNames();
        ArrayList al = new ArrayList();
        while (e.hasMoreElements())
            al.add(e.nextElement());
        Collections.sort(al);
        Object[] sortedPropertyNames = al.toArray();

        out.println("<html>");
        out.println("<head>");
        out.println(" <title>IAF System Properties Servlet</title>");
        out.println("</head>");
        out.println("");

        out.println("<body" + aIafUtility.getBodyBgcolor()
				+ " background=" + aIafUtility.getImageIafBackground() + ">");        
       
        
        out.println(" <center><h1><font" 
                + aIafUtility.getHeadFgcolor()
				+ ">"
        		);
        out.println(" IAF System Properties Servlet");
        out.println(" </font></h1></Center>");
        out.println("<h4 align=center>"); // Warning Msg
        out.println("  <font color=red>"
                + "(Be aware that changes will be lost when the app or jvm "
                + "is restarted)</font>");
        out.println("</h4>");

        // The form posts to a relative URL made of this class's fully qualified name, and the link
        // in each row uses the same path.
        out.println("<form name=myForm method=post "
                + "action='"+this.getClass().getName()+"'>");
        out.println(" <table align=center border=1 cellpadding=3 cellspacing=3 " +
                        "width=50%>");
        out.println("  <tr bgcolor=gray>");
        out
                .println("   <th align=center nowrap width=10%>Delete</th>");
        out.println("   <th align=left nowrap width=40%>Name</th>");
        out.println("   <th align=left nowrap width=50%>Value</th>");
        out.println("  </tr>");
        for (int i = 0; i < sortedPropertyNames.length; i++) {
            String name = (String) sortedPropertyNames[i];
            String safeName = htmlEscape(name);
            // The empty-text default keeps value non-null for the splitting and escaping below.
            String value = System.getProperty(name, "");

            // Names containing "path" or "dirs" (case-sensitive, such as java.class.path) have
            // their value split on path.separator and joined with <br>; with ":" as the separator,
            // a:b:c is shown as a, b and c on three lines. Each piece is escaped on its own so the
            // added <br> stays markup, and substring(p + 1) steps over a one-character separator.
            if ((name.indexOf("path") > -1) || (name.indexOf("dirs") > -1)) {
                // Assume it has multiple paths

                // Loop through each of the paths, add a line break and update value
                String temp = value;
                String parsedValue = "";
                String pathSeparator = System.getProperty("path.separator");

                // Split on the path separator
                int p = temp.indexOf(pathSeparator);
                while (p > -1) {
                    parsedValue = parsedValue + htmlEscape(temp.substring(0, p)) + "<br>";
                    temp = temp.substring(p + 1);
                    p = temp.indexOf(pathSeparator);
                } // while

                parsedValue = parsedValue + htmlEscape(temp);
                value = parsedValue;

            } else {
                value = htmlEscape(value);
            } // if

            out.println("  <tr>");

            // The checkbox value is the escaped name; the browser decodes the entities, so the
            // submitted deletePropertyName equals the real property name.
            out.println("   <td align=center valign=top><input type=checkbox " +
                            "name='deletePropertyName' value='" + safeName + "'></td>");
            out.println("   <td align=left valign=top><a href='" + this.getClass().getName() + "?propertyName=" + safeName
                    + "'>" + safeName + "</a></td>");
            out.println("   <td align=left valign=top>" + value + "&nbsp;</td>");
            out.println("  </tr>");
        } // for

        // Add Delete and New buttons
        out.println("  <tr>");
        out.println("   <td align=left>");
        out.println("    <input type=Submit name=action value=Delete>");
        out.println("   </td>");
        out.println("   <td align=left> &nbsp;");
        out.println("    <input type=Submit name=action value=New>");
        out.println("   </td>");
        out.println("   <td align=left> &nbsp;</td>");
        out.println("  </tr>");

        out.println(" </table>");
        out.println("</form>");

        // Display message (if present)
        out.println("<p>");
        // Written unescaped so that the <dd> and <b> tags in the messages render.
        out.println("   <font color='red'>" + statusInfoMsg1 + "</font>");
        out.println("<br>");
        out.println("   <font color='red'>" + statusInfoMsg2 + "</font>");
        out.println("<br>");
        out.println("   <font color='red'>" + statusInfoMsg3 + "</font>");
        out.println("</body>");
        out.println("</html>");

        // Closing the stream completes the response; nothing is written after a page method
        // returns.
        out.close();

    } // method

    /**
     * When a name is given, its current system value replaces any submitted value, so the page
     * shows the live value, and an unknown name shows an empty value. With no name, both fields
     * stay empty for a new entry.
     */
    private void produceEditOnePropertyPage(HttpServletRequest req,
            HttpServletResponse res) throws IOException {

    	if (aIafUtility == null) {
    		aIafUtility = new IafUtility(req);
    	}

        ServletOutputStream out = res.getOutputStream();
        res.setContentType("text/html");

        String statusInfoMsg1 = (String) req.getAttribute("statusInfoMsg1");
        String statusInfoMsg2 = (String) req.getAttribute("statusInfoMsg2");
        String statusInfoMsg3 = (String) req.getAttribute("statusInfoMsg3");

        String propertyName = (String) req.getAttribute("propertyName");
        String propertyValue = (String) req.getAttribute("propertyValue");
        if (propertyName.length() != 0)
            propertyValue = System.getProperty(propertyName, "");

        // Produce page

        out.println("<html>");
        out.println("<head>");
        out.println(" <title>IAF System Properties Servlet</title>");
        out.println("</head>");
        out.println("");

        out.println("<body" + aIafUtility.getBodyBgcolor()
				+ " background=" + aIafUtility.getImageIafBackground() + ">");        
   
        
        out.println(" <center><h1><font"
        		+ aIafUtility.getHeadFgcolor()
				+ ">"
        		);
        out.println(" IAF System Properties Servlet");
        out.println(" </font></h1></Center>");

        out.println("<h4 align=center>"); // Warning Msg
        out.println("  <font color=red>"
                + "(Be aware that changes will be lost when the app or jvm "
                + "is restarted)</font>");
        out.println("</h4>");

        // With no action attribute, the form posts back to the page's own URL, and its Update
        // button sends action=Update to doPost.
        out.println("<form name=myForm method=post>");

        out.println(" <table width=50% align=center " +
                        "cellpadding=3 cellspacing=3 border=1>");
        out.println("  <tr>");
        out.println("   <th bgcolor=gray>Name:</th>");
        out.println("   <td>");
        // Values sit in single-quoted attributes; htmlEscape turns ' into &#39;, so a value such
        // as O'Brien cannot close the attribute early.
        out.println("    <input type=text name=propertyName value='"
                + htmlEscape(propertyName) + "'>");
        out.println("   </td>");
        out.println("  </tr>");
        out.println("  <tr>");
        out.println("   <th bgcolor=gray>Value:</th>");
        out.println("   <td>");
        out.println("    <input type=text name=propertyValue value='"
                + htmlEscape(propertyValue) + "'>");
        out.println("   </td>");
        out.println("  </tr>");
        out.println(" </table>");

        out.println(" <p>");
        out.println(" <center>");
        out.println("  <input type=Submit name=action value=Update>");
        out.println(" </center>");
        out.println("</form>");

        // Display message (if present)
        out.println("<p>");
        out.println("   <font color='red'>" + statusInfoMsg1 + "</font>");
        out.println("<br>");
        out.println("   <font color='red'>" + statusInfoMsg2 + "</font>");
        out.println("<br>");
        out.println("   <font color='red'>" + statusInfoMsg3 + "</font>");
        out.println("</body>");
        out.println("</html>");

        out.close();

    } // method

} //class
