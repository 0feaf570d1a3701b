/*
 * Asks a random addition question and finishes only when the typed sum matches. A wrong answer
 * shows a toast, clears the field and asks a new question, and the back key is ignored.
 */
package com.melnodex.child.story.parent;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.melnodex.base.utils.l_2;
import com.melnodex.child.story.R;

import java.util.Random;

/** The parent lock: the sum of two random one-digit numbers unlocks it. */
public class LockActivity extends Activity {
	private final Random random = new Random();
	private int answer;
	private TextView question;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lock);
		question = findViewById(R.id.lock_question);
		EditText input = findViewById(R.id.lock_answer);
		newQuestion();
		findViewById(R.id.lock_confirm).setOnClickListener(v -> {
			// Compares as text after trimming, so input that is not a number simply fails to
			// match.
			if (String.valueOf(answer).equals(input.getText().toString().trim())) {
				finish();
			} else {
				l_2.showToast(getString(R.string.lock_wrong));
				input.setText("");
				newQuestion();
			}
		});
	}

	private void newQuestion() {
		// Each operand is 0 to 9, so the answer ranges from 0 to 18.
		int a = random.nextInt(10);
		int b = random.nextInt(10);
		answer = a + b;
		question.setText(a + " + " + b + " = ?");
	}

	/** The back key does not leave while locked. */
	@Override
	public void onBackPressed() {
	}
}
