/*
 * Holds a user name and password only in encrypted form, encrypting in the setters and decrypting
 * in the getters with the context supplied. A null context makes the getters return empty and the
 * setters do nothing.
 */
package ptsi.mobileparking.appandroid2.models.localdata;

import android.content.Context;

import java.io.Serializable;

/**
 * Credentials stores User and Password data in encrypted form.
 */
public class Credentials implements Serializable {
	private static final long serialVersionUID = -8124923378337573778L;
	
	private String user = "";
	private String password = "";
	
	public Credentials() {				
	}
	
	
	public Boolean areEmpty() {
		// Checks the stored ciphertext, so an empty input or a failed encryption, both stored as
		// empty, counts as empty.
		return !(user.length() > 0 && password.length() > 0);
	}
	
	
	
	public void clearPassword() {
		this.password = "";
	}
	
	public String getUser(Context context) {
		return context != null ? AppDataBase.decryptString(context, user) : "";
	}

	
	public void setUser(Context context, String user) {
		if (context != null) {
			this.user = AppDataBase.encryptString(context, user);
		}		
	}
	
	
	public String getPassword(Context context) {
		return context != null ? AppDataBase.decryptString(context, password) : "";
	}
	
	
	public void setPassword(Context context, String password) {
		if (context != null) {
			this.password = AppDataBase.encryptString(context, password);
		}
	}	
	
}
