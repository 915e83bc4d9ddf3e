package ptsi.mobileparking.appandroid2.utils;

import java.io.IOException;

/**
 * Base64 text of the encrypted preference values (standard alphabet, one line).
 */
public class Base64 {

	/**
	 * options is 0: no option is supported.
	 */
	public static String encodeBytes(byte[] source, int options) throws IOException {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String s) throws IOException {
		try {
			return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
