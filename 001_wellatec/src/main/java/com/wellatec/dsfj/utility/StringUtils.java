package com.wellatec.dsfj.utility;

/**
 * Extends Spring's StringUtils so inherited helpers such as hasLength are callable through this
 * class name.
 */
public abstract class StringUtils extends org.springframework.util.StringUtils {
	
	private static final String CGLIB_NAMING_POLICY = "$$EnhancerByCGLIB$$";

	/**
	 * Given a Class, return a user friendly name for by stripping off
	 * unnecessary information like the package name and cglib proxy. This is
	 * useful when setting switch case usages in base classes. For example,
	 * Case(BaseEntity.class.getSimpleName()) Instead of having to hard code
	 * class names in a case statement, the class can be passed from the base
	 * class where the Entity.class is being handled.
	 * 
	 * For example if BaseEntity is passed, BaseEntity will be returned. If
	 * "BaseEntity$$EnhancerByCGLIB$$86f" is passed, BaseEntity will be
	 * returned. If "com.wellatec.dsfj.BaseEntity" is passed BaseEntity will be
	 * returned.
	 * 
	 * @param className
	 *            the raw class name
	 * @return the formated class name
	 */
	public static String nameOfClassWithOutHibernateLazyInitProxy(Class<? extends Object> className) {
		String returnVal = null;
		// getSimpleName already drops the package, so only the proxy suffix needs removing; an
		// anonymous class yields "" and that is returned.
		String classNameWithoutPackage = className.getSimpleName();

		if (classNameWithoutPackage.indexOf(CGLIB_NAMING_POLICY) != -1) {
			// means this is a hibernate lazy initialized proxy
			int endIndex = classNameWithoutPackage.indexOf(CGLIB_NAMING_POLICY);
			// For "Foo$$EnhancerByCGLIB$$86f" the marker starts at index 3, giving "Foo".
			returnVal = classNameWithoutPackage.substring(0, endIndex);
		} else {
			returnVal = classNameWithoutPackage;
		}

		return returnVal;
	}// end nameOfClassWithOutHibernateLazyInitProxy

	/**
	 * Takes the passed in string value and adds leading zeros to the front of
	 * it until the string value is equal to the total length specified. If the
	 * length of the passed in string value grows to or greater than the total
	 * length specified, no zeros are added. If the passed in string value is
	 * NULL, the string value returned will only consist of zeros.
	 * 
	 * @param stringValue
	 *            String to add leading zeros to
	 * @param totalLength
	 *            final length that String should be with leading zeros added
	 * 
	 * @return String with leading zeros added to it
	 */
	public static String stringWithLeadingZeros(String stringValue, int totalLength) {
		// Input is trimmed before padding, so ("  42", 5) gives "00042" and (null, 3) gives "000".
		// Longer input is returned trimmed but never truncated, and a totalLength of 0 or less
		// adds nothing.
		StringBuffer tempString = null;
		if (stringValue == null) {
			stringValue = new String();
			tempString = new StringBuffer(stringValue);
		} else {
			tempString = new StringBuffer(stringValue.trim());
		}

		while (tempString.length() < totalLength) {
			tempString.insert(0, "0");
		}

		return tempString.toString();
	}// End stringWithLeadingZeros method

	/**
	 * Ensure a string cannot be larger than a max length. If the string passes
	 * in exceeds the max length, just truncate the string.
	 * 
	 * @param input
	 *            string to check
	 * @param maxLength
	 *            maximum allowed length
	 * @return input string truncated if larger than max length
	 */
	public static String truncateString(String input, int maxLength) {
		// Null stays null. ("abcdef", 4) gives "abcd". maxLength must not be negative once the
		// input is longer, or substring throws.
		String returnVal = input;

		if (input != null && input.length() > maxLength) {
			// truncate string
			returnVal = input.substring(0, maxLength);
		}

		return returnVal;
	}// end truncateString

	/**
	 * This will format a string replacing all instances of findChar with a
	 * replaceChar. When findChar is a single quote, each occurrence is
	 * replaced by replaceChar twice.
	 * 
	 * @param input
	 *            string to format
	 * @param findChar
	 *            single character that will be replaced
	 * @param replaceChar
	 *            single character that will replace the findChar
	 * @return formatted string
	 */
	public static String formatWildCards(String input, char findChar, char replaceChar) {
		// Null input returns "" rather than null. "O'Brien" with quote for quote gives "O''Brien";
		// "50%" with '%' to '*' gives "50*".
		StringBuffer returnVal = new StringBuffer();

		if (input != null) {
			for (int i = 0; i < input.length(); i++) {
				if (input.charAt(i) == findChar) {
					// chars match, replace with replaceChar
					if (findChar == '\'') {
						returnVal.append(replaceChar);
						returnVal.append(replaceChar);
					} else {
						returnVal.append(replaceChar);
					}

				} else {
					// chars do not match, add to buffer
					returnVal.append(input.charAt(i));
				}
			}// end for
		}

		return returnVal.toString();
	}// end formatWildCards

	/**
	 * Removes any leading or trailing white space from the passed in String.
	 * 
	 * @param aString
	 * @return aString trimmed, or null if nothing is left after trimming
	 */
	public static String killWhitespace(String aString) {
		// Whitespace-only input becomes null as well, so callers see one value for "no content".
		if (aString != null) {
			aString = aString.trim();
			if (aString.length() == 0)
				aString = null;
		}
		return aString;
	}// end killWhitespace

	/**
	 * Removes all non alpha numeric characters from a string.
	 * 
	 * @param input
	 *            string to remove chars from
	 * @return string w/o non alpha numeric chars
	 */
	public static String killNonAlphaNumeric(String input) {
		// isLetterOrDigit is Unicode-aware, so "é-1 x" gives "é1x"; null input gives "".
		StringBuffer returnVal = new StringBuffer();

		if (input != null) {
			// something exists to check
			for (int i = 0; i < input.length(); i++) {
				if (Character.isLetterOrDigit(input.charAt(i))) {
					returnVal.append(input.charAt(i));
				}
			}// end for loop
		}

		return returnVal.toString();
	}// killNonAlphaNumeric

	/**
	 * Validates that the given string exists and meets the size restrictions
	 * passed in to this method. String must not be null or empty and must
	 * contain a character length equal or greater than minLength.
	 * 
	 * @param s
	 *            string to validate
	 * @param minLength
	 *            length that string given must be greater than or equal to
	 * 
	 * @return true if the given string exists, has content, and meets the
	 *         minimum length parameter. false otherwise
	 */
	public static boolean hasLengthMinimum(String s, int minLength) {
		// Whitespace counts toward the length; a minLength of 0 or less lets any non-empty string
		// pass.
		if (!hasLength(s)) {
			// Given string is null or has no content
			return false;
		}

		return s.length() >= minLength;
	}// end hasLengthMinimum

}// end StringUtils
