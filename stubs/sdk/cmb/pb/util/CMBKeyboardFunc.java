/*
 * The constructor keeps no Activity, and HandleUrlCall ignores both of its arguments.
 */
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Stand-in for the China Merchants Bank (one-net pay) secure keyboard SDK's CMBKeyboardFunc. There is
 * no bank keyboard here: it handles no URL (returns false), so the pay page loads as it is and no card
 * password can be entered: nothing gets paid.
 */
public class CMBKeyboardFunc {
	public CMBKeyboardFunc(Activity activity) {
	}

	public boolean HandleUrlCall(WebView webView, String url) {
		return false;
	}
}
