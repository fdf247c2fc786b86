package com.wellatec.u90.iaf.configuration;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Static helpers that locate log and config directories from the IafMOD and IafConfigSuffix system
 * properties and from class loader resources. Most methods lock on the class object.
 * IsConfigurationDebugEnabled and PrintDebugMessage do not.
 */
public class ConfigurationPropertiesHelper {

    // ===============================================
    // ==========      STATIC VARIABLES       ==========
    // ===============================================

    // Static directory names to look for
    private static final String LOGS_DIR_NAME = "logs";
    private static final String CONFIG_DIR_NAME = "config";

    // Filename to enable debugging
    // This is a filename that needs to be found on the classpath of the service
    private static final String CONFIGURATION_DEBUG_FILENAME = "config/configuration.debug";
    /**
     * Decided once for the whole JVM, by the class loader passed on the first call.
     */
    private static boolean CONFIGURATION_DEBUG_ENABLED = false;
    private static boolean CONFIGURATION_DEBUG_CHECKED = false;

    // System property names to check
    private static String IAF_CONFIG_SUFFIX = "IafConfigSuffix"; // System Property keyword to identify an Iaf Configuration Property
    private static String IAF_MOD = "IafMOD";             // System Property keyword for Iaf Logs

    // ===============================================
    // ==========     BEGIN: constructors     ==========
    // ===============================================

    // Default constructor
    ConfigurationPropertiesHelper() {
    } // end default constructor

    // ===============================================
    // ==========       END:  constructors    ==========
    // ===============================================

    public synchronized static String GetHostName() {
        // An empty string is returned when the local host name cannot be resolved.
        String hostName = "";
        try {
            InetAddress aInetAddress = InetAddress.getLocalHost();
            hostName = aInetAddress.getHostName();
        } catch (Exception e) {
        }
        return hostName;
    }

    public synchronized static String GetIafConfigSuffix() {
        String IafConfigSuffix = "";
        try {
            IafConfigSuffix = System.getProperty(IAF_CONFIG_SUFFIX, "").trim();
        } catch (Exception e) {
        }
        return IafConfigSuffix;
    }

    public synchronized static String GetIafMOD() {

        // NOTE: do NOT output any messages to stdout or stderr within this method.

        // Get the string from the System Property
        String IafMOD = System.getProperty(IAF_MOD, "").trim();

        // The early return for an empty value guarantees a length of at least 1. A value without
        // any slash then gives p = -1, which can never equal the last index.
        if (IafMOD.length() == 0)
            return IafMOD;

        // In case the user supplied an ending slash, remove it now
        int p1 = IafMOD.lastIndexOf("/");
        int p2 = IafMOD.lastIndexOf("\\");
        int p;
        // The later of the two separators wins, so one trailing "/" or "\" is stripped. Example:
        // "C:\iaf\" becomes "C:\iaf".
        if (p1 > p2)
            p = p1;
        else
            p = p2;
        if (p == IafMOD.length() - 1) {
            IafMOD = IafMOD.substring(0, p);
        }

        String aPath = null;
        try {
            aPath = new File(IafMOD).getCanonicalPath();
        } catch (java.io.IOException e) {
            // Falls back to the absolute path when canonical resolution fails.
            aPath = new File(IafMOD).getAbsolutePath();
        }
        IafMOD = aPath;

        return IafMOD;

    } // end GetIafMOD()

    // Method to output a string if configuration debugging is enabled
    protected static void PrintDebugMessage(String msg, ClassLoader loader) {

        if (IsConfigurationDebugEnabled(loader)) {
            System.out.println("IAF ConfigurationPropertiesHelper: " + msg);
        }

        return;

    } // end PrintDebugMessage()

    // Returns true if the 'debug' flag file is found on the classpath
    public static boolean IsConfigurationDebugEnabled(ClassLoader loader) {
        try {

            if (!CONFIGURATION_DEBUG_CHECKED) {
                // The flag is set before the lookup, so a failing lookup is not retried and
                // debugging stays off.
                CONFIGURATION_DEBUG_CHECKED = true;

                // See if the 'debug' flag file can be found on the classpath
                URL aURL = loader.getResource(CONFIGURATION_DEBUG_FILENAME);

                if (aURL == null) {
                    CONFIGURATION_DEBUG_ENABLED = false;
                } else {
                    CONFIGURATION_DEBUG_ENABLED = true;
                    File aFile = new File(aURL.getFile());
                    String path = null;
                    path = URLDecoder.decode(aFile.getAbsolutePath(), "UTF-8");
                    System.out.println("IAF ConfigurationPropertiesHelper: debug is enabled (" + path + ")");
                }
            }
        } catch (Exception e) {
            if (CONFIGURATION_DEBUG_ENABLED) {
                System.out.println("IAF ConfigurationPropertiesHelper: Exception determining if debug enabled./n"
                        + e.getMessage() + "/n" + e.toString());
            }
        }

        return CONFIGURATION_DEBUG_ENABLED;

    } // end IsConfigurationDebugEnabled()

