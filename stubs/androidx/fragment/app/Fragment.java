package androidx.fragment.app;

/**
 * Stand-in for androidx.fragment's Fragment, present only so that AndPermission's classes that
 * name it compile against and load; this app uses no fragments.
 */
public class Fragment {
}
