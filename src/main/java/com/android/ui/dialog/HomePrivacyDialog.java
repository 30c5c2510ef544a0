/*
 * Empty Activity subclass with no layout, overrides or behavior.
 */
package com.android.ui.dialog;

import android.app.Activity;

public class HomePrivacyDialog extends Activity {
}