    // Returns a Vector containing the full path directory names found in the ClassLoader
    public synchronized static Vector GetClasspathDirectories(ClassLoader loader) {
        PrintDebugMessage("GetClasspathDirectories():", loader);
        String path = "";

        Vector classpathDirectories = new Vector();

        try {
            // Get all resources in the classLoader classpath, containing '.'
            Enumeration e = loader.getResources(".");

            PrintDebugMessage(" ClassLoader classpath directories:", loader);

            if (!e.hasMoreElements()) {
                PrintDebugMessage("    (none found)", loader);
            }

            while (e.hasMoreElements()) {
                URL aURL = (URL) e.nextElement();
                if (aURL != null) {
                    File aFile = null;
                    try {
                        // getAbsolutePath prefixes relative URL text with the working directory,
                        // and the decode turns "%20" and similar escapes back into characters.
                        aFile = new File(aURL.getFile());
                        path = URLDecoder.decode(aFile.getAbsolutePath(), "UTF-8");
                        // Example: "/app/classes/." becomes "/app/classes". A path shorter than
                        // two characters throws here, and the inner catch drops that entry.
                        if (path.substring(path.length() - 2, path.length()).equals("/."))
                            path = path.substring(0, path.length() - 2);
                        if (path.substring(path.length() - 2, path.length()).equals("\\."))
                            path = path.substring(0, path.length() - 2);

                        PrintDebugMessage("    " + path, loader);
                        classpathDirectories.addElement(path);
                    } // end inner try to open File
                    catch (Exception e2) {
                    }
                } // end if aURL
            } // end while
        } // end outer try to create classpathDirectories
        catch (Exception e) {
        }

        return classpathDirectories;
    }

    // Returns a Vector containing the full path jar/zip names found in the ClassLoader
    public synchronized static Vector GetClasspathJars(ClassLoader loader) {
        PrintDebugMessage("GetClasspathJars():", loader);
        String path = "";

        Vector classpathJars = new Vector();

        try {

            // Get all resources in the classLoader classpath, containing a 'jar/zip'
            String resourceName = "META-INF/MANIFEST.MF";
            // Each jar or zip on the classpath usually holds one manifest, so each hit points
            // inside one archive.
            Enumeration e = loader.getResources(resourceName);

            PrintDebugMessage(" ClassLoader classpath jars:   (containing: " + resourceName + ")", loader);

            if (!e.hasMoreElements())
                PrintDebugMessage("    (none found)", loader);

            while (e.hasMoreElements()) {
                URL aURL = (URL) e.nextElement();
                if (aURL != null) {
                    File aFile = null;
                    try {
                        aFile = new File(aURL.getFile());
                        path = URLDecoder.decode(aFile.getAbsolutePath(), "UTF-8");

                        // If the /file:\\ is still present at this point, remove it
                        int p = path.indexOf("file:\\");
                        // "file:\" is six characters and is removed whole. "file:/" keeps its
                        // slash. Example: on Unix, "file:/home/lib/a.jar!/META-INF/MANIFEST.MF"
                        // arrives behind the working directory, which this removes, leaving
                        // "/home/lib/a.jar!/...".
                        if (p != -1 && path.length() > p + 5)
                            path = path.substring(p + 6);
                        else {
                            // If the file: is still present at this point, remove it
                            p = path.indexOf("file:/");
                            if (p != -1 && path.length() > p + 4)
                                path = path.substring(p + 5);
                        }

                        // Eliminate the '/' from the beginning of the path, if it precedes a drive letter
                        p = path.indexOf("/");
                        if (p == -1)
                            p = path.indexOf("\\");

                        if (p == 0) {
                            p = path.indexOf(":");
                            // Only a leading slash followed by a drive letter is removed.
                            // "/C:/lib" becomes "C:/lib", and "/home/lib" is left as it is.
                            if (p == 2)
                                path = path.substring(1);
                        }

                        // Remove the resource name from the file path, leaving the jar path name.

                        p = path.toLowerCase().indexOf(".jar");
                        if (p == -1)
                            p = path.toLowerCase().indexOf(".zip");

                        if (p != -1) {
                            // Cuts after the first ".jar", or else ".zip", so
                            // "/home/lib/a.jar!/META-INF/MANIFEST.MF" becomes "/home/lib/a.jar".
                            // Manifests found in plain directories match neither suffix and are
                            // skipped.
                            path = path.substring(0, p + 4);
                            PrintDebugMessage("    " + path, loader);
                            classpathJars.addElement(path);
                        } // end if
                    } // end inner try to open File
                    catch (Exception e2) {
                    }
                } // end if aURL
            } // end while
        } // end outer try to create classpathJars
        catch (Exception e) {
        }

        return classpathJars;
    }

