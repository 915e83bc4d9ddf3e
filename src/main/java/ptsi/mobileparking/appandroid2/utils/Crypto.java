/*
 * Encrypts and decrypts strings with a key derived from a password. The caller names the
 * key-derivation algorithm, the salt, the iteration count, the key length and the cipher
 * transformation, and supplies the IV. The string methods convert text to UTF-8 and ciphertext to
 * Base64. The byte helpers derive the key with PBEKeySpec and SecretKeyFactory, wrap its encoded
 * bytes as an AES key and run the Cipher. Checked exceptions are caught here rather than declared,
 * and depending on the step the result becomes an empty string, an empty array or null.
 */
package ptsi.mobileparking.appandroid2.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
	
	public static String encrypt(String plain, String pass, String hashing, int keylength, int iterate, String cmp, byte[] salt, byte[] iv) {
		byte[] encTextBytes = null;
		try {
			byte[] plainBytes = plain.getBytes("UTF-8");
			encTextBytes = encryptBytes(plainBytes, pass, hashing, keylength, iterate, cmp, salt, iv);
		} catch (UnsupportedEncodingException e1) 
		{
		}

		// Stays "" when Base64 encoding throws IOException.
		String encText = "";
		try {
			encText = Base64.encodeBytes(encTextBytes, 0);
		} catch (IOException ex) {
		}
		return encText;
	}

	public static String decrypt(String enc, String pass, String hashing, int keylength, int iterate, String cmp, byte[] salt, byte[] iv) {

		String plaintext = "";
		try {
			byte[] encTextBytes = Base64.decode(enc);
			
			byte[] decryptedBytes = Crypto.decryptBytes(encTextBytes, pass,
					hashing, keylength, iterate, cmp, salt, iv);

			plaintext = new String(decryptedBytes, "UTF-8");

		} catch (IOException ex) {
		}

		return plaintext;
	}

	private static byte[] encryptBytes(byte[] plain, String password,
			String hashing, int keylength, int iterate, String cmp, byte[] salt, byte[] iv) {

		// keylength is in bits, as PBEKeySpec expects; the derived bytes become the AES key, so it
		// must be a length AES accepts, such as 128 or 256, or Cipher init fails and the cipher
		// step returns null.
		PBEKeySpec myKeyspec = new PBEKeySpec(password.toCharArray(), salt,
				iterate, keylength);
		SecretKey sk = null;

		try {
			sk = SecretKeyFactory.getInstance(hashing).generateSecret(myKeyspec);
		} catch (NoSuchAlgorithmException
				| InvalidKeySpecException ex) {
		}

		byte[] encryption = null;
		if(sk != null) {
			byte[] skAsByteArray = sk.getEncoded();
			SecretKeySpec skforAES = new SecretKeySpec(skAsByteArray, "AES");
			IvParameterSpec IV = new IvParameterSpec(iv);
			encryption = encrypt(cmp, skforAES, IV, plain);
		}
		else {
			// When key derivation fails, for example because hashing names an unknown algorithm,
			// the result is an empty array instead of ciphertext.
			encryption = new byte[0];
		}

		return encryption;
	}

	private static byte[] decryptBytes(byte[] encryption, String password,
			String hashing, int keylength, int iterate, String cmp, byte[] salt, byte[] iv) {

		PBEKeySpec myKeyspec = new PBEKeySpec(password.toCharArray(), salt,
				iterate, keylength);
		SecretKey sk = null;
		try {
			sk = SecretKeyFactory.getInstance(hashing).generateSecret(myKeyspec);
		} catch (NoSuchAlgorithmException
				| InvalidKeySpecException ex) {
		}

		byte[] skAsByteArray = sk.getEncoded();
		SecretKeySpec skforAES = new SecretKeySpec(skAsByteArray, "AES");
		IvParameterSpec IV = new IvParameterSpec(iv);
		byte[] decryptedBytes = decrypt(cmp, skforAES, IV, encryption);
		return decryptedBytes;
	}


	protected static byte[] addPadding(byte[] plain) {
		// shortage is always 1 to 16, since length % 16 is 0 to 15: a 20-byte input gets 12 bytes
		// of value 12 for 32 in total, and a 16-byte input gets a full extra block of sixteen 16s.
		int shortage = 16 - (plain.length % 16);
		if (shortage == 0)
			shortage = 16;
		byte[] plainpad = new byte[plain.length + shortage];

		for (int i = 0; i < plain.length; i++) {
			plainpad[i] = plain[i];
		}
		for (int i = plain.length; i < plain.length + shortage; i++) {
			plainpad[i] = (byte) shortage;
		}

		return plainpad;
	}

	protected static byte[] dropPadding(byte[] plainpad) {
		// The last byte says how many bytes to drop, so the 32-byte example above loses 12; the
		// kept bytes are also zeroed in the input array, which the caller sees afterwards.
		int drop = (int) plainpad[plainpad.length - 1];
		byte[] plain = new byte[plainpad.length - drop];

		for (int i = 0; i < plain.length; i++) {
			plain[i] = plainpad[i];
			plainpad[i] = 0;
		}
		return plain;
	}
	
	
	
	private static byte[] encrypt(String cmp, SecretKey sk, IvParameterSpec IV, byte[] msg) {
		try {
			Cipher c = Cipher.getInstance(cmp);
			c.init(Cipher.ENCRYPT_MODE, sk, IV);
		return c.doFinal(msg);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException ex) {
			// Any listed failure, such as a wrong key length or an unknown transformation, yields
			// null instead of an exception.
			return null;
		}
	}

	private static byte[] decrypt(String cmp, SecretKey sk, IvParameterSpec IV, byte[] ciphertext) {
		try {
			Cipher c = Cipher.getInstance(cmp);
			c.init(Cipher.DECRYPT_MODE, sk, IV);
			return c.doFinal(ciphertext);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException ex) {
			return null;
		}
	}
	
	
}
