/*
 * Sets up the app once per process: it stores itself for the static getters, then gives the
 * application context to a_2 and DuoVideoLib and starts the image loader with default settings.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;

import com.melnodex.base.utils.a_2;
import com.melnodex.video.DuoVideoLib;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class App extends Application {
	private static App instance;

	/** The application context. */
	public static Context getContext() {
		// Valid only after onCreate has set instance.
		return instance.getApplicationContext();
	}

	public static App getInstance() {
		return instance;
	}

	/** The channel. */
	public String getChannel() {
		return DuoVideoLib.UMENG_CHANNEL;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		a_2.init(this);
		DuoVideoLib.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
