package com.wellatec.dsfj.soartm.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A Date whose toString gives ISO 8601 in GMT with milliseconds, e.g. epoch 0 prints
 * 1970-01-01T00:00:00.000Z.
 */
public class SOARTMTimestamp extends Date {
	private static final long serialVersionUID = 1615283421899015128L;
	private static final TimeZone GMT = TimeZone.getTimeZone("GMT");
	/**
	 * SimpleDateFormat is not thread-safe, and this single instance is shared by every toString
	 * call, so toString formats under its lock.
	 */
	private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	static {
		// Runs once at class load, so every formatted value is in GMT regardless of the JVM
		// default zone.
		simpleDateFormat.setTimeZone(GMT);
	}
	public SOARTMTimestamp(long date) {
		super(date);
	}
	public SOARTMTimestamp() {
		super();
	}
	@Override
	public String toString() {
		synchronized (simpleDateFormat) {
			return simpleDateFormat.format(this);
		}
	}
}
