package ptsi.mobileparking.appandroid2.models;

/**
 * Outcome of a task for its screen: failed with an empty message until set.
 */
public class ViewResult {

	private Boolean success = Boolean.FALSE;
	private String message = "";

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
