/*
 * Serves a one-form HTML page that passes a message and a key to Rc4Key and shows the result back
 * in the message field. doGet renders an empty form, and doPost reads the message and
 * encryptionKey parameters. The processing runs only when both are non-empty; otherwise an error
 * line appears under the form. Both handlers send any failure, including the IllegalStateException
 * thrown by buildHTML, to displayException, which writes the exception and its stack trace as the
 * response.
 */
package com.wellatec.u90.iaf.configuration.secure.servlets;

import com.wellatec.u90.iaf.configuration.Rc4Key;
import com.wellatec.u90.iaf.utility.IafUtility;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet encrypts or decrypts a string with an RC4-compatible key.
 */
public class EncryptionServlet extends HttpServlet {

    private static final long serialVersionUID = -5351729244675509113L;
    
    /**
     * Built from the first request that reaches buildHTML and kept for all later requests on this
     * servlet instance; it supplies the page colours and the background image.
     */
    private IafUtility aIafUtility;

    /**
     * Writes the whole page. initializing is true only from doGet and suppresses the missing-input
     * error, so the first view is a blank form with no complaint; message and encryptionKey are
     * echoed back into the form fields.
     */
    private void buildHTML(HttpServletRequest req, HttpServletResponse res,
            boolean initializing, String message, String encryptionKey) {


        try {

        	if (aIafUtility == null) {
        		aIafUtility = new IafUtility(req);
        	}

            res.setContentType("text/html");
            PrintWriter out = res.getWriter();

            out.println("<html>");
            out.println("<head>");
            out.println("<title>IAF RC4-Compatible Encryption Servlet</title>");
            out.println("</head>");
            out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
            out.println("<!--");
            out.println("function submit(){");
            out.println("  document.submit();");
            out.println("return true;}");
            out.println("function resetPage(){");
            out.println("  document.frmReset.submit();");
            out.println("return true;}");
            out.println("<!-- end script -->");
            out.println("</SCRIPT>");

            
            out.println("<body" + aIafUtility.getBodyBgcolor()
    				+ " background=" + aIafUtility.getImageIafBackground() + ">");            

            out.println("<center>");
            out.println("<h1>IAF RC4-Compatible Encryption Servlet</h1>");
            out.println("</center>");

            // Perform encrypt/decrypt if needed
            String encryptedMessage = message; // Assume no action at present
            // The processed text replaces the message in the form, so clicking the button again
            // runs rc4 on the previous output. When the key or message is blank, the submitted
            // message is shown back unchanged and, on a POST, the error text below is set.
            String errorMessage = "";
            
            // If message or encryptionKey is missing or empty,
            //   bypass process.
            if ((message != null) && (message.length() > 0)
                    && (encryptionKey != null) && (encryptionKey.length() > 0))
                encryptedMessage = new Rc4Key(encryptionKey).rc4(message);
            else if (initializing == false) 
                errorMessage = "A <strong>Message</strong> and a <strong>Key</strong> are needed to proceed.";

            out.println("<form name=encrypt method=post>");
            out.println("<table" + aIafUtility.getHeadBgcolor() + " align=center border=5>");
            out.println("<tr>");
            out.println("    <th>String to process:</td>");
            out.println("    <td>");
            // Quotes in the result are escaped so they cannot end the value attribute; for example
            // a"b is written as a&quot;b.
            out.println("      <input type=text name=message size=45 value=\""
                    + htmlEscape(encryptedMessage) + "\">");
            out.println("  </td>");
            out.println("<tr>");
            out.println("    <th>Encryption Key:</td>");
            out.println("    <td>");
            out.println("      <input type=text name=encryptionKey size=45 value=\""
                    + htmlEscape(encryptionKey) + "\">");
            out.println("  </td>");
            out.println("<tr>");
            out.println("    <th>&nbsp</td>");
            out.println("    <td align=center>");
            out.println("      <input type=button value=\"Process String\" onClick=\"submit()\">");
            out.println("  </td>");
            out.println("</table>");
            out.println("</form>");

            // Display error message (if present)
            out.println("<center>");
            // errorMessage holds only fixed markup or empty text, so it is written without
            // escaping.
            out.println("<font color=red>" + errorMessage + "</font>");
            out.println("</center>");
            out.println("<p>");
            out.println("<b>Note:</b> 'String to process' may or may not be encrypted.");
            out.println("<br> &nbsp; &nbsp; The servlet will make the determination.");
            out.println("</body>");
            out.println("</html>");

            out.println("</BODY></HTML>");
        } catch (Throwable t) {
            System.out.println("Error creating init page to display."
                    + t);
            // The caller shows the error page.
            throw new IllegalStateException("Error creating init page to display.", t);
        }

    } // method

    // Escapes text for safe inclusion in HTML content and attribute values
    private static String htmlEscape(String text) {
        // Null passes straight through. Every other character is copied except the five with
        // entity forms, so Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;.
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
     * Error page for the catch blocks of doGet and doPost. It prints the throwable's toString and,
     * when the throwable is not null, its stack trace into the HTML body. A failure while writing
     * is only logged to standard output, so this method does not throw.
     */
    public void displayException(Throwable throwableException,
            HttpServletResponse res) {

        try {
            // We are returning html content
            res.setContentType("text/html");

            // Now write the data to the HttpServletResponse using the
            // PrintWriter retrieved through res.getWriter
            PrintWriter out = res.getWriter();

            out.println("<HTML>");
            out.println("<HEAD><TITLE></TITLE></HEAD>");
            out.println("<BODY>");
            out
                    .println("<h3>An error has ocurred!</h3>  This demo just displays the exception and the stack trace below.");
            out.println("<h2>Exception</h2>");
            out.println(throwableException); // Go and invoke the toString()
            if (throwableException != null) {
                out.println("<h2>Stack Trace</h2>");
                throwableException.printStackTrace(out);
            }
            out.println("</BODY></HTML>");
        } catch (Throwable t) {
            System.out.println("Error creating error page for error "
                    + t);
        }

    } //end method

    public void doGet(HttpServletRequest req, HttpServletResponse res)
            throws ServletException, IOException {
        try {
            initializeServlet(req);
            // Empty message and key with initializing set to true: nothing is processed and no
            // error text is shown.
            this.buildHTML(req, res, true, "", "");
        } catch (Throwable t) {
            displayException(t, res);
        }
    }

    public void doPost(HttpServletRequest req, HttpServletResponse res)
            throws ServletException, IOException {
        try {
            // Get request properties
            String message = req.getParameter("message");
            String encryptionKey = req.getParameter("encryptionKey");
            initializeServlet(req);
            this.buildHTML(req, res, false, message, encryptionKey);
        } catch (Throwable t) {
            displayException(t, res);
        }
    }

    /*
     * @throws ServletException
     */
    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    } // end method

    public void initializeServlet(HttpServletRequest req) throws IOException {

    } // method

} //class
