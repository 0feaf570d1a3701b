package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for appcompat's AppCompatDialog, which AndPermission's WaitDialog extends: a plain
 * platform Dialog with the theme it is given.
 */
public class AppCompatDialog extends Dialog {
	public AppCompatDialog(Context context, int theme) {
		super(context, theme);
	}
}
