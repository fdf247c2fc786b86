/*
 * Serves a form that looks up a JDBC DataSource by JNDI name, connects with a given user ID and
 * password, runs a given SQL query and shows the rows as an HTML table under the form. All state
 * travels in request attributes: initializeServlet seeds defaults, getParameters overwrites them
 * from the posted fields, doPost adds driver details and result HTML, and produceHtmlPage reads
 * them back to build the page. GET only shows the form with its defaults. POST runs the query, and
 * any exception from lookup through result processing becomes an escaped message and stack trace
 * in the first status slot.
 */
package com.wellatec.u90.iaf.jdbc.connection.secure.servlets;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.naming.InitialContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

public class DataSourceServlet extends HttpServlet
{
	private static final long serialVersionUID = 8807947752829329115L;

	/**
	 * Default JNDI name filled into the form's first field by initializeServlet.
	 */
	private static final String JNDI_DATASOURCE
	= "jdbc/DB239DataSource";

	/**
	 * Default query shown in the form before anything is posted.
	 */
	private static final String SQL_QUERY
	= "select * from sysibm.sysvolumes for fetch only";

	public void doGet(HttpServletRequest req, HttpServletResponse res)
	throws IOException {
		// initializeServlet has to run before produceHtmlPage, which calls length() on the three
		// status attributes and needs them set.
		initializeServlet(req, res);
		req.setAttribute("statusInfoMsg1", "Supply required form fields and click 'Submit'");
		produceHtmlPage(req, res);
	} // end doGet method

	public void doPost(HttpServletRequest req, HttpServletResponse res)
	throws IOException {
		initializeServlet(req, res);

		// On a missing field, getParameters has already set statusInfoMsg1. Fields read before the
		// missing one keep their posted values, later ones keep the defaults, and the database is
		// never touched.
		if ( ! getParameters(req)) {
			// if a problem
			produceHtmlPage(req, res);
			return;
		}

		// Declared outside the try so the finally block can close whatever was actually opened.
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			// Lookup name, user ID, password and query are read back from attributes, so they are
			// the trimmed posted values.
			DataSource dataSource = (DataSource) new InitialContext().lookup((String) req.getAttribute("jndiDataSource"));
			connection = dataSource.getConnection((String) req.getAttribute("userId"), (String) req.getAttribute("password"));
			DatabaseMetaData metaData = connection.getMetaData();
			// The driver details are only set once a connection exists, so a failed lookup or
			// login leaves both as "unknown".
			req.setAttribute("jdbcDriverName", metaData.getDriverName());
			req.setAttribute("jdbcDriverVersion", metaData.getDriverVersion());
			statement = connection.createStatement();
			resultSet = statement.executeQuery((String) req.getAttribute("sqlQuery"));
			// If processResultSet throws partway, it has set neither statusInfoMsg2 nor
			// statusInfoMsg3, so they stay empty and only the error shows.
			processResultSet(req, resultSet);
		} catch (Exception ex) {
			// Message and trace are escaped separately because the pre tags around the trace must
			// stay markup. A null message shows as "null".
			req.setAttribute("statusInfoMsg1", escapeHtml(ex.getMessage()) + "<pre>" + escapeHtml(getStackTrace(ex)) + "</pre>");
		} finally {
			// Closed in reverse order of opening, each in its own try, so a failing close doesn't
			// skip the rest. Close errors are discarded.
			try { if (resultSet != null) resultSet.close(); } catch (SQLException ex) { }
			try { if (statement != null) statement.close(); } catch (SQLException ex) { }
			try { if (connection != null) connection.close(); } catch (SQLException ex) { }
		}

