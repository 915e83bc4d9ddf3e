package ptsi.mobileparking.appandroid2.utils.spinner.antistatic.spinnerwheel;

import android.content.Context;
import android.view.View;

/**
 * A spinning wheel view, as the wheel listeners of this package receive it.
 */
public abstract class AbstractWheel extends View {

	public AbstractWheel(Context context) {
		super(context);
	}
}
