/*
 * Renders an HTML table of live threads grouped by thread group. A radio form chooses between
 * every group from the root down, the current thread's group and its subgroups, or only threads
 * whose names start with "IAF ". GET shows the IAF view, and POST reads requestType through
 * getParameters into a request attribute that produceHtmlPage reads. produceHtmlPage picks the
 * starting group and hands it to printThreadGroup, which prints that group's own threads and then
 * recurses into its child groups. The ServletConfig saved in init lets getWebAppName read the
 * application-name attribute for IAF threads.
 */
package com.wellatec.u90.iaf.utility.secure.servlets;

import com.wellatec.u90.iaf.utility.IafUtility;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ThreadViewer extends HttpServlet {
    private static final long serialVersionUID = -4257931478560647231L;
    private IafUtility iafUtility;
    /**
     * Saved for getWebAppName, which needs the ServletContext; init must run before any request
     * for this field to be set.
     */
    private ServletConfig servletConfig;
 
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        servletConfig = config;
    }
 
    /** Handle "GET" method requests from HTTP clients.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res)
                           throws IOException
    {
        // GET ignores parameters, so a GET always shows the IAF view.
        String requestType = "IAF";   // Default's to 'IAF'
        req.setAttribute("requestType", requestType);
        produceHtmlPage(req, res);
    }
 
    /** Handle "POST" method requests from HTTP clients.
     */
    public void doPost(HttpServletRequest req, HttpServletResponse res)
                            throws IOException
    {
        // getParameters always succeeds, so the page is always rendered with some requestType.
        getParameters(req);
        produceHtmlPage(req, res);      // Displays the response to the user
    }
 
    /**
     * Get parameters.
     *
     * @param req
     * @return boolean
     */
    public boolean getParameters(HttpServletRequest req) {
        // See if there is a requestType Query Parameter
        String requestType = "IAF";         // Default's to 'IAF'
        try {
            // A missing parameter makes the indexing throw and leaves the default IAF; any other
            // value is kept as sent, so for example "foo" prints no heading and lists every thread
            // under the current group, because the non-IAF branches treat it like "this".
            requestType = (req.getParameterValues("requestType")[0]+"").trim();
        } catch(Exception e) { }
        req.setAttribute("requestType", requestType);
        return true;
    }
 
    private ThreadGroup getRootThreadGroup()
    {
        // Climbs parent links from the current thread's group; if a SecurityException stops the
        // climb, the highest group reached so far is returned.
        ThreadGroup rootThreadGroup = Thread.currentThread().getThreadGroup();
        try {
            while (rootThreadGroup.getParent() != null) {
                rootThreadGroup = rootThreadGroup.getParent();
            }
        } catch (SecurityException e) { }
        return rootThreadGroup;
    }
 
    public String getWebAppName(Thread thread)
    {
        // Returned as is when the thread belongs to another class loader or any step throws.
        String webAppName = "";
        try {
            // Only a thread launched by this web app runs with its class loader.
            if (thread.getContextClassLoader() != getClass().getClassLoader())
                return webAppName;
            // The cast yields null when the context has no such attribute.
            ServletContext servletContext = servletConfig.getServletContext();
            String applicationNameAttribute = "com.ibm.websphere.servlet.application.name";
            webAppName = (String)servletContext.getAttribute(applicationNameAttribute);
        } catch (Exception e) {
        }
        return webAppName;
    }
 
    private void produceHtmlPage(HttpServletRequest req, HttpServletResponse res)
            throws IOException
    {
        if (iafUtility == null)
            iafUtility = new IafUtility(req);
        // Set by doGet or getParameters before this method runs.
        String requestType = (String)req.getAttribute("requestType");
        ServletOutputStream out = res.getOutputStream();
        res.setContentType("text/html");
        out.println("<html>");
        out.println("<head>");
        out.println(" <title>IAF Thread Viewer</title>");
        out.println("</head>");
        out.println("");
        // Body colour, background and image paths all come from IafUtility.
        out.println("<body"+iafUtility.getBodyBgcolor()+" background="+iafUtility.getImageIafBackground()+">");
        out.println("<h1 align=center>");
        out.println("  <img align=middle src="+iafUtility.getImageSawLog()+">"); // Left image
        out.println("IAF Thread Viewer");                                       // Centered text
        out.println("  <img align=middle src="+iafUtility.getImageSawLog()+">"); // Right image
        out.println("</h1>");
        // A requestType other than all, this or IAF prints no heading but still renders the table.
        if (requestType.equalsIgnoreCase("all"))
            out.println("<center><h3>All Thread Groups</h3></center>");
        else if (requestType.equalsIgnoreCase("this"))
            out.println("<center><h3>This Thread Group</h3></center>");
        else if (requestType.equalsIgnoreCase("IAF"))
            out.println("<center><h3>Only IAF Log Threads</h3></center>");
        out.println("<center>");
        out.println("<font color=red>");
        out.println("<b>Note:</b> &nbsp;");
        out.println("<i>Web App</i> and <i>IAF Log Filenames</i> only available for <i>EMailTimer</i> and <i>RotationTimer</i> threads launched by this web app.");
        out.println("</font>");
        out.println("</center>");
        printTableHeader(out);

        ThreadGroup threadGroup = null;
        // Only "all" starts at the root; "this", "IAF" and any other value start at the current
        // thread's group, so the IAF view finds IAF threads only in that group and its
        // descendants.
        if (requestType.equalsIgnoreCase("all"))
            threadGroup = getRootThreadGroup();
        else
            threadGroup = Thread.currentThread().getThreadGroup();
        printThreadGroup(out, threadGroup, 0, requestType);
        out.println("</table>");
        out.println("");
// Selection Radio-buttons for level of threads to display
        out.println("<p>");
        out.println("<form name=aForm method=post>");
        out.println("  <table cellspacing=9 align=center>");
        out.println("   <tr>");
        // Matching uses equalsIgnoreCase, so a posted "iaf" still checks the IAF button.
        out.println("    <td><input name=requestType type=radio value=all"+
            (requestType.equalsIgnoreCase("all") ? " checked" : "")+">All thread groups</td>");
        out.println("    <td><input name=requestType type=radio value=this"+
            (requestType.equalsIgnoreCase("this") ? " checked" : "")+">This thread group</td>");
        out.println("    <td><input name=requestType type=radio value=IAF"+
            (requestType.equalsIgnoreCase("IAF") ? " checked" : "")+">IAF Log threads</td>");
        out.println("   </tr>");
        out.println("  </table>");
        out.println("  <p>");
        out.println("  <center>");
        out.println("    <input type=\'submit\' value=\'Submit\'>");
        out.println("     </center>");
        out.println("</form>");
        out.println("");
        out.println("<p>");
        out.println("<a href="+iafUtility.getDefaultLogViewerURI()+">Log Viewer</a>");
        out.println("</body>");
        out.println("</html>");
        out.close();
    }
 
    /**
     * Print table header.
     *
     * @param out
     * @exception IOException
     */
    private void printTableHeader(ServletOutputStream out)
        throws IOException
    {
        // Eight columns; every row printed by printThreadGroup has eight cells to match.
        out.println("<table border=5 cellpadding=3 cellspacing=2 align=center>");
        out.println("  <tr bgcolor=gray>");
        out.println("    <th nowrap><font color=white size=+1>Group / Thread</font></th>");
        out.println("    <th nowrap><font color=white size=+1>Priority</font></th>");
        out.println("    <th nowrap><font color=white size=+1>Type</font></th>");
        out.println("    <th nowrap><font color=white size=+1>Status</font></th>");
        out.println("    <th nowrap><font color=white size=+1>State</font></th>");
        out.println("    <th nowrap><font color=white size=+1>HashCode</font></th>");
        out.println("    <th nowrap><font color=white size=+1>Web App</font></th>");
        out.println("    <th nowrap><font color=white size=+1>IAF Log Filenames</font></th>");
        out.println("  </tr>");

    }
 
    /**
     * Print thread group.
     *
     * @param out
     * @param threadGroup
     * @param level
     * @param requestType
     * @exception IOException
     */
    private void printThreadGroup(ServletOutputStream out, ThreadGroup threadGroup,
        int level, String requestType)
        throws IOException
    {
// Print threads within this thread group (needs enumeration first)
        Thread[] threads = new Thread[threadGroup.activeCount()+5];
        // The array is over-sized by five because activeCount is only an estimate and threads may
        // start before enumerate runs; recurse is false, so only this group's direct threads are
        // listed and subgroups are left to the recursion below.
        threadGroup.enumerate(threads, false);
 
        boolean threadGroupHasBeenPrinted = false;
        // Filled slots come first, so the loop stops at the first null.
        for (int i = 0; i < threads.length && threads[i] != null; i++) {
            boolean isIafThread = false;
            // An IAF thread needs a name longer than eight characters that starts with "IAF ";
            // "IAF Timer" (nine characters) qualifies, while "IAF Log" (seven) does not.
            if (threads[i].getName().length() > 8 && threads[i].getName().substring(0, 4).equals("IAF "))
                isIafThread = true;
// Determine if this thread group should be printed
            boolean printThreadGroup = false;
            // The group row is printed at most once, just before its first printed thread, so a
            // group with no matching threads, or no threads at all, gets no row while its
            // subgroups are still visited.
            if (!threadGroupHasBeenPrinted) {
                if (requestType.equalsIgnoreCase("IAF")) {
                    if (isIafThread)
                        printThreadGroup = true;
                } else {
                    printThreadGroup = true;
                }
            }
            if (printThreadGroup) {
                threadGroupHasBeenPrinted = true;
                out.println("  <tr bgcolor=khaki>");
                out.println("    <td nowrap><b>"+threadGroup.getName()+"</b></td>");
                out.println("    <td nowrap align=center>"+threadGroup.getMaxPriority()+"</td>");
                out.println("    <td nowrap align=center><b><font color="+(threadGroup.isDaemon() ? "red" : "green")+">"+(threadGroup.isDaemon() ? "daemon" : "normal")+"</font></b></td>");
                out.println("    <td nowrap align=center><b><font color="+(threadGroup.isDestroyed() ? "red" : "green")+">"+(threadGroup.isDestroyed() ? "destroyed" : "alive")+"</font></b></td>");
                out.println("    <td nowrap>&nbsp;</td>");
                out.println("    <td nowrap>&nbsp;</td>");
                out.println("    <td nowrap>&nbsp;</td>");
                out.println("    <td nowrap>&nbsp;</td>");
                out.println("  </tr>");
            }
            boolean printThread = false;
            if (requestType.equalsIgnoreCase("IAF")) {
                if (isIafThread)
                    printThread = true;
            } else {
                printThread = true;
            }
            if (printThread) {
                out.println("  <tr>");
                String name = threads[i].getName();
                // Names holding " - IAF" are split over two lines: "IAF Rotation - IAF abc" gives
                // j = 12, so the first line is "IAF Rotation" and the blue line, from j+3, is "IAF
                // abc".
                int j = name.indexOf(" - IAF");
                if (j != -1) {
                    out.println("    <td nowrap valign=top>"+name.substring(0, j));
                    out.println("        <dd><font color=blue>"+name.substring(j+3)+"</font>");
                    out.println("    </td>");
                } else {
                    out.println("    <td nowrap valign=top>"+name+"</td>");
                }
                out.println("    <td nowrap align=center valign=top>"+threads[i].getPriority()+"</td>");
                out.println("    <td nowrap align=center valign=top><font color="+(threads[i].isDaemon() ? "red" : "green")+">"+(threads[i].isDaemon() ? "daemon" : "normal")+"</font></td>");
                out.println("    <td nowrap align=center valign=top><font color="+(threads[i].isAlive() ? "green" : "red")+">"+(threads[i].isAlive() ? "alive" : "dead")+"</font></td>");
                // This column reflects only the interrupt flag; any thread without it is shown as
                // running.
                out.println("    <td nowrap align=center valign=top><font color="+(threads[i].isInterrupted() ? "red" : "green")+">"+(threads[i].isInterrupted() ? "interrupted" : "running")+"</font></td>");
                out.println("    <td nowrap align=center valign=top><font color=>"+threads[i].hashCode()+"</font></td>");
                // The web app name is looked up only for IAF threads; getWebAppName returns an
                // empty string for threads on another class loader.
                if (isIafThread)
                    out.println("    <td nowrap valign=top>"+getWebAppName(threads[i])+"&nbsp;</td>");
                else
                    out.println("    <td nowrap valign=top>&nbsp;</td>");
                out.println("    <td nowrap valign=top>&nbsp;</td>");
                out.println("  </tr>");
            }
        }
 
// Go to all child groups of this group to print their threads
        ThreadGroup[] tgs = new ThreadGroup[threadGroup.activeGroupCount()+5];
        threadGroup.enumerate(tgs, false);
        for (int i = 0; i < tgs.length && tgs[i] != null; i++) {
            printThreadGroup(out, tgs[i], level+1, requestType);
        }
    }
}
