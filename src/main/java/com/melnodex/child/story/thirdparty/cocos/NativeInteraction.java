/*
 * Exposes static methods that the Cocos JavaScript side calls to reach Android. They cover device
 * and network queries, screen shape checks, opening video, subscription, policy and feedback
 * screens, audio playback, microphone recording and small file reads and writes. Many methods act
 * through the static AppActivity.Instance, so they assume that activity exists. Playback shares
 * one static MediaPlayer. Recording runs recordAudio, then startRecordAudio, which starts an
 * AudioRecord and a writer thread; stopRecord or a delayed runnable then stops it, waits for the
 * writer to turn the PCM into a WAV file, and sends the path to JavaScript with evalString.
 */
package com.melnodex.child.story.thirdparty.cocos;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.melnodex.base.io.c_2;
import com.melnodex.base.utils.a_2;
import com.melnodex.base.utils.f_2;
import com.melnodex.base.utils.k_2;
import com.melnodex.base.utils.l_2;
import com.melnodex.child.story.R;
import com.melnodex.child.story.parent.LockActivity;
import com.melnodex.core.utils.d_2;
import com.melnodex.video.DuoVideoLib;
import com.melnodex.video.config.b_2;
import com.melnodex.video.google.GoogleBillingManager;
import com.melnodex.video.ui.activity.PortraitSubsVipActivity;
import com.melnodex.video.ui.activity.SubsVipActivity;
import com.melnodex.video.ui.activity.VideoListActivity;
import com.melnodex.video.ui.activity.VideoPlayActivity;
import com.melnodex.video.utils.h_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.AndPermission;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;

