package com.wellatec.u90.iaf.logviewer.secure.servlets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 *  This class handles jar files.
 *
 *
 */
public class JarProperties
{

  /**
   * Gets a vector of property filenames within the jar file listed in aLogViewerParm.
   * @param aLogViewerParm The parms required to read properties within jar files.  
   * @return A vector of filenames.
   */
  public Vector getPropertyFilenames(LogViewerParm aLogViewerParm)
  {
    // Returned as is when the jar cannot be opened, because the IOException is swallowed below;
    // callers get an empty Vector rather than an error.
    Vector filenames = new Vector();
    try
    {                               
      // Directory, platform separator and name are joined without checks, e.g. "/opt/app" and
      // "x.jar" give "/opt/app/x.jar" on Unix.
      String jarFullFilename = aLogViewerParm.getJarFileDirectory()+
          System.getProperty("file.separator")+
          aLogViewerParm.getJarFilename();
      JarFile aJarFile = new JarFile(jarFullFilename);     
      File aFile = new File(jarFullFilename);
      // Set only after the JarFile opened, so an unreadable jar leaves the previous size in place.
      aLogViewerParm.setJarFileSize(aFile.length());
      for (Enumeration e = aJarFile.entries(); e.hasMoreElements();)
      {
        JarEntry aJarEntry = (JarEntry)e.nextElement();  
        // Substring match, so "a.properties.bak" is listed too; names keep their path inside the
        // jar.
        if (aJarEntry.getName().indexOf(".properties")!=-1)
        {
          filenames.add(aJarEntry.getName());
        }
      }
      aJarFile.close();
    }
    catch (IOException e)
    {
    }
    return filenames;
  }

  /**
   * Opens a property file located in a jar file listed in aLogViewerParm.
   *
   * @param aLogViewerParm The parms to open the property file.
   * @return Whether open was successful or not.
   */
  public boolean openPropertyFile(LogViewerParm aLogViewerParm)
  {
    boolean isSuccessful = false;
    String jarFullFilename = aLogViewerParm.getJarFileDirectory()+
          System.getProperty("file.separator")+
          aLogViewerParm.getJarFilename();
    JarFile aJarFile = null;
    try
    {
      aJarFile = new JarFile(jarFullFilename);
      File aFile = new File(jarFullFilename);
      aLogViewerParm.setJarFileSize(aFile.length());
      // getJarEntry returns null for an unknown name; getSize then throws NullPointerException,
      // which the generic catch turns into a status message after closing the jar.
      JarEntry aJarEntry = aJarFile.getJarEntry(aLogViewerParm.getFilename());
      // getSize can be -1 when the jar does not record the entry size.
      aLogViewerParm.setFileSize(aJarEntry.getSize());
      // Closing the entry's stream, as closeFile does, closes the jar file too.
      final JarFile openJarFile = aJarFile;
      InputStream aInputStream = new FilterInputStream(aJarFile.getInputStream(aJarEntry))
      {
        @Override
        public void close() throws IOException
        {
          // JarFile.close also closes the entry streams it handed out, so the wrapped stream is
          // closed with it.
          openJarFile.close();
        }
      };
      // Throws UnsupportedEncodingException for an unknown charset name; that catch must stay
      // before the general Exception catch.
      InputStreamReader aInputStreamReader = new InputStreamReader(aInputStream, aLogViewerParm.getInputCharacterEncoding());
      // getEncoding reports the charset's historical name, which can differ in spelling from the
      // requested one.
      aLogViewerParm.setUsedCharacterEncoding(aInputStreamReader.getEncoding());
      // 100000 is the character buffer size.
      BufferedReader aBufferedReader = new BufferedReader(aInputStreamReader, 100000);
      // From here the caller owns these three references and must close one of them to release the
      // jar.
      aLogViewerParm.setInputStream(aInputStream);
      aLogViewerParm.setInputStreamReader(aInputStreamReader);
      aLogViewerParm.setBufferedReader(aBufferedReader);
      
      isSuccessful = true;
    }
    catch (UnsupportedEncodingException uee)
    {
     closeJarFile(aJarFile);
     aLogViewerParm.setStatusInfoMsg1("ERROR - Requested Character Encoding \'"+aLogViewerParm.getInputCharacterEncoding()+"\' is not supported.  Unable to read.");  
      return false;
    } 
    catch (Exception e)
    {
      closeJarFile(aJarFile);
      aLogViewerParm.setStatusInfoMsg1( 
          "ERROR - Jar File: "+jarFullFilename+
          " Property File: "+aLogViewerParm.getFilename()+
          " unable to open.  "+e.getMessage()+" "+e.toString());
    }
    return isSuccessful;
  }

  /**
   * Accepts null because the failure may happen before the JarFile was created; close errors are
   * ignored.
   */
  private static void closeJarFile(JarFile aJarFile)
  {
    try
    {
      if (aJarFile != null)
      {
        aJarFile.close();
      }
    }
    catch (IOException e)
    {
    }
  }
  
}
