package com.wellatec.dsfj.soartm.model;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;

/**
 * Lazy singleton that builds 32-hex-digit ids: 8 from the clock, 16 fixed per instance, and 8
 * random.
 */
public class SOARTMTrackingId {
	private static SOARTMTrackingId INSTANCE = null;
	private SecureRandom seeder;
	private String midValueUnformated;

	/**
	 * Throws RuntimeException when the local host cannot be resolved.
	 */
	private SOARTMTrackingId() {
		StringBuffer sbuf;

		try {

			sbuf = new StringBuffer();
			seeder = new SecureRandom();

			// hexFormat(int, int) returns the hex number related to the given parameter in at least 8 digits
		    String ipaddrStr = hexFormat(getInt(InetAddress
		       .getLocalHost().getAddress()), 8);
		    // The object hash ties the middle part to this one instance.
		    String hashStr = hexFormat(hashCode(), 8);
		    // take the first 8 hex digits of 'ipaddrStr' and 'hashStr' to build the middle part of the id
		    sbuf.append(ipaddrStr.substring(0, 8));
		    sbuf.append(hashStr.substring(0, 8));

			midValueUnformated=sbuf.toString();

		} catch (UnknownHostException e) {
			throw new RuntimeException(
					"UnknownHostException while trying to get localhost for UUID: "
							+ e.getMessage());
		}

	}

	private String getVal(String midValue) {


		StringBuffer returnBuffer = new StringBuffer();

		// hexFormat(int, int) returns the hex number related to the given
		// parameter in at least 8 digits
		int timeCounter = (int) System.currentTimeMillis()
				& 0xFFFFFFFF;
		String timeCounterString = hexFormat(timeCounter, 8);

		int rand = seeder.nextInt();
		// Negative ints print as 8 hex digits, so every part is exactly 8 digits long.
		String randString = hexFormat(rand, 8);




		returnBuffer.append(timeCounterString);

		returnBuffer.append(midValue);

		returnBuffer.append(randString);


		return returnBuffer.toString();

	}






	public String getUUID() {
		return (getVal(midValueUnformated));
	}



	/**
	 * Packs the first four address bytes big-endian; an address shorter than four bytes throws.
	 */
	private int getInt(byte[] bytes) {
		int value = 0;
		int shift = 24;
		for (int k = 0; shift >= 0; k++) {
			int unsignedByte = bytes[k] & 0xff;
			value += unsignedByte << shift;
			shift -= 8;
		}
		return value;
	}



	private String hexFormat(int value, int width) {
		String hex = Integer.toHexString(value);
		return padHex(width, hex);
	}



	/**
	 * Left-pads with zeros to width; longer strings are left whole, for example "1a" at width 8
	 * becomes "0000001a".
	 */
	private String padHex(int width, String hex) {
		StringBuffer returnBuffer = new StringBuffer();
		if (hex.length() < width) {
			for (int j = 0; j < width - hex.length(); j++) {
				returnBuffer.append("0");
			}
		}
		returnBuffer.append(hex);
		return returnBuffer.toString();
	}



	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized SOARTMTrackingId GetInstance()
	{
		if (INSTANCE == null )
			INSTANCE = new SOARTMTrackingId();

		return INSTANCE;
	}

}
