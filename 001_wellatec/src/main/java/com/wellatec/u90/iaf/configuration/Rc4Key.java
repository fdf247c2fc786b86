package com.wellatec.u90.iaf.configuration;

import java.nio.charset.StandardCharsets;

/**
 * RC4 with a key of 1 to 256 bytes. rc4 encrypts plain text into one printable line, the marker
 * followed by the cipher bytes in hex, and decrypts a line that IsRecognizedEncryption recognises,
 * so applying it twice with one key gives the text back.
 */
public class Rc4Key {

	private static final String MARKER = "{RC4}";
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	private final byte[] key;

	public Rc4Key(String key) {
		this.key = key.getBytes(StandardCharsets.UTF_8);
	}

	public static boolean IsRecognizedEncryption(String value) {
		if (value == null || !value.startsWith(MARKER)) {
			return false;
		}
		String hex = value.substring(MARKER.length());
		return hex.length() > 0 && hex.length() % 2 == 0 && hex.matches("[0-9A-Fa-f]+");
	}

	public String rc4(String message) {
		// A message that already has the marker and valid hex is always decrypted, never encrypted
		// a second time.
		if (IsRecognizedEncryption(message)) {
			String hex = message.substring(MARKER.length());
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++) {
				// Two hex digits parse to 0..255, and the cast wraps the high half: "FF" gives
				// 255, stored as byte -1.
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(crypt(data), StandardCharsets.UTF_8);
		}
		byte[] data = crypt(message.getBytes(StandardCharsets.UTF_8));
		StringBuilder result = new StringBuilder(MARKER);
		for (byte b : data) {
			// The shift sign-extends a negative byte, and the mask keeps only the high nibble.
			// Byte -1 gives -1 >> 4 = -1, then & 0x0F = 15, which prints as 'F'.
			result.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
		}
		return result.toString();
	}

	/**
	 * The state is rebuilt from the key on every call, so each call starts the keystream from its
	 * beginning. Since XOR undoes itself, the same key turns cipher bytes back into plain bytes.
	 */
	private byte[] crypt(byte[] data) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		// Only the first 256 key bytes affect the state; any bytes after that are ignored.
		int length = Math.min(key.length, 256);
		for (int i = 0, j = 0; i < 256; i++) {
			// The key byte is masked to unsigned, so byte -1 adds 255. The mask keeps j inside
			// 0..255.
			j = (j + s[i] + (key[i % length] & 0xFF)) & 0xFF;
			swap(s, i, j);
		}
		byte[] result = new byte[data.length];
		for (int n = 0, i = 0, j = 0; n < data.length; n++) {
			i = (i + 1) & 0xFF;
			j = (j + s[i]) & 0xFF;
			swap(s, i, j);
			result[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xFF]);
		}
		return result;
	}

	private static void swap(int[] s, int i, int j) {
		int t = s[i];
		s[i] = s[j];
		s[j] = t;
	}
}