    // ********************************************************************

    // Returns a Vector containing the full path 'config' directory names found in the ClassLoader
    public synchronized static Vector GetAllConfigDirectories(ClassLoader loader) {
        PrintDebugMessage("GetAllConfigDirectories():", loader);
        String path = "";

        Vector configDirectories = new Vector();

        try {
            // Get all resources in the classLoader classpath, ending in 'config/.'
            String resourceName = CONFIG_DIR_NAME + "/.";
            Enumeration e = loader.getResources(resourceName);
            PrintDebugMessage(" ClassLoader classpath 'config' directories:  (containing " + resourceName + ")",
                    loader);

            if (!e.hasMoreElements()) {
                PrintDebugMessage("    (none found)", loader);
            }

            // If nothing is returned with the trailing '/.', try
            // the resource name without it
            if (!e.hasMoreElements()) {
                // Get all resources in the classLoader classpath, ending in 'config'
                resourceName = CONFIG_DIR_NAME;
                e = loader.getResources(resourceName);
                PrintDebugMessage(" ClassLoader classpath 'config' directories:  (containing " + resourceName + ")",
                        loader);

                if (!e.hasMoreElements()) {
                    PrintDebugMessage("    (none found)", loader);
                }
            }

            while (e.hasMoreElements()) {
                URL aURL = (URL) e.nextElement();
                if (aURL != null) {
                    File aFile = null;
                    try {
                        aFile = new File(aURL.getFile());
                        path = URLDecoder.decode(aFile.getAbsolutePath(), "UTF-8");

                        if (path.substring(path.length() - 2, path.length()).equals("/."))
                            path = path.substring(0, path.length() - 2);
                        if (path.substring(path.length() - 2, path.length()).equals("\\."))
                            path = path.substring(0, path.length() - 2);

                        // Prevent use if the directory found is part of a .jar file
                        if (path.indexOf(".jar!") != -1) {
                            PrintDebugMessage("    " + path + " - '.jar!' not added to directory array", loader);
                        } else {
                            PrintDebugMessage("    " + path, loader);
                            configDirectories.addElement(path);
                        }

                    } // end inner try to open File
                    catch (Exception e2) {
                    }
                } // end if aUrl
            } // end while
        } // end outer try to create configDirectories
        catch (Exception e) {
        }

        return configDirectories;
    }

    // ********************************************************************

    // Converts string to reliable file system fullpath filename
    // REQUIRES that the file be found on a file system, so must not call in a jar!
    protected synchronized static String ExtractFullPathFilename(String tmpFullPathFilename) {

        try {
            // Strip off any path info after ".jar"
            int p = tmpFullPathFilename.indexOf(".jar");
            if (p == -1)
                p = tmpFullPathFilename.indexOf(".zip");
            if (p != -1) {
                // Example: "file:/C:/cfg/app.jar!/config/x.properties" becomes
                // "file:/C:/cfg/app.jar", then "/C:/cfg/app.jar", then "C:/cfg/app.jar".
                tmpFullPathFilename = tmpFullPathFilename.substring(0, p + 4);
            }

            // Assure 'file:' isn't present
            p = tmpFullPathFilename.indexOf("file:");
            if (p != -1 && tmpFullPathFilename.length() > p + 5)
                tmpFullPathFilename = tmpFullPathFilename.substring(p + 5);

            // Remove the beginning '/' if it precedes a drive letter
            p = tmpFullPathFilename.indexOf("/");
            if (p == -1)
                p = tmpFullPathFilename.indexOf("\\");

            if (p == 0) {
                p = tmpFullPathFilename.indexOf(":");
                if (p == 2)
                    tmpFullPathFilename = tmpFullPathFilename.substring(1);
            }

            String fullPathFilename = tmpFullPathFilename;

            File aFile = null;
            try {
                // Get decoded absolute path
                aFile = new File(fullPathFilename);
                fullPathFilename = URLDecoder.decode(aFile.getAbsolutePath(), "UTF-8");

                // Test for success
                aFile = new File(fullPathFilename);
                if (!aFile.exists()) {
                    // Thrown when decoding succeeded but nothing exists at the resulting path.
                    throw new RuntimeException(
                            "Error determining 'full path filename'.  URL found, but unable to determine file system path of "
                                    + fullPathFilename);
                }
            } // end try to construct File
            catch (RuntimeException ex1) {
                // RuntimeExceptions pass through unwrapped here. The outer catch still wraps every
                // failure, so callers always receive the "URL not found" exception with the
                // specific one as its cause.
                throw ex1;
            } catch (Exception ex2) {
                throw new RuntimeException(
                        "Error determining 'full path filename'. URL found, but exception occured when determining file system path.",
                        ex2);
            }

            return fullPathFilename;
        } catch (Exception ex2) {
            throw new RuntimeException("Error determining 'full path filename' URL not found.", ex2);
        }

    } // end ExtractFullPathFilename()

