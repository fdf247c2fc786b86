<%@ page contentType="text/html;charset=UTF-8" import="java.util.List, java.net.URLEncoder, com.wellatec.dsfj.utility.virtualdoc.VirtualDoc, org.springframework.web.util.HtmlUtils" %>
<%
    String currentAbsolutePath = (String) request.getAttribute("currentAbsolutePath");
    String parentPath = (String) request.getAttribute("parentPath");
    String warningMessage = (String) request.getAttribute("warningMessage");
    List<VirtualDoc> virtualDocList = (List<VirtualDoc>) request.getAttribute("virtualDocList");
    String path = HtmlUtils.htmlEscape(currentAbsolutePath);
%>
<html>
<head><title>Virtual Doc Directory</title></head>
<body>
<h2>Virtual Doc Directory</h2>
<p>Folder: <b><%= path %></b></p>
<% if (warningMessage != null) { %>
<p><font color=red><%= HtmlUtils.htmlEscape(warningMessage) %></font></p>
<% } %>
<% if (Boolean.TRUE.equals(request.getAttribute("showParentLink"))) { %>
<p><a href="VirtualDocDirectory?userAction=browse&amp;directoryName=..&amp;absolutePath=<%= URLEncoder.encode(parentPath, "UTF-8") %>">Up to parent folder</a></p>
<% } %>
<form method=post action="VirtualDocDirectory">
<input type=hidden name=absolutePath value="<%= path %>">
<table border=1 cellpadding=3>
<tr><th>&nbsp;</th><th>Name</th><th>Size</th></tr>
<% for (VirtualDoc doc : virtualDocList) { String name = HtmlUtils.htmlEscape(doc.getName()); %>
<tr>
  <td><input type=checkbox name=selectedFiles value="<%= name %>"></td>
  <% if (doc.isDirectory()) { %>
  <td><a href="VirtualDocDirectory?userAction=browse&amp;absolutePath=<%= URLEncoder.encode(currentAbsolutePath, "UTF-8") %>&amp;directoryName=<%= URLEncoder.encode(doc.getName(), "UTF-8") %>"><%= name %>/</a></td>
  <td><%= doc.getSize() %> entries</td>
  <% } else { %>
  <td><%= name %></td>
  <td><%= doc.getSize() %> bytes</td>
  <% } %>
</tr>
<% } %>
</table>
<p>
<button type=submit name=userAction value=download>Download selected as zip</button>
<button type=submit name=userAction value=delete>Delete selected</button>
</p>
</form>
<form method=post action="VirtualDocDirectory">
<input type=hidden name=absolutePath value="<%= path %>">
<input type=hidden name=userAction value=create>
New folder: <input type=text name=directoryName> <input type=submit value="Create">
</form>
<form method=post action="VirtualDocDirectory" enctype="multipart/form-data">
<input type=hidden name=absolutePath value="<%= path %>">
<input type=hidden name=userAction value=upload>
Upload: <input type=file name=uploadFile> <input type=submit value="Upload">
</form>
</body>
</html>
