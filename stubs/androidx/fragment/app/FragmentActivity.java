package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for androidx.fragment's FragmentActivity, present only so that AndPermission's classes
 * that name it compile against and load.
 */
public class FragmentActivity extends Activity {
}
