package com.wellatec.u90.iaf.logviewer.secure.servlets;

/**
 * A log entry.
 * 
 */
public class LogEntry implements Cloneable
{
  public String aLine;               // The line when read.
  public String[] key;               // The key fields.
  public String[][] text;            // The text fields after keyed data.
  public int startAbsoluteRecordNumber;   // The starting absolute record number (line number in file) of this logFiltered entry.
  public int currAbsoluteRecordNumber;    // The current absolute record number (line number in file) of this logFiltered entry.
  public int endAbsoluteRecordNumber;     // The ending absolute record number (line number in file) of this logFiltered entry.
  public int currFilteredLogNumber;       // The current filtered log entry number.
  public int startAbsoluteRecordNumberThisLog;  // The starting absolute record number (line number in file) of this log entry.
  public String connectionId;        // The connectionId
  


  /**
   * Creates a clone of this entry.
   * @return A new clone of the entry.
   */
  @Override
public Object clone()
  {
    // Object.clone copies fields shallowly, so key, text and their elements are shared with the
    // original; changing an element in one entry changes both.
    LogEntry aLogEntry=null;
    try
    {
      // Cannot fail because the class implements Cloneable, so null is not returned in practice.
      aLogEntry = (LogEntry)super.clone();
    }
    catch(CloneNotSupportedException e) 
    {   
    }
    return aLogEntry;
  }

  
  
}
