/*
 * Splits a path mask such as "logs/server*.log" into directory, filename and extension masks, and
 * accepts directory entries whose names fit the last two. The directory mask runs to the last
 * slash or backslash, keeping it, and is "./" when there is none. The name is split at its first
 * dot. For either part, "*" matches anything; otherwise matching ignores case and is exact, except
 * that a filename mask ending in "*" matches by prefix. accept ignores its dir argument and the
 * directory mask.
 */
package com.wellatec.u90.iaf.logging.secure.servlets;

import java.io.File;
import java.io.FilenameFilter;

public class LogDownloadFilenameFilter implements FilenameFilter {
	private String fullMask               ="";
	private String directoryMask          ="";
	private String fullFilenameMask       ="";
	private String filenameMask           ="";
	private String extensionMask          ="";

	public LogDownloadFilenameFilter(String fullMask) {
		this.fullMask               = fullMask;

		int slashIndex     = fullMask.lastIndexOf("/");
		int backslashIndex = fullMask.lastIndexOf("\\");
		
		int separatorIndex = -1;
		
		// With neither separator present, both indexes are -1 and separatorIndex stays -1. For
		// "C:\\logs/app.log" the slash comes later and wins.
		if (slashIndex > backslashIndex) {
			separatorIndex = slashIndex;
		} else {
			separatorIndex = backslashIndex;
		}
		
		if (separatorIndex > -1) {
			this.directoryMask          = fullMask.substring(0, separatorIndex+1); // with trailing slash
			this.fullFilenameMask       = fullMask.substring(  separatorIndex+1); // without leading slash
		} else {
			this.fullFilenameMask       = fullMask;
		}

		// This holds only when the mask has no separator, since otherwise the directory part ends
		// with one. For example, "app.log" gives "./".
		if (this.directoryMask == null || this.directoryMask.trim().length() == 0) {
			this.directoryMask     = "./";
		}
		
		// Split at the first dot: "app.log.1" gives filenameMask "app" and extensionMask "log.1".
		if (this.fullFilenameMask.indexOf(".") != -1) {
			this.filenameMask       = this.fullFilenameMask.substring(0, this.fullFilenameMask.indexOf("."));
			this.extensionMask      = this.fullFilenameMask.substring(   this.fullFilenameMask.indexOf(".") + 1);
		} else {
			this.filenameMask       = this.fullFilenameMask;
			this.extensionMask      = "";
		}
	} // LogDownloadFilenameFilter constructor

	@Override
	public boolean accept(File dir, String fullFilename) {
		String filename = "";
		String extension = "";

		// The extension is only the part between the first and second dots: "server.log.1" gives
		// "server" and "log", unless the mask's extension has a dot too, as "server.log.1" has. All
		// comparisons ignore case.
		if (fullFilename.indexOf(".") != -1) {
			filename       = fullFilename.substring(0, fullFilename.indexOf("."));
			extension      = fullFilename.substring(   fullFilename.indexOf(".") + 1);
			if (extension.indexOf(".") != -1 && this.extensionMask.indexOf(".") == -1) {
				extension      = extension.substring(0, extension.indexOf("."));
			}
		} else {
			filename       = fullFilename;
			extension      = "";
		}

		// Exact checks come first. A bare "*" filename mask is handled here because the prefix
		// check below needs a mask longer than one character.
		if (this.filenameMask.equals("*")) {
			if (this.extensionMask.equals("*")) {
				return true;
			} else if (this.extensionMask.equalsIgnoreCase(extension)) {
				return true;
			}
		} else if (this.filenameMask.equalsIgnoreCase(filename)) {
			if (this.extensionMask.equals("*")) {
				return true;
			} else if (this.extensionMask.equalsIgnoreCase(extension)) {
				return true;
			}
		}

		// "serv*" gives the prefix "serv", which matches "server" and "SERVICE". The length test
		// comes before substring so a shorter name such as "se" fails instead of throwing.
		if (this.filenameMask.length() > 1 && this.filenameMask.substring(this.filenameMask.length()-1).equals("*")) {
			String prefixFilenameMask = this.filenameMask.substring(0, this.filenameMask.length()-1);
			if (filename.length() >= prefixFilenameMask.length()
			&&  prefixFilenameMask.equalsIgnoreCase(filename.substring(0, prefixFilenameMask.length()))) {
				if (this.extensionMask.equals("*")) {
					return true;
				} else if (this.extensionMask.equalsIgnoreCase(extension)) {
					return true;
				}
			}
		}

		return false;
	} // end accept method

	public String getDirectoryMask() {
		return this.directoryMask;
	}

	public String getExtensionMask() {
		return this.extensionMask;
	}

	public String getFilenameMask() {
		return this.filenameMask;
	}

	public String getFullFilenameMask() {
		return this.fullFilenameMask;
	}

	public String getFullMask() {
		return this.fullMask;
	}

} // end LogDownloadFilenameFilter class
