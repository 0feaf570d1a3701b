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

		/** Title. */
		public a_2 n(int title) {
			dialog.setTitle(title);
			return this;
		}

		/** Cancelable. */
		public a_2 e(boolean cancelable) {
			dialog.setCancelable(cancelable);
			return this;
		}

		/** Message. */
		public a_2 g(int message) {
			dialog.setMessage(dialog.getContext().getString(message));
			return this;
		}

		/** Negative button. */
		public a_2 i(int text, OnClickListener listener) {
			dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getString(text), listener);
			return this;
		}

		/** Positive button. */
		public a_2 k(int text, OnClickListener listener) {
			dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getString(text), listener);
			return this;
		}

		/** Builds the dialog. */
		public c_2 c() {
			return dialog;
		}
	}
}
