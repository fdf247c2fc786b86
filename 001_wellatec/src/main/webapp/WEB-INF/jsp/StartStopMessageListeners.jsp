<%@ page contentType="text/html;charset=UTF-8" import="java.util.Map, org.springframework.web.util.HtmlUtils" %>
<%
    Map<String, Boolean> statuses = (Map<String, Boolean>) request.getAttribute("messageListenerStatusesMap");
%>
<html>
<head><title>Message Listeners</title></head>
<body>
<h2>Message Listeners</h2>
<table border=1 cellpadding=3>
<tr><th>Name</th><th>Status</th><th>Action</th></tr>
<% for (Map.Entry<String, Boolean> listener : statuses.entrySet()) { String name = HtmlUtils.htmlEscape(listener.getKey()); boolean running = listener.getValue(); %>
<tr>
  <td><%= name %></td>
  <td><%= running ? "Running" : "Stopped" %></td>
  <td>
    <form method=post action="startStopMessageListeners">
      <input type=hidden name=messageListenerName value="<%= name %>">
      <input type=submit name=userAction value="<%= running ? "Stop" : "Start" %>">
    </form>
  </td>
</tr>
<% } %>
</table>
</body>
</html>
