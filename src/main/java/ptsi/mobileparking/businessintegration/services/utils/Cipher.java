/*
 * Hashes a password with SHA-512 and returns it as upper-case hexadecimal text. It returns an
 * empty string with a logged warning when the password is null or empty or the algorithm is
 * unavailable.
 */
package ptsi.mobileparking.businessintegration.services.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Cipher {

	private static Logger log = LoggerFactory.getLogger(Cipher.class);

	/**
	 * Generates an SHA-512 password hash string.
	 */
	public static String getSHA512PasswordHash(String password) {
		String s;
		if (password != null && password.length() > 0) {
			MessageDigest md;
			try {
				md = MessageDigest.getInstance("SHA-512");
			} catch (NoSuchAlgorithmException nsae) {
				log.error(nsae.getMessage(), nsae);
				log.warn("Password hash function is returning an empty hash value.");
				return new String();
			}
			if (md == null) {
				log.warn("Password hash function is returning an empty hash value.");
				s = new String();
			} else {
				// Bytes come from the platform default charset.
				md.update(password.getBytes());
				byte byteData[] = md.digest();

				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < byteData.length; i++) {
					// Adding 0x100 forces three hex digits and substring(1) keeps the last two, so
					// byte 0x0a gives 266, then "10a", then "0a". The 64 digest bytes yield 128
					// characters.
					sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
				}
				s = sb.toString().toUpperCase();
			}
		} else {
			log.warn("Password hash function is returning an empty hash value.");
			s = new String();
		}
		return s;
	}
}
