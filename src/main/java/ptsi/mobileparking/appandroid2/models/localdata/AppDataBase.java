/*
 * Wraps one private shared preferences file, named by a string resource, with string and boolean
 * getters and setters. String values can optionally pass through Crypto, using a per-device seed
 * and fixed cipher settings. Writes use commit, so they finish before the call returns. Encryption
 * and decryption swallow every exception and return an empty string, which callers cannot tell
 * from an empty value.
 */
package ptsi.mobileparking.appandroid2.models.localdata;

import android.content.Context;
import android.content.SharedPreferences;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.utils.Crypto;
import ptsi.mobileparking.appandroid2.utils.Utils;

public abstract class AppDataBase {
	
	// Cryptographic Settings
	private static final String AES_BASE_KEY = "AES_BASE_KEY_PLACEHOLDER";
	/**
	 * Decryption must be given the same settings that encrypted a value, so changing any of these
	 * constants affects values already stored.
	 */
	private static final int AES_KEY_LENGTH = 256;
	private static final String AES_CIPHER_MODE_PADDING = "AES/CBC/PKCS7Padding";
	private static final int AES_HASH_ITERATIONS = 10000;
	private static final byte[] AES_IV_BYTES =  { 10, 1, 11, 5, 4, 15, 7, 9, 23, 3, 1, 6, 8, 12, 13, 91 };
	// Placeholder; the real 16-byte salt has to be supplied
	private static final byte[] AES_SALT_BYTES = new byte[16];
	private static final String AES_KEY_GENERATION_ALGORITHM = "PBEWITHSHAANDTWOFISH-CBC";
	
	
	public static String getPreference(Context context, String key, String defaultValue, Boolean isEncrypted) {
		// Mode 0 is Context.MODE_PRIVATE. With isEncrypted true the default is decrypted as well,
		// so an empty default comes back empty.
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.app_preferences_file), 0);
		String value = sharedPreferences.getString(key, defaultValue);
		
		if (isEncrypted) {
			value = decryptString(context, value);
		}
		
		return value;
	}
	
	
	public static void setPreference(Context context, String key, String value, Boolean encrypt) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.app_preferences_file), 0);
		SharedPreferences.Editor prefEditor = sharedPreferences.edit();
		
		String valueToSet;
		if (encrypt) {
			valueToSet = encryptString(context, value);
		} else {
			valueToSet = value;
		}
		
		prefEditor.putString(key, valueToSet);
		// commit writes synchronously; its boolean success result is ignored.
		prefEditor.commit();
	}
	
	
	public static void clearPreference(Context context, String key, Boolean encrypt) {
		// Stores an empty string rather than removing the key, so later string reads return empty
		// instead of their default.
		setPreference(context, key, "", encrypt);
	}
	
	
	public static void clearAllPreferences(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.app_preferences_file), 0);
		SharedPreferences.Editor prefEditor = sharedPreferences.edit();
		// Removes every key in the file, boolean entries included.
		prefEditor.clear();
		prefEditor.commit();		
	}
	
	
	/**
	 * Told apart from the string getter by its three parameters and Boolean default.
	 */
	public static Boolean getPreference(Context context, String key, Boolean defaultValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.app_preferences_file), 0);
		return sharedPreferences.getBoolean(key, defaultValue);
	}
	
	
	public static void setPreference(Context context, String key, Boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.app_preferences_file), 0);
		SharedPreferences.Editor prefEditor = sharedPreferences.edit();
		prefEditor.putBoolean(key, value);
		prefEditor.commit();
	}
		
			
	public static String encryptString(Context context, String value) {
		String encyptedValue = "";
		
		try {
			// Null or empty input maps to empty output without calling Crypto, and any Crypto
			// failure also leaves the empty string.
			if (value != null && value.length() > 0) {
				encyptedValue = Crypto.encrypt(
					value, Utils.getCryptoSeedForDevice(context, AES_BASE_KEY), AES_KEY_GENERATION_ALGORITHM,
	                AES_KEY_LENGTH, AES_HASH_ITERATIONS, AES_CIPHER_MODE_PADDING, AES_SALT_BYTES, AES_IV_BYTES
				);				
			} else {
				encyptedValue = "";
			}
		} catch (Exception ex) {}
		
		return encyptedValue;
	}		
			
	
	public static String decryptString(Context context, String encryptedValue) {
		String decryptedValue = "";
		
		try {
			if (encryptedValue != null && encryptedValue.length() > 0) {
				decryptedValue = Crypto.decrypt(
					encryptedValue, Utils.getCryptoSeedForDevice(context, AES_BASE_KEY),
	                AES_KEY_GENERATION_ALGORITHM, AES_KEY_LENGTH, AES_HASH_ITERATIONS, AES_CIPHER_MODE_PADDING, AES_SALT_BYTES, AES_IV_BYTES
				);				
			} else {
				decryptedValue = "";
			}
		} catch (Exception ex) { }
		
		return decryptedValue;
	}
	
}
