package ptsi.mobileparking.appandroid2.activities.features;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import ptsi.mobileparking.appandroid2.services.cellphones.ActivateCellPhoneTask;

/**
 * Receives incoming SMS. While RegisterCellPhonePart2Activity waits for the confirmation SMS of
 * a new phone (activityStatic and number set), the code in the message activates that phone,
 * as typing it on RegisterCellPhonePart3Activity would.
 */
public class SmsParse extends BroadcastReceiver {

	public static Activity activityStatic;
	public static String number;

	/** The confirmation code: the first group of 4 to 8 digits standing alone in the text. */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

	@Override
	public void onReceive(Context context, Intent intent) {
		Activity activity = activityStatic;
		if (activity == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			text.append(message.getMessageBody());
		}
		String token = readCode(text.toString());
		if (token != null) {
			new ActivateCellPhoneTask(activity, number, token).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/** Returns the confirmation code in the text of an SMS, or null when it holds none. */
	public static String readCode(String text) {
		Matcher matcher = CODE.matcher(text);
		return matcher.find() ? matcher.group() : null;
	}
}
