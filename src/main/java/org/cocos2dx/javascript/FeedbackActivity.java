/*
 * Takes feedback text and hands it to a share chooser with the app name as subject, then closes.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.melnodex.base.utils.l_2;
import com.melnodex.child.story.R;

/** A feedback form: the text goes to the user's mail or message app. */
public class FeedbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		EditText text = findViewById(R.id.feedback_text);
		findViewById(R.id.feedback_send).setOnClickListener(v -> {
			String feedback = text.getText().toString().trim();
			// Blank or whitespace-only text only shows a toast and keeps the form open.
			if (feedback.isEmpty()) {
				l_2.showToast(getString(R.string.feedback_empty));
				return;
			}
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			send.putExtra(Intent.EXTRA_TEXT, feedback);
			startActivity(Intent.createChooser(send, getString(R.string.feedback_send)));
			// The activity finishes right after the chooser starts, whether or not anything is
			// sent.
			finish();
		});
	}
}
