/*
 * A two-button alert dialog and its builder: the builder creates the dialog at once, and each
 * setter applies to it directly and returns the builder for chaining. create hands back that same
 * instance, so repeated create calls give one dialog.
 */
package com.melnodex.ui.widget.duodialog;

import android.app.AlertDialog;
import android.content.Context;

/** A dialog with a title, a message and two buttons, made by its builder a_2. */
public class c_2 extends AlertDialog {
	c_2(Context context) {
		super(context);
	}

	public static class a_2 {
		private final c_2 dialog;

		public a_2(Context context) {
			dialog = new c_2(context);
		}

		public a_2 setTitle(int title) {
			dialog.setTitle(title);
			return this;
		}

		public a_2 setCancelable(boolean cancelable) {
			dialog.setCancelable(cancelable);
			return this;
		}

		public a_2 setMessage(int message) {
			// Resource ids are resolved through the dialog's own context before being set.
			dialog.setMessage(dialog.getContext().getString(message));
			return this;
		}

		public a_2 setNegativeButton(int text, OnClickListener listener) {
			dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getString(text), listener);
			return this;
		}

		public a_2 setPositiveButton(int text, OnClickListener listener) {
			dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getString(text), listener);
			return this;
		}

		public c_2 create() {
			return dialog;
		}
	}
}