import org.cocos2dx.javascript.App;
import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.FeedbackActivity;
import org.cocos2dx.javascript.WebViewActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class NativeInteraction {
	/**
	 * The version code is appended, so the praised flag is kept per version code and a new version
	 * code asks again; version code 42 gives "key_has_praised42".
	 */
	private static String KEY_PRAISED = "key_has_praised"+ DuoVideoLib.VERSION_CODE;
	/**
	 * Holds the JSON text that chgJsog edits; an empty value means the asset has not been loaded
	 * yet.
	 */
	private static String spineBoyJson = "";
	/**
	 * Disk-only caching, used by getImgLocalPath so that a prefetched image lands where a later
	 * lookup can find it.
	 */
	private static DisplayImageOptions mDefaultOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
	        .cacheOnDisk(true)
	        .build();
	/**
	 * The one player shared by playAudio, stopPlayAudio and the player listeners; it is null
	 * whenever nothing is loaded.
	 */
	public static MediaPlayer mediaPlayer;
	public static boolean isInterShow = false;

	public static String getAdId() {
		return u.c_2.parse(DuoVideoLib.PACKAGE_NAME).getAdId();
	}

	public static int getVersionCode() {
		try {
			// Any exception, including a null Instance, makes the method return 0 instead of
			// failing.
			PackageInfo info = AppActivity.Instance.getPackageManager().getPackageInfo(AppActivity.Instance.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static boolean IsAppInstalled(String packageName) {
		// On the "hht" channel this returns true for every package, whether or not it is
		// installed.
		return k_2.isInstalled(AppActivity.Instance, packageName) || "hht".equals(DuoVideoLib.UMENG_CHANNEL);
	}

	public static void OpenMarket(String packageName) {
		h_2.openMarket(AppActivity.Instance, packageName);
	}

	public static void Praise() {
		try {
			f_2.openStorePage(DuoVideoLib.PACKAGE_NAME);
			// The flag is set only if opening the store page did not throw; on failure a toast is
			// shown, the flag stays unset and OpenPraise keeps returning true.
			a_2.putBoolean(KEY_PRAISED, true);
		} catch (Exception e) {
			e.printStackTrace();
			l_2.showToast("未找到合适的应用商店");
		}
	}

	public static boolean OpenPraise() {
		if (!b_2.PRAISE_ENABLE) {
			return false;
		}

		// True only when praise is enabled and the flag has not been set for this version code.
		return !a_2.getBoolean(KEY_PRAISED, false);
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) AppActivity.Instance.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo gives null when there is no active network, which is reported as
		// not connected.
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}

		return false;
	}

	// 返回当前可用网络的类型，无可用网络时返回 -1
	public static int getConnectedType() {
		ConnectivityManager manager = (ConnectivityManager) AppActivity.Instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			return networkInfo.getType();
		}
		return -1;
	}

	public static void PlayVideo() {
		Intent intent = new Intent(AppActivity.Instance, VideoListActivity.class);
        // SINGLE_TOP reuses the list screen if it is already on top instead of stacking a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		AppActivity.Instance.startActivity(intent);
	}

	public static void PlayVideoById(int cid) {
		Intent intent = new Intent(AppActivity.Instance, VideoPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The content id reaches VideoPlayActivity as the int extra "cid".
		intent.putExtra("cid", cid);
		AppActivity.Instance.startActivity(intent);
	}
	public static boolean adEnable() {
		return b_2.AD_ENABLE;
	}
	public static boolean isErge() {
	    return false;
	}
	public static boolean isSupportVideo() {
	    return b_2.VENABLE||true;
    }
	public static boolean isAlreadyBuyNoad(){
        // Counts as bought when billing reports the purchase or when no purchase is needed.
        return GoogleBillingManager.isAlreadyBuyNoad()||!b_2.NEED_BUY;
    }
	public static void openVip() {
		AppActivity.Instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Landscape opens SubsVipActivity; portrait or an undefined orientation opens the
				// portrait screen. This runs on the UI thread.
				if (AppActivity.Instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					Intent intent = new Intent(AppActivity.Instance, SubsVipActivity.class);
					AppActivity.Instance.startActivity(intent);
				}else{
					Intent intent = new Intent(AppActivity.Instance, PortraitSubsVipActivity.class);
					AppActivity.Instance.startActivity(intent);
				}
		}});
	}

	public static String getChannel() {
	    return DuoVideoLib.UMENG_CHANNEL;
    }
	public static int installType() {
	    return b_2.INSTALL_TYPE;
    }

    public static boolean isAboard() {
		return true;
	}

    public static boolean isAbroad() {
	    return true;
    }

	/**
	 * Returns only the cached file's name, not its full path. On a miss it starts an asynchronous
	 * load into the disk cache with no listener and returns null, so a later call with the same
	 * URL can find the file.
	 */
	public static String getImgLocalPath(final String imgUrl) {
		final DiskCache cache = ImageLoader.getInstance().getDiskCache();

		if (cache != null) {
			final File imgFile = cache.get(imgUrl);
			if (imgFile != null && imgFile.exists()) {
				return imgFile.getName();
			}
		}

		ImageLoader.getInstance().loadImage(imgUrl,mDefaultOptions,null);
		return null;
	}

	public static String getScreenSize() {
		WindowManager wm = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		Point size = new Point();
			display.getRealSize(size);

		// The longer side is always reported as the width: a real size of 1080x2340 gives
		// {"width":2340,"height":1080}.
		if (size.x >= size.y) {
			return "{\"width\":" + size.x + ",\"height\":" + size.y + "}";
		} else {
			return "{\"width\":" + size.y + ",\"height\":" + size.x + "}";
		}
	}

	public static boolean isFullScreenDevice() {
		// Below Lollipop the method returns false without measuring the screen.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return false;
		}

		WindowManager windowManager = ((WindowManager) AppActivity.Instance.getSystemService(Context.WINDOW_SERVICE));

		if (windowManager != null) {
		Display display = windowManager.getDefaultDisplay();
		Point screenSize = new Point();

			display.getRealSize(screenSize);

			double shortEdge;
			double longEdge;

			int width = screenSize.x;
			int height = screenSize.y;

			if (width < height) {
				shortEdge = width;
				longEdge = height;
			} else {
				shortEdge = height;
				longEdge = width;
			}

			// The long edge over the short edge: 1080x2340 gives about 2.17, which is tall enough,
			// while 1080x1920 gives about 1.78, which is not.
			double edgeRate = (longEdge / shortEdge);

			if (edgeRate >= 1.97) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Only screens that the configuration marks as large or xlarge are measured; every other size
	 * returns false at once.
	 */
	public static boolean isPad() {
		if (AppActivity.Instance == null) {
			return false;
		}

		boolean isLargeDevice = ((AppActivity.Instance.getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean isNormalDevice = ((AppActivity.Instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
			Configuration.SCREENLAYOUT_SIZE_LARGE);

		boolean isPad = false;

			if (!isLargeDevice && !isNormalDevice) {
			return isPad;
		}

		WindowManager windowManager = ((WindowManager) AppActivity.Instance.getSystemService(Context.WINDOW_SERVICE));
		if (windowManager != null) {
			Display display = windowManager.getDefaultDisplay();
			Point screenSize = new Point();
				display.getRealSize(screenSize);

			double shortEdge;
			double longEdge;

			int width = screenSize.x;
			int height = screenSize.y;
			if (width < height) {
				shortEdge = width;
				longEdge = height;
			} else {
				shortEdge = height;
				longEdge = width;
			}

			double edgeRate = (longEdge / shortEdge);

			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);

			// The diagonal in inches comes from the real pixels divided by dpi. At 1600x2560 and
			// 320 dpi the sides are 5 and 8 inches, so the diagonal is sqrt(25+64), about 9.43.
			double x = Math.pow(screenSize.x / dm.xdpi, 2);
			double y = Math.pow(screenSize.y / dm.ydpi, 2);
			double screenInches = Math.sqrt(x + y);

			String model = Build.MODEL;
			if(model != null){
				model = model.toLowerCase();
			}

			// In that 1600x2560 case the ratio is 1.6, which is not below 1.5, and 9.43 is not
			// above 10, so only a model name containing "pad" would make it a pad.
			isPad = (edgeRate < 1.5) || (screenInches > 10.0) || (model != null && model.contains("pad"));
		}

		return isPad;
	}

    public static void showADBanner(final boolean showBanner, int screenWidth, int screenHeight) {
	}
    public static void showADBanner(final boolean showBanner, float xScale, float yScale) {
	}

	public static void showInterAD() {
	}

    public static void starPolicyActivity() {
	    if (AppActivity.Instance != null) {
            String url = u.f_2.getPrivacyUrl(AppActivity.Instance);
            // On the "bbk" channel the URL opens in an external viewer with NEW_TASK and
            // CLEAR_TASK; other channels open it in WebViewActivity, with the url and title passed
            // as extras.
            if ("bbk".equals(App.getInstance().getChannel())) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppActivity.Instance.startActivity(intent);
            } else {
                Intent intent = new Intent(AppActivity.Instance, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "隐私政策");
                AppActivity.Instance.startActivity(intent);
            }
        }
    }

	public static void requestPermission() {
    }

    public static void startAgreementActivity() {
        if(AppActivity.Instance != null){
            // Uses the same channel routing as starPolicyActivity, with the agreement URL and its
            // own title.
            String url = u.f_2.getAgreementUrl(AppActivity.Instance);
            if("bbk".equals(App.getInstance().getChannel())){
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppActivity.Instance.startActivity(intent);
            }else{
                Intent intent = new Intent(AppActivity.Instance, WebViewActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("title","用户协议");
                AppActivity.Instance.startActivity(intent);
            }
        }
    }

    public static void stopPlayAudio() {
        // The player is stopped, reset, released and set to null; any exception raised in that
        // sequence is ignored.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * prepare() is synchronous, so the call blocks until the source is ready. The return value is
     * the clip length in seconds, and an IOException gives 0.
     */
    public static float playAudio(String path) {
	    // Release the previous player
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e){

        }

        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();

            // The duration is read after prepare because it is only known once the source is
            // prepared.
            long duration = mediaPlayer.getDuration();
            mediaPlayer.start();

            // When the clip finishes, the shared player is released and set to null, so
            // stopPlayAudio afterwards does nothing.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }

            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // what:错误内容　extra:错误原因
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    // Returning false tells MediaPlayer that the error was not handled.
                    return false;
                }

            });

            // The duration is in milliseconds: 2500 ms gives 2.5 seconds.
            return duration / 1000.0f;

        } catch (IOException e) {
        }

        return 0;
    }

    public static void UmengEvent(String key) {
    }

    public static void UmengEvent(String key, String value) {
    }

	public static void alertDialog(final String title, final String message, final String ok, final String callback) {
		// The dialog is posted to the main Looper, so callers may use any thread.
		Handler handler = new Handler(Looper.getMainLooper());

		handler.post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(AppActivity.Instance)
							   .setTitle(title)
							   .setMessage(message)
							   .setPositiveButton(ok, null)
							   .show()
							   .setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										// callback is JavaScript source. It runs on every
										// dismissal, whether by the button or by back, and only
										// when it is not empty.
										if (!TextUtils.isEmpty(callback)) {
											Cocos2dxJavascriptJavaBridge.evalString(callback);
										}
									}
								});
			}
		});
    }

    public static void toast(final String message) {
        AppActivity.Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_2.showToast(message);
            }
        });
    }

	public static void vibrateShort() {
		Vibrator vibrator = (Vibrator) AppActivity.Instance.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 200 milliseconds.
		vibrator.vibrate(200);
	}

	// 源频率
	private static final int AUDIO_SAMPLE_RATE = 44100;
	// 音频通道(单声道)
	private static final int AUDIO_CHANNEL = AudioFormat.CHANNEL_IN_MONO;
	// 音频输入-麦克风
	private static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC;
	// 音频格式
	private static final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	// 缓冲区字节大小
	private static int bufferSizeInBytes = 0;

	private static AudioRecord audioRecord;
	/**
	 * Volatile because the writer thread reads it in its loop while the stopping thread clears it.
	 */
	private static volatile boolean isRecording = false;
	/**
	 * The writer thread; stopRecordAudio joins it before it releases the recorder.
	 */
	private static Thread recordThread = null;
	/**
	 * The pending auto-stop task, kept so that stopRecord can cancel it.
	 */
	private static Runnable finishRunnable = null;
	/**
	 * The WAV path of the current recording, or null when none is active; stopRecord reports a
	 * result only when it is set.
	 */
	private static String wavPath = null;
	/**
	 * The wall-clock start, used to compute the elapsed seconds sent to JavaScript.
	 */
	private static long startRecordTime = 0;


	/**
	 * A duration of 0 returns without any callback. If the permission is already granted,
	 * recording starts at once; otherwise it is requested, and a grant starts recording.
	 */
	public static void recordAudio(float duration) {
		if (duration == 0) {
			return;
		}

		if (ContextCompat.checkSelfPermission(AppActivity.Instance, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
			startRecordAudio(duration);
		} else {
			AndPermission.with(AppActivity.Instance)
				.runtime()
				.permission(Manifest.permission.RECORD_AUDIO)
				.onGranted(grants -> startRecordAudio(duration))
				.onDenied(denials -> {
					// 告诉js 录音权限拒绝，没有录音了
					AppActivity.Instance.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							// Denial always tells JavaScript that the recording failed, on the GL
							// thread.
							Cocos2dxJavascriptJavaBridge.evalString("if(window.onAudioRecordFailedCallback){window.onAudioRecordFailedCallback();}");
						}
					});
					// Only a permanent denial shows the dialog that can open the app's permission
					// settings.
					if (AndPermission.hasAlwaysDeniedPermission(AppActivity.Instance, Manifest.permission.RECORD_AUDIO)) {
						new com.melnodex.ui.widget.duodialog.c_2.a_2(AppActivity.Instance)
							.setTitle(R.string.permission_prompt)
							.setCancelable(true)
							.setMessage(R.string.record_permission)
							.setNegativeButton(R.string.exit_cancel, (dialog, which) -> dialog.dismiss())
							.setPositiveButton(R.string.exit_sure, (dialog, which) -> {
								dialog.dismiss();
								// 跳转到应用的权限设置页
								AndPermission.with(AppActivity.Instance)
										.runtime()
										.setting()
										.start(1);
							})
							.create()
							.show();
					}
				}).start();
		}
	}

	private static void startRecordAudio(final float duration) {
		try {
			final String uuid = UUID.randomUUID().toString();
			// Both files share one random UUID in "file/" under the external files dir: the PCM is
			// written first and the WAV is made from it.
			final String pcmPath = App.getContext().getExternalFilesDir(null).getAbsolutePath() + "/file/" + uuid + ".pcm";
			wavPath = App.getContext().getExternalFilesDir(null).getAbsolutePath() + "/file/" + uuid + ".wav";

			File file = new File(App.getContext().getExternalFilesDir(null).getAbsolutePath() +  "/file/");
			if (!file.exists()) {
				file.mkdirs();
			}

			// 获得缓冲区字节大小
			bufferSizeInBytes = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE,
				AUDIO_CHANNEL,
				AUDIO_ENCODING);

			// 创建AudioRecord对象
			audioRecord = new AudioRecord(AUDIO_INPUT,
				AUDIO_SAMPLE_RATE, AUDIO_CHANNEL,
				AUDIO_ENCODING, bufferSizeInBytes);


			//开始录音
			audioRecord.startRecording();

			// The start time is taken right after recording begins, so the elapsed time matches
			// the audio.
			startRecordTime = System.currentTimeMillis();
			isRecording = true;
			// The writer gets its own copy of the path because stopRecordAudio clears wavPath
			// before the writer might still need it.
			final String savePath = wavPath;
			recordThread = new Thread(new Runnable() {
				@Override
				public void run() {
					//将录音数据写入PCM文件
					writeDataToFile(pcmPath, savePath);
				}
			});
			recordThread.start();


			AppActivity.Instance.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					// 录音成功,状态变为开始录音状态
					Cocos2dxJavascriptJavaBridge.evalString("if(window.onAudioRecordStartCallback){window.onAudioRecordStartCallback();}");
				}});


			// Fires once when the requested duration ends. It hops to the GL thread, stops, and
			// then passes the written WAV's path and the elapsed seconds to JS. The "%f" format
			// gives, for example, "3.000000".
			finishRunnable = new Runnable() {
				@Override
				public void run() {
					AppActivity.Instance.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							// The path and elapsed time are read before stopRecordAudio, since
							// that call clears wavPath.
							String path = wavPath;
							float endedTime = System.currentTimeMillis() - startRecordTime;
							// Float division keeps fractions: 3012 ms gives 3.012 seconds.
							float duration = endedTime / 1000;

							NativeInteraction.stopRecordAudio();
							Cocos2dxJavascriptJavaBridge.evalString(String.format("if(window.onAudioRecordFinishCallback){window.onAudioRecordFinishCallback('%s','%f');}", path, duration));
						}});
				}
			};

			// The delay is duration times 1000 ms, so 3.5 gives 3500 ms. Posting to the decor view
			// lets stopRecord cancel the task with removeCallbacks on the same view.
			AppActivity.Instance.getWindow().getDecorView().postDelayed(finishRunnable, (long) (duration * 1000));
		} catch (Exception e) {

			// 录音失败
			stopRecordAudio();

			// Stops once now and again after 100 ms, then tells JS the recording failed. This
			// Handler posts to the main Looper, as the calling bridge thread may have none.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(new Runnable() {
				public void run() {
					AppActivity.Instance.runOnGLThread(new Runnable() {

						@Override
						public void run() {
							stopRecordAudio();
							Cocos2dxJavascriptJavaBridge.evalString("if(window.onAudioRecordFailedCallback){window.onAudioRecordFailedCallback();}");
						}});
				}
			}, 100);

		}

	}

	/**
	 * Cancels the auto-stop, then reads the path and elapsed time before stopping clears them. A
	 * result is sent only if a path existed, so a call after the recording has already finished
	 * sends nothing.
	 */
	public static void stopRecord() {
				if (finishRunnable != null) {
					AppActivity.Instance.getWindow().getDecorView().removeCallbacks(finishRunnable);
				}

				String path = wavPath;
				float endedTime = System.currentTimeMillis() - startRecordTime;
				stopRecordAudio();
				if (path != null) {
					float duration = endedTime / 1000;
					Cocos2dxJavascriptJavaBridge.evalString(String.format("if(window.onAudioRecordFinishCallback){window.onAudioRecordFinishCallback('%s','%f');}", path, duration));
				}
	}

	/**
	 * Clearing isRecording ends the writer loop, and the recorder is released once the writer has
	 * written the WAV. wavPath is cleared even when no recorder exists.
	 */
	private static void stopRecordAudio() {
		if (null != audioRecord) {
			if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				audioRecord.stop();
			}
			isRecording = false;
			try {
				if (recordThread != null) {
					// join blocks until the writer has left its loop and written the WAV, so
					// release never comes before its last read.
					recordThread.join();
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag that join cleared when it threw.
				Thread.currentThread().interrupt();
			}
			audioRecord.release();//释放资源
			audioRecord = null;

		}
		wavPath = null;
	}

	/**
	 * 将录音数据写入PCM文件
	 */
	private static void writeDataToFile(String pcmPath, String savePath) {
		// new一个byte数组用来存一些字节数据，大小为缓冲区大小
		byte[] audiodata = new byte[bufferSizeInBytes];
		int readsize = 0;
		FileOutputStream fos = null;
		try {
			File file = new File(pcmPath);
			// A leftover file with the same name is removed so the PCM starts empty.
			if (file.exists()) {
				file.delete();
			}
			fos = new FileOutputStream(file);// 建立一个可存取字节的文件
		} catch (IllegalStateException e) {
			Log.e("AudioRecorder", e.getMessage());
			throw new IllegalStateException(e.getMessage());
		} catch (FileNotFoundException e) {
			Log.e("AudioRecorder", e.getMessage());
			// If the file cannot be opened, the loop still reads the microphone but discards the
			// data until recording stops.
			fos = null;
		}
		/**
		 * 只要录音没有停止，就一直在录音，因为read方法是阻塞式方法
		 * 并且当audioRecord.stop( )方法结束后，audioRecord的状态不是STATE_INITIALIZED
		 * 所以是recordingState可以表示录音状态，audioRecord的状态仅仅表示是否已初始化
		 * */
		while (isRecording && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
			// 从MIC保存数据到缓冲区,并且将其另存为原始PCM数据
			readsize = audioRecord.read(audiodata, 0, bufferSizeInBytes);
			// Only positive counts are written; zero and negative error codes from read are
			// skipped.
			if (0 < readsize && fos != null) {
				try {
					fos.write(audiodata, 0, readsize);
				} catch (IOException e) {
					Log.e("AudioRecorder", e.getMessage());
				}
			}
		}

		try {
			if (fos != null) {
				fos.close();// 关闭写入流
			}
			// 转换为wav文件后删除PCM文件
			new PcmToWavUtil(AUDIO_SAMPLE_RATE, 1, 16).pcmToWav(pcmPath, savePath);
			// The PCM file is deleted only after the conversion returns; if the conversion throws,
			// the PCM stays.
			new File(pcmPath).delete();
		} catch (Exception e) {
			Log.e("AudioRecorder", "PCM to WAV failed", e);
		}
	}

	public static void endGame() {
		if (AppActivity.Instance != null) {
			AppActivity.Instance.exitGame();
		}
	}

	public static void firebaseEvent(String eventName) {
	    // The event is logged by name only, with an empty bundle.
	    Bundle bundle = new Bundle();

	    FirebaseAnalytics.getInstance(App.getContext()).logEvent(eventName,bundle);
    }
	
	public static void saveToFile(String name, String content) {
		// saveToFile and readFile join the same directory and name, so a name written by one is
		// read by the other.
		String path = com.melnodex.base.io.b_2.join(com.melnodex.video.mgr.a_2.getDir(11),name);
		if (c_2.exists(new File(path).getPath())) {
			// An existing file is deleted first, so the new content replaces it rather than being
			// added to it.
			c_2.delete(path);
		}
		File file = new File(path);
		try {
			file.createNewFile();
			FileOutputStream writer = new FileOutputStream(file);
			try {
				// getBytes() encodes with the platform's default charset.
				writer.write(content.getBytes());
			} finally {
				writer.close();
			}
			
		} catch (IOException e) {
			// After an I/O failure the partly written file is deleted.
			c_2.delete(path);
		}
	}
	
	public static String readFile(String name) {
		String path = com.melnodex.base.io.b_2.join(com.melnodex.video.mgr.a_2.getDir(11),name);
		return c_2.readText(path);
	}
	
	public static void showParentControl() {
		if (AppActivity.Instance != null) {
			AppActivity.Instance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(AppActivity.Instance, LockActivity.class);
					AppActivity.Instance.startActivity(intent);
				}
			});
		}
	}
	
	
	public static void startFeedbackActivity() {
		// The application context is not an Activity, so NEW_TASK is needed to start the screen
		// from it.
		Intent intent = new Intent(App.getContext(), FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
	}

	/**
	 * keysStr is a "|"-separated path of nested objects and valuesStr holds "|"-separated
	 * key:value pairs, each stored as a string. With keys "skeleton" and values
	 * "width:100|height:200", skeleton.width becomes "100". The JSON is written as
	 * spineboy.json.out in the image disk cache dir, and that name is returned; any exception
	 * returns null.
	 */
	public static String chgJsog(String orgJsonPath, String keysStr, String valuesStr) {
		if (d_2.isEmpty(keysStr) || d_2.isEmpty(valuesStr))
			return null;

		// The asset is read only once. Afterwards spineBoyJson holds the last edited JSON, so later
		// calls build on earlier edits instead of on the asset.
		if (d_2.isEmpty(spineBoyJson)) {
			StringBuilder returnString = new StringBuilder();
			InputStream fIn = null;
			InputStreamReader isr = null;
			BufferedReader input = null;

			try {
				fIn = App.getContext().getAssets().open(orgJsonPath);
				isr = new InputStreamReader(fIn);
				input = new BufferedReader(isr);
				String line = "";
				// readLine drops the line breaks, which is harmless for JSON because newlines
				// there are only whitespace.
				while ((line = input.readLine()) != null) {
					returnString.append(line);
				}
				spineBoyJson = returnString.toString();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fIn != null) {
					try {
						fIn.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Still empty means the asset could not be read, so nothing is edited.
		if (d_2.isEmpty(spineBoyJson))
			return null;

		try {
			JSONObject jsonObject = new JSONObject(spineBoyJson);

			String[] keys = keysStr.split("\\|");
			String[] values = valuesStr.split("\\|");

			// 按 keys 路径逐级进入要修改的子对象
			JSONObject target = jsonObject;
			for(int i=0,j=keys.length;i<j;i++) {
				// getJSONObject throws for a missing or non-object key, which ends in the catch
				// that returns null.
				target = target.getJSONObject(keys[i]);
			}

			for(String s : values) {
				if (d_2.isEmpty(s))
					continue;

				// Only the first two parts are used: "a:b:c" sets a to "b", and an entry with no
				// colon, such as "flag", is skipped.
				String[] pair = s.split(":");

				if (pair.length >= 2) {
					target.put(pair[0], pair[1]);
				}
			}

			String path = com.melnodex.base.io.b_2.join(ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath(),
					"spineboy.json.out");
			// The cache is updated before the file is written, so later calls build on this edit
			// even if the write fails.
			spineBoyJson = jsonObject.toString();
			File file = new File(path);
			try {
				file.createNewFile();
				FileOutputStream writer = new FileOutputStream(file);
				try {
					writer.write(spineBoyJson.getBytes());
				} finally {
					writer.close();
				}
			} catch (IOException e) {
				c_2.delete(path);
			}
			return "spineboy.json.out";
		} catch (Exception e) {
			return null;
		}
	}

	public static void startShortVideoActivity(){
    }

    public static void saveImage(String path) {
        if (d_2.isEmpty(path)){
            return;
        }
        int index = path.lastIndexOf("/");
        // The title is the file's name: "/sdcard/a.png" gives "a.png".
        String fileName = path.substring(index + 1);
        try {
            // The image is inserted into MediaStore with the file name as its title. A
            // FileNotFoundException is only logged, and the scan broadcast is still sent.
            MediaStore.Images.Media.insertImage(App.getContext().getContentResolver(), path, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        App.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }
}
