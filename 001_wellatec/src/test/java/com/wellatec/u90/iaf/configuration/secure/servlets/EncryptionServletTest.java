/*
 * Checks the encryption servlet and the RC4 helper behind it. A message is posted with a key and
 * the encrypted result is posted back to be decrypted, and the page's message field is read back
 * each time with a regular expression.
 */
package com.wellatec.u90.iaf.configuration.secure.servlets;

import static com.wellatec.ServletPages.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.wellatec.ServletPages;
import com.wellatec.u90.iaf.configuration.Rc4Key;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class EncryptionServletTest {

    /**
     * Captures the value attribute of the page's message input, where the servlet writes its
     * processed text; the capture ends at the next double quote.
     */
    private static final Pattern MESSAGE = Pattern.compile("name=message size=45 value=\"([^\"]*)\"");

    private static String processed(String page) {
        Matcher m = MESSAGE.matcher(page);
        // If the field is missing, the assertion fails and reports the whole page.
        assertTrue(page, m.find());
        return m.group(1);
    }

    @Test
    public void encryptsPlainTextAndDecryptsItAgain() throws Exception {
        EncryptionServlet servlet = ServletPages.init(new EncryptionServlet());
        String encrypted = processed(post(servlet, "message", "db2 passw0rd", "encryptionKey", "k3y"));
        assertTrue(encrypted, Rc4Key.IsRecognizedEncryption(encrypted));
        assertFalse(encrypted.contains("passw0rd"));

        // Posting recognized cipher text makes the servlet decrypt it, and a different key must
        // not restore the plain text.
        assertEquals("db2 passw0rd", processed(post(servlet, "message", encrypted, "encryptionKey", "k3y")));
        assertNotEquals("db2 passw0rd", processed(post(servlet, "message", encrypted, "encryptionKey", "other")));

        // An empty message must give the prompt instead of a result.
        String page = post(servlet, "message", "", "encryptionKey", "k3y");
        assertTrue(page.contains("A <strong>Message</strong> and a <strong>Key</strong> are needed to proceed."));
    }

    @Test
    public void rc4MatchesTheKnownCipherStreamForAnyKeyLength() {
        // RC4 test vector: key "Key", plain text "Plaintext"
        assertEquals("{RC4}BBF316E8D940AF0AD3", new Rc4Key("Key").rc4("Plaintext"));
        StringBuilder longKey = new StringBuilder();
        // Builds a 256-character key by cycling from a to z; encrypting twice with it must give
        // back the input.
        for (int i = 0; i < 256; i++) {
            longKey.append((char) ('a' + i % 26));
        }
        Rc4Key key = new Rc4Key(longKey.toString());
        assertEquals("x", key.rc4(key.rc4("x")));
        // The prefix alone, the prefix with three hex characters and plain text are each rejected.
        assertFalse(Rc4Key.IsRecognizedEncryption("{RC4}"));
        assertFalse(Rc4Key.IsRecognizedEncryption("{RC4}ABC"));
        assertFalse(Rc4Key.IsRecognizedEncryption("plain"));
    }
}
