/*
 * Adds nothing to the support-v4 class it extends.
 */
package android.support.v13.app;

/**
 * Stand-in for the support-v13 library's ActivityCompat (not served at 28.0.0): the support-v4 one,
 * whose static requestPermissions the app calls through this name.
 */
public class ActivityCompat extends android.support.v4.app.ActivityCompat {
	protected ActivityCompat() {
	}
}
