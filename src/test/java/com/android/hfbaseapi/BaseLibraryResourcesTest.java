/*
 * Checks that resources reached through the base library's R resolve in the app under Robolectric.
 * The dialog style sets windowNoTitle, an id and a colour map to their entries, and one id written
 * as a bare number still names its resource.
 */
package com.android.hfbaseapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The base library's R keeps fixed numbers: what the code reaches through it resolves in the app. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibraryResourcesTest {

	@Test
	public void dialogStyleAndPinnedResourcesResolve() {
		Application app = RuntimeEnvironment.getApplication();
		TypedArray a = app.obtainStyledAttributes(R.style.MyDialogStyle,
				new int[] { android.R.attr.windowNoTitle });
		assertTrue(a.getBoolean(0, false));
		// A TypedArray must be recycled once read.
		a.recycle();
		assertEquals("sure_tv", app.getResources().getResourceEntryName(R.id.sure_tv));
		assertEquals(0xFFFFFFFF, app.getResources().getColor(R.color.white, null));
		// The bare number must stay equal to the generated id. If ids are renumbered, this lookup
		// names another entry or fails.
		assertEquals("cika_card_valid", app.getResources().getResourceEntryName(2131231129));
	}
}