    // Method determines full path from full path filename
    protected synchronized static String DetermineFullPath(String fullPathFilename, String fullDirFilename,
            String fullFilename) {
        // Figure out where the directory and filename occur
        int p = fullPathFilename.lastIndexOf(fullDirFilename);
        if (p == -1) {
            // Retries the match with a backslash between "config" and the file name.
            p = fullPathFilename.lastIndexOf(CONFIG_DIR_NAME + "\\" + fullFilename);
        }
        if (p == -1) {
            // See if it's a resource within a jar or zip
            p = fullPathFilename.lastIndexOf(".jar");
            if (p == -1) {
                p = fullPathFilename.lastIndexOf(".zip");
            }
            if (p != -1) {
                p = fullPathFilename.lastIndexOf("/");
                if (p == -1) {
                    p = fullPathFilename.lastIndexOf("\\");
                }
                if (p != -1) {
                    // For a jar or zip match, p points just past the last slash. So "C:/lib/a.jar"
                    // gives "C:/lib".
                    p++; // Expand one to include the last slash
                }
            }
        }

        if (p == -1) {
            throw new RuntimeException("Error determining 'full path'.  '" + fullDirFilename + "' not found in '"
                    + fullPathFilename + "'");
        }

        // p - 1 drops the separator before the match. A match at index 0 gives -1 here and throws
        // StringIndexOutOfBoundsException.
        return fullPathFilename.substring(0, p - 1);
    }

    // ********************************************************************
    // Return the directory where logs can be placed

    public synchronized static String DetermineLogFullPath(String applicationDirectory) {

        // Get the IafMOD System Property path
        String IafMOD = GetIafMOD();

        if (IafMOD.length() == 0)
            throw new RuntimeException("System Property '" + IAF_MOD + "' not found or is invalid");

        // Make sure that there is a directory at the supplied path
        File aFile = new File(IafMOD);
        if (aFile.exists() && !aFile.isDirectory())
            throw new RuntimeException(
                    "System Property '" + IAF_MOD + "' ' = " + IafMOD + "'. File exists, but is not a directory.");

        // Only the IafMOD directory is created. The logs directory below it is not.
        if (!aFile.exists()) {
            if (!aFile.mkdirs())
                throw new RuntimeException("System Property '" + IAF_MOD + "' ' = " + IafMOD
                        + "'. Unable to create supplied directory structure.");
        }

        String logsFullPath = null;  // Default path to return
        // If the application directory was passed as blank,
        // just report the 'logs' directory path
        if (applicationDirectory.length() == 0)
            logsFullPath = IafMOD + System.getProperty("file.separator") + LOGS_DIR_NAME;
        else
            logsFullPath = IafMOD + System.getProperty("file.separator") + LOGS_DIR_NAME + System.getProperty("file.separator")
                    + applicationDirectory;

        return (logsFullPath);

    } // end DetermineLogFullPath()

    // ***********************************************************************************
    // ***********************************************************************************

    // This method returns a Vector with the names of the ClassLoaders in the current hierarchy
    public synchronized static Vector GetClassLoaderHierarchy(ClassLoader aClassLoader) {

        // Vector to return the 'classLoader' classnames
        Vector classLoaders = new Vector();

        int i = 0;
        // Stops after ten loaders, or at the bootstrap loader, which is represented by null.
        while (aClassLoader != null && i < 10) {
            // Add to the classLoader vector
            classLoaders.addElement(aClassLoader.toString());

            // Bump count and go for the parent of the classLoader
            i++;
            try {
                aClassLoader = aClassLoader.getParent();
            } catch (java.lang.SecurityException e) {
                break; // the parent cannot be read
            }
        }

        return (classLoaders);

    } // end GetClassLoaderHierarchy