		produceHtmlPage(req, res);
		return;
	} // end doPost method

	/**
	 * Resets every attribute that produceHtmlPage reads, so none of them is null when the page is
	 * built.
	 */
	public void initializeServlet(HttpServletRequest req, HttpServletResponse res)
	throws IOException {
		req.setAttribute("jndiDataSource",        JNDI_DATASOURCE                 );
		req.setAttribute("userId",                                              "");
		req.setAttribute("password",                                            "");
		req.setAttribute("sqlQuery",              SQL_QUERY                       );
		req.setAttribute("jdbcDriverName",                       "unknown"        );
		req.setAttribute("jdbcDriverVersion",                    "unknown"        );
		req.setAttribute("statusInfoMsg1",        ""                              );
		req.setAttribute("statusInfoMsg2",        ""                              );
		req.setAttribute("statusInfoMsg3",        ""                              );
	} // end initializeServlet method

	/**
	 * Reads the fields in a fixed order and stops at the first absent one, returning false. An
	 * absent field makes getParameterValues return null, and indexing it throws into the catch. A
	 * present but blank field passes as "". Every value is trimmed, the password included.
	 */
	public boolean getParameters(HttpServletRequest req) {
		try {
			req.setAttribute("jndiDataSource",      (req.getParameterValues("jndiDataSource")[0] + "").trim());
		} catch (Exception ex) {
			req.setAttribute("statusInfoMsg1",     "Severe - 'jndiDataSource' parameter not found!");
			return false;
		}

		try {
			req.setAttribute("userId",           (req.getParameterValues(       "userId")[0] + "").trim());
		} catch (Exception ex) {
			req.setAttribute("statusInfoMsg1",         "Severe - 'userId' parameter not found!");
			return false;
		}

		try {
			req.setAttribute("password",               (req.getParameterValues("password")[0] + "").trim());
		} catch (Exception ex) {
			req.setAttribute("statusInfoMsg1",     "Severe - 'password' parameter not found!");
			return false;
		}

		try {
			req.setAttribute("sqlQuery",              (req.getParameterValues("sqlQuery")[0] + "").trim());
		} catch (Exception ex) {
			req.setAttribute("statusInfoMsg1",         "Severe - 'sqlQuery' parameter not found!");
			return false;
		}

		return true;
	} // end getParameters method

	/**
	 * Builds the whole table in memory: one header row of column labels, then one row per record.
	 * Values are appended by string concatenation, so an SQL NULL appears as the text "null".
	 */
	private void processResultSet(HttpServletRequest req, ResultSet rs)
	throws SQLException {
		StringBuffer buf = new StringBuffer();

		ResultSetMetaData meta = rs.getMetaData();
		int retrievedCols = meta.getColumnCount();

		buf.append("<table border=1 cellpadding=1 cellspacing=1 align=center>\n");
		buf.append("  <tr>\n");

		// JDBC columns are numbered from 1 through getColumnCount inclusive.
		for (int j=1; j <= retrievedCols; ++j) {
			buf.append("    <th bgcolor='#dddddd'><font color=black>" + meta.getColumnLabel(j) + "</font></th>\n");
		}

		buf.append("  </tr>\n");

		// Counts rows while appending them. Three fetched rows give "rows retrieved = 3", and an
		// empty result gives a header-only table and 0.
		int retrievedRows = 0;

		while (rs.next()) {
			++retrievedRows;

			buf.append("  <tr>\n");

			for (int j=1; j <= retrievedCols; ++j) {
				buf.append("    <td><font color=black>" + rs.getString(j) + "</font></td>\n");
			}

			buf.append("  </tr>\n");
		}

		buf.append("</table>\n");

		req.setAttribute("statusInfoMsg2", "<center>rows retrieved = " + retrievedRows + "</center>");
		req.setAttribute("statusInfoMsg3", buf.toString());
	} // end processResultSet method

	// escapes a value for use inside an HTML attribute
	private static String escapeHtml(String value) {
		// "&" has to be replaced first, or the entities added by the later replacements would be
		// escaped again, e.g. "<" would turn into "&amp;lt;". A null value becomes the text
		// "null".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&#39;").replace("\"", "&quot;");
	} // end escapeHtml method

	/**
	 * Writes the whole page: date and time, the form refilled with the current attribute values so
	 * they can be edited and resubmitted, the driver table, and then each status message that
	 * isn't empty, in the order 1, 2, 3.
	 */
	private void produceHtmlPage(HttpServletRequest req, HttpServletResponse res)
	throws IOException {
		ServletOutputStream out = res.getOutputStream();
        res.setContentType("text/html");

        String time = "";
        String date = "";

        // Date and time use the default locale and time zone. If formatting fails, both stay blank
        // and the page is still written.
        try
        {
            TimeZone aDefaultTimeZone = TimeZone.getDefault();
			DateFormat aDateInstance = DateFormat.getDateInstance(DateFormat.LONG);
			aDateInstance.setTimeZone(aDefaultTimeZone);
			date = aDateInstance.format(new Date());
            DateFormat aTimeInstance = DateFormat.getTimeInstance(DateFormat.MEDIUM);
			aTimeInstance.setTimeZone(aDefaultTimeZone);
			time = aTimeInstance.format(new Date());
        } catch (Exception e) {
        }

		String statusInfoMsg1    = (String)req.getAttribute("statusInfoMsg1"   );
		String statusInfoMsg2    = (String)req.getAttribute("statusInfoMsg2"   );
		String statusInfoMsg3    = (String)req.getAttribute("statusInfoMsg3"   );

		String jndiDataSource    = (String)req.getAttribute("jndiDataSource"   );
		String userId            = (String)req.getAttribute("userId"           );
		String password          = (String)req.getAttribute("password"         );
		String sqlQuery          = (String)req.getAttribute("sqlQuery"         );

		String jdbcDriverName    = (String)req.getAttribute("jdbcDriverName"   );
		String jdbcDriverVersion = (String)req.getAttribute("jdbcDriverVersion");

		out.println("<html>");
		out.println("<head>");
		out.println(" <title>IAF JDBC DataSource Servlet</title>");
		out.println("</head>");
		out.println("");
		out.println("<body background='../iaf/IafBackground.gif'>");
		out.println("  <center><h1>IAF JDBC DataSource Servlet</h1></center>");
        out.println("  <table border=0 cellpadding=3 cellspacing=3 width=100%>");
        out.println("    <tr>");
        out.println("      <td align=left  nowrap><b>Date:</b> " + date + "</td>");
        out.println("      <td align=right nowrap><b>Time:</b> " + time + "</td>");
        out.println("    </tr>");
        out.println("</table>");
		out.println("  <form name=myForm method=post>");
		out.println("  <table border=5 cellpadding=3 cellspacing=3>");
		out.println("    <tr>");
		out.println("      <th align=right nowrap bgcolor=#dddddd>JNDI DataSource:</th>");
		// Escaping keeps a quote in the value from ending the single-quoted attribute. For
		// example, a value O'Brien is written as O&#39;Brien.
		out.println("      <td><input type=text size=60 name='jndiDataSource' value='" + escapeHtml(jndiDataSource) + "'></td>");
		out.println("    </tr>");
		out.println("    <tr>");
		out.println("      <th align=right nowrap bgcolor=#dddddd>UserID:</th>");
		out.println("      <td><input type=text size=7  name='userId'         value='" + escapeHtml(userId)         + "'><td>");
		out.println("    </tr>");
		out.println("    <tr>");
		out.println("      <th align=right nowrap bgcolor=#dddddd>Password:</th>");
		out.println("      <td><input type='password' size=8  name='password'       value='" + escapeHtml(password)       + "'><td>");
		out.println("    </tr>");
		out.println("    <tr>");
		out.println("      <th align=right nowrap bgcolor=#dddddd>SQL Query:</th>");
		out.println("      <td><input type=text size=100 name='sqlQuery'        value='" + escapeHtml(sqlQuery)       + "'></td>");
		out.println("    </tr>");
		out.println("</table>");
		out.println("<p>");
		out.println("<center>");
		out.println("  <input type=submit value=Submit>");
		out.println("</center>");
		out.println("<p>");
		out.println("<table cellpadding=2 cellspacing=2 border=2 align=center>");
		out.println("  <tr bgcolor='#dddddd'>");
		out.println("    <th><font color=black>Property Name</font></th>");
		out.println("    <th><font color=black>Property Value</font></th>");
		out.println("  </tr>");
		out.println("  <tr>");
		out.println("    <th align=right>JDBC Driver Name:</th>");
		out.println("    <td align=left>" + jdbcDriverName     + "</td>");
		out.println("  </tr>");
		out.println("  <tr>");
		out.println("    <th align=right>JDBC Driver Version:</th>");
		out.println("    <td align=left>" + jdbcDriverVersion  + "</td>");
		out.println("  </tr>");
		out.println("</table>");
		// Status messages are printed as is, because they carry their own markup: pre tags for a
		// trace, center tags for the row count and the result table.
		if (statusInfoMsg1.length() > 0) {
			out.println("<p>");
			out.println("<font color=red><b>" + statusInfoMsg1 + "</b></font>");
		}
		if (statusInfoMsg2.length() > 0) {
			out.println("<p>");
			out.println(statusInfoMsg2);
		}
		if (statusInfoMsg3.length() > 0) {
			out.println("<p>");
			out.println(statusInfoMsg3);
		}
		out.println("</body>");
		out.println("</html>");
		// Closing the stream ends the response, so nothing can be written after this method
		// returns.
		out.close();
	} // end produceHtmlPage method

	/**
	 * Prints the trace into an in-memory writer and trims the trailing line break. Any Throwable
	 * raised while doing so gives "".
	 */
	public static String getStackTrace(Throwable t) {
		try {
			CharArrayWriter buf = new CharArrayWriter();
			t.printStackTrace(new PrintWriter(buf));
			return buf.toString().trim();
		} catch (Throwable e) {
			return "";
		}
	} // end getStackTrace method

} // end DataSourceServlet class
