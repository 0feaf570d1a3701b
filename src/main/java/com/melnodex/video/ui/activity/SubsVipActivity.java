package com.melnodex.video.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.melnodex.base.utils.l_2;
import com.melnodex.child.story.R;
import com.melnodex.video.google.GoogleBillingManager;

/** The subscription screen: what it gives, and a button that asks for the purchase. */
public class SubsVipActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subs_vip);
		findViewById(R.id.vip_subscribe).setOnClickListener(v -> {
			if (GoogleBillingManager.purchaseNoad(this)) {
				l_2.showToast(getString(R.string.vip_bought));
				finish();
			} else {
				l_2.showToast(getString(R.string.vip_not_bought));
			}
		});
	}
}
