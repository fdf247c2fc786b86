package com.wellatec.u90.iaf.logviewer.secure.servlets;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Implements a filename filter used to get the follwing types of filenames:<br>
 * &nbsp;&nbsp;&nbsp; *.*<br>
 * &nbsp;&nbsp;&nbsp; *.log<br>
 * &nbsp;&nbsp;&nbsp; http*.log<br>
 * &nbsp;&nbsp;&nbsp; F:\LOGS\http*.log<br>
 * &nbsp;&nbsp;&nbsp; http*.*<br>
 * &nbsp;&nbsp;&nbsp; *.prt<br>
 *
 * In some cases the mask can be any form of a file directory filter mask.
 *
 *
 */
public class LogViewerFilenameFilter implements FilenameFilter
{
  private String fullMask="";  // Filename mask --> "*.*", "*.log", "http*.log", "F:\LOGS\http*.log"
  private String directoryMask="";  // The directory component of fullMask.  Defaults to "./" when fullMask has none.
  private String fullFilenameMask="";
  private String filenameMask="";
  private String extensionMask="";

  /**Constructor
   * Initializes the object by setting the private fields.
   * @see #getFullMask
   * @see #getDirectoryMask
   * @see #getFullFilenameMask
   * @see #getFilenameMask
   * @see #getExtensionMask
   */
  public LogViewerFilenameFilter(String fullMask)
  {
    // fullMask must not be null; lastIndexOf would throw.
    this.fullMask = fullMask;
    // The later of '/' and '\' is the split point, so both separators work. Example:
    // "F:\LOGS\http*.log" gives directoryMask "F:\LOGS\" with the separator kept, and
    // fullFilenameMask "http*.log".
    int slashIndex = fullMask.lastIndexOf("/");
    int backslashIndex = fullMask.lastIndexOf("\\");
    int separatorIndex;
    if (slashIndex>backslashIndex)
    {
      separatorIndex = slashIndex;
    }
    else
    {
      separatorIndex = backslashIndex;
    }

    if (separatorIndex > -1)
    {
      directoryMask = fullMask.substring(0, separatorIndex+1);
      fullFilenameMask = fullMask.substring(separatorIndex+1);
    }
    else
    {
      fullFilenameMask = fullMask;
    }

    // A mask with no directory part, such as "*.log", lands here.
    if (directoryMask == null ||
        directoryMask.trim().length() == 0)
    {
      directoryMask = "./";
    }

    // Split at the first dot: "http*.log" gives "http*" and "log"; "a.b.c" gives "a" and "b.c".
    // With no dot the extension mask is empty and matches only names whose extension is empty.
    if (fullFilenameMask.indexOf(".") != -1)
    {
      filenameMask = fullFilenameMask.substring(0, fullFilenameMask.indexOf("."));
      extensionMask = fullFilenameMask.substring(fullFilenameMask.indexOf(".")+1);
    }
    else
    {
      filenameMask = fullFilenameMask;
      extensionMask = "";
    }
  }
  /**
   * Accepts a filename if it is of the file type (or filename) of interest for this filter.
   */
  @Override
public boolean accept(File dir, String fullFilename)
  {
    // dir is ignored; only the name is tested. The name splits at its first dot and the extension
    // stops at the next one: "http.log.1" gives "http" and "log". So an extension mask containing
    // a dot matches only through "*".
    String filename;
    String extension;
    if (fullFilename.indexOf(".") != -1)
    {
      filename = fullFilename.substring(0, fullFilename.indexOf("."));
      extension = fullFilename.substring(fullFilename.indexOf(".")+1);
      if (extension.indexOf(".") != -1)
      {
        extension = extension.substring(0, extension.indexOf("."));
      }
    }
    else
    {
      filename = fullFilename;
      extension = "";
    }
    // Comparisons ignore case. "*" is a wildcard only as the whole filename mask, the whole
    // extension mask, or the last character of the filename mask; anywhere else it is compared as
    // a plain character.
    if (this.filenameMask.equals("*"))
    {
      if (this.extensionMask.equals("*"))
      {
        return true;
      }
      if (this.extensionMask.equalsIgnoreCase(extension))
      {
        return true;
      }
    }
    else if (this.filenameMask.equalsIgnoreCase(filename))
    {
      if (this.extensionMask.equals("*"))
      {
        return true;
      }
      if (this.extensionMask.equalsIgnoreCase(extension))
      {
        return true;
      }
    }
    // A trailing "*" is a prefix match: "http*" accepts "http" and "httpd". A lone "*" was handled
    // above, hence the length greater than 1.
    if (this.filenameMask.length() > 1 &&
        this.filenameMask.substring(this.filenameMask.length()-1).equals("*"))
    {
      String prefixFilenameMask = this.filenameMask.substring(0, this.filenameMask.length()-1);
      if (filename.length() >= prefixFilenameMask.length() &&
          prefixFilenameMask.equalsIgnoreCase(filename.substring(0, prefixFilenameMask.length())))
      {
        if (this.extensionMask.equals("*"))
        {
          return true;
        }
        if (this.extensionMask.equalsIgnoreCase(extension))
        {
          return true;
        }
      }
    }
    return false;
  }



/**Returns the directoryMask field.  This is the directory component of fullMask.
 * @return the directoryMask field.
 */
public String getDirectoryMask()
{
  return directoryMask;
}



/**
 * @return the extensionMask field.
 */
public String getExtensionMask()
{
  return extensionMask;
}



/**
 * @return the filenameMask field.
 */
public String getFilenameMask()
{
  return filenameMask;
}



/**
 * @return the fullFilenameMask field.
 */
public String getFullFilenameMask()
{
  return fullFilenameMask;
}



/**
 * @return the fullMask field.
 */
public String getFullMask()
{
  return fullMask;
}


}
