/*
 * Returns the privacy-policy and user-agreement URLs from string resources.
 */
package u;

import android.content.Context;

import com.melnodex.child.story.R;

public class f_2 {
	/** The privacy-policy URL. */
	public static String getPrivacyUrl(Context context) {
		return context.getString(R.string.privacy_url);
	}

	/** The user-agreement URL. */
	public static String getAgreementUrl(Context context) {
		return context.getString(R.string.agreement_url);
	}
}
