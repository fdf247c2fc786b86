/*
 * Pins the edge cases of the StringUtils helpers: zero padding, truncation, wildcard and quote
 * replacement, whitespace and non-alphanumeric stripping, and the minimum length check.
 */
package com.wellatec.dsfj.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void stringHelpers() {
        assertEquals("StringUtilsTest", StringUtils.nameOfClassWithOutHibernateLazyInitProxy(StringUtilsTest.class));
        // Padding trims first, turns null into all zeros, and leaves a value longer than the width
        // whole.
        assertEquals("00042", StringUtils.stringWithLeadingZeros(" 42 ", 5));
        assertEquals("000", StringUtils.stringWithLeadingZeros(null, 3));
        assertEquals("123456", StringUtils.stringWithLeadingZeros("123456", 3));
        assertEquals("abc", StringUtils.truncateString("abcdef", 3));
        assertEquals("ab", StringUtils.truncateString("ab", 3));
        assertNull(StringUtils.truncateString(null, 3));
        assertEquals("a%b%", StringUtils.formatWildCards("a*b*", '*', '%'));
        // Replacing a quote with itself doubles it.
        assertEquals("O''Brien", StringUtils.formatWildCards("O'Brien", '\'', '\''));
        // A blank string becomes null; otherwise only the ends are trimmed.
        assertNull(StringUtils.killWhitespace("   "));
        assertEquals("x y", StringUtils.killWhitespace(" x y "));
        assertEquals("ab12", StringUtils.killNonAlphaNumeric("a-b 1.2!"));
        assertTrue(StringUtils.hasLengthMinimum("abc", 3));
        assertFalse(StringUtils.hasLengthMinimum("ab", 3));
        // An empty string fails even a minimum of 0.
        assertFalse(StringUtils.hasLengthMinimum("", 0));
    }
}
