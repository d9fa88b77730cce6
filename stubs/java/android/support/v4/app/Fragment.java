package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, only so that javac can read AndPermission
 * 2.0.0-rc12's overloads that name it; the app passes androidx types and never uses this class.
 */
public class Fragment {
}