    // This method returns the path of the current default directory (if it can be determined)
    public synchronized static String GetDefaultDirectory() {

        // The placeholder contains HTML markup, so it reads correctly only when shown in a web
        // page.
        String defaultDirectory = "<i>Unable to determine</i>";

        File aFile = new File(".");
        if (aFile.exists()) {
            try {
                defaultDirectory = aFile.getCanonicalPath();
            } catch (java.io.IOException e1) {
                try {
                    defaultDirectory = aFile.getAbsolutePath();
                } catch (Exception e) {
                }
            }
        }

        return defaultDirectory;

    } // end GetDefaultDirectory()

    // ***********************************************************************************
    // This method returns an array that contains all possible directory names
    // that the IafLog may potentially be serviced from, in the desired order.
    // This data is used for diagnostic information purposes and does not evaluate
    // the directories for the presence of a IafLogPropertiesManager
    public synchronized static String[][] GetLogDirectoriesToService(String applicationDirectory) {

        // Get the 'IafMOD' System Property based log directory
        // This value will already include the 'logs' portion of the directory name
        String IafLogDirectory = DetermineLogFullPath(applicationDirectory);

        int i = 2;

        // Allocate and load the return array
        String[][] directories = new String[i][0];
        for (int j = 0; j < i; j++) {
            directories[j] = new String[2];
        }

        // 1st preferred path is the 'logs' directory in the parent of the default directory
        directories[0][0] = CalcAbsolutePath(".." + System.getProperty("file.separator") + LOGS_DIR_NAME)
                + System.getProperty("file.separator");
        directories[0][1] = "via Default Directory";

        // 2nd preffered is the generic IAF Log directory as specified by 'IafMOD' System Property
        if (i > 1) {
            directories[1][0] = IafLogDirectory + System.getProperty("file.separator");
            directories[1][1] = "via 'IafMOD' property";
        }

        return (directories);

    } // end GetLogDirectoriesToService()

    // ***********************************************************************************
    // This method returns an array that contains all possible 'config' directory names
    // that the IafLog may potentially be serviced from, in the desired order.
    // This data is used for diagnostic information purposes and does not evaluate
    // the directories for the presence of a IafLogPropertiesManager
    public synchronized static String[][] GetConfigDirectoriesToService(ClassLoader loader) {

        // Get the 'config' directories found on the classpath
        Vector IafConfigDirectories = GetAllConfigDirectories(loader);

        String dir;
        Enumeration en;
        // One row for the working directory, plus one for each config directory found on the
        // classpath.
        int i = IafConfigDirectories.size() + 1;
        // Allocate and load the return array
        String[][] directories = new String[i][0];
        for (int j = 0; j < i; j++) {
            directories[j] = new String[2];
        }

        // 1st preferred path is default directory
        directories[0][0] = CalcAbsolutePath(".") + System.getProperty("file.separator");
        directories[0][1] = "is Default Directory";

        // The rest are the 'config' directories found on the classpath
        en = IafConfigDirectories.elements();
        i = 1;
        while (en.hasMoreElements()) {
            dir = (String) en.nextElement();
            directories[i][0] = dir + System.getProperty("file.separator");
            directories[i][1] = "via IAF config Directory";
            i++;
        }

        return (directories);

    } // end GetConfigDirectoriesToService()

    // ***********************************************************************************
    // **************     Utility methods    **************
    // ***********************************************************************************

    private static String CalcAbsolutePath(String aDir) {

        String aPath = null;

        try {
            aPath = new File(aDir).getCanonicalPath();
        } catch (java.io.IOException e) {
            aPath = new File(aDir).getAbsolutePath();
        }

        return (aPath);

    }

    // ***********************************************************************************
    // Helper method to print the stacktrace of an exception to a string
    public static String GetStackTrace(Throwable t) {
        try {
            java.io.CharArrayWriter buf = new java.io.CharArrayWriter();
            t.printStackTrace(new java.io.PrintWriter(buf));
            // An empty string is returned if the stack trace cannot be printed.
            return (buf.toString().trim());
        } catch (Throwable e) {
        }
        return ("");
    }

    // ***********************************************************************************
    // Returns the ClassLoader that loaded this class
    public static ClassLoader getDefaultClassLoader() {
        return ConfigurationPropertiesHelper.class.getClassLoader();
    }

} // end Class ConfigurationPropertiesHelper
