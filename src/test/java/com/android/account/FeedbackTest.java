/*
 * Checks the feedback screens against the server's suggestions table. A sent entry must appear at
 * the bottom of the list, with its reply view hidden. Submitting with an empty required field must
 * show a toast and post nothing.
 */
package com.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.FeedbackActivity;
import com.android.ui.FeedbackListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Send feedback from FeedbackActivity and see it in FeedbackListActivity. */
public class FeedbackTest extends AppTestCase {

	@Test
	public void sentFeedbackIsListed() {
		signIn(1001, "13800000001");
		FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
		// The phone field starts filled with the signed-in customer's mobile, 13800000001 for
		// 1001.
		assertEquals("13800000001", ((EditText) feedback.findViewById(R.id.feedphone)).getText().toString());
		((EditText) feedback.findViewById(R.id.feedcontent)).setText("希望增加夜间上门洗车");
		Touch.tap(feedback.findViewById(R.id.tvsubmit));
		waitFor(feedback::isFinishing);

		// The list is opened with the intent the feedback screen started as it finished.
		FeedbackListActivity list = start(FeedbackListActivity.class, nextStarted(feedback));
		LinearLayout rows = list.findViewById(R.id.floatlayout1);
		// Two rows: the seeded suggestion plus the one just sent. tv3 is the reply view, and its
		// visibility shows whether an answer exists.
		waitFor(() -> rows.getChildCount() == 2);
		// Oldest on top: the seeded, answered one; the new one at the bottom, not answered yet.
		assertEquals("希望增加夜间上门洗车", ((TextView) rows.getChildAt(1).findViewById(R.id.tv2)).getText().toString());
		assertEquals(android.view.View.GONE, rows.getChildAt(1).findViewById(R.id.tv3).getVisibility());
		assertEquals(android.view.View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv3).getVisibility());
	}

	@Test
	public void emptyFeedbackIsNotSent() {
		signIn(1001, "13800000001");
		FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
		((EditText) feedback.findViewById(R.id.feedphone)).setText("");
		Touch.tap(feedback.findViewById(R.id.tvsubmit));
		// Runs queued main-thread work so the toast has been posted before it is read.
		idle();
		assertEquals("提交的信息不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		// Only the one seeded suggestion remains, so nothing reached the server.
		assertEquals(1, server.store.table("suggestions").size());
	}
}
