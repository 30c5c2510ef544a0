/*
 * Checks giving a service card from its detail screen. openFirstCard signs in, builds the "bean"
 * extra from LoadCardCount as the card screen expects it, opens my cards and taps the first row.
 * An unused card added at the top shows the give button and creates a cardshares row whose id goes
 * into the share URL handed to CardShearDialog. The seeded card 3001, already partly used, offers
 * no give button and gets no share row.
 */
package com.android.cards;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.hfcarcool.R;
import com.android.net.CarCoolWebServiceUtil;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.coupon.CardInfoActivity;
import com.android.ui.coupon.CardShearDialog;
import com.android.ui.coupon.MyCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A service card held is given to a WeChat friend through its share link. */
public class CardGiveTest extends AppTestCase {

	/** My cards, opened as CardGifActivity opens it; taps the first row. */
	private CardInfoActivity openFirstCard() throws Exception {
		signIn(1001, "13800000001");
		Intent intent = new Intent();
		// LoadCardCount is called directly, with blank first arguments, to build the counts the
		// screen expects in "bean".
		intent.putExtra("bean", new CarCoolWebServiceUtil().LoadCardCount("", "", "1001"));
		MyCardActivity cards = start(MyCardActivity.class, intent);
		RecyclerView list = cards.findViewById(R.id.nianka_list);
		// The adapter can exist before row 0 is bound; the tap needs a bound view holder.
		waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
		Touch.tap(list.findViewHolderForAdapterPosition(0).itemView);
		CardInfoActivity info = start(CardInfoActivity.class, nextStarted(cards));
		return info;
	}

	@Test
	public void anUnusedCardIsSharedToWeChat() throws Exception {
		JSONObject card = JSONObject.parseObject("{\"icouponid\":3005,\"icusid\":1001,\"ccardcode\":\"HF20240009\","
				+ "\"ccouponname\":\"洗车次卡5次\",\"iagenttype\":1,\"dsum\":150,\"dvaliddate\":\"2030-12-31\",\"iusedcount\":0,\"igrantcount\":5}");
		// Inserted at index 0 so it is the row openFirstCard taps.
		server.store.table("passcards").add(0, card);
		CardInfoActivity info = openFirstCard();
		// The give button appears only once the card has loaded; for a used card it stays hidden,
		// as the second test shows.
		waitFor(() -> info.findViewById(R.id.card_info_give).isShown());
		Touch.tap(info.findViewById(R.id.card_info_give));

		// A one-element array lets the lambda keep the intent it polled.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(info)) != null);
		// Giving creates a cardshares row for the card; its id is what the share URL carries.
		JSONObject share = server.store.find("cardshares", "icouponid", 3005);
		assertNotNull(share);
		assertEquals(CardShearDialog.class.getName(), next[0].getComponent().getClassName());
		assertEquals("http://stub.local/share/card?id=" + share.get("id"), next[0].getStringExtra("shareUrl"));
		assertEquals("洗车次卡5次", next[0].getStringExtra("name"));

		CardShearDialog dialog = start(CardShearDialog.class, next[0]);
		Touch.tap(dialog.findViewById(R.id.card_share_dialog_wx));
		// The WeChat stand-in has no client to hand the link to: it says so.
		assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCardAlreadyUsedCannotBeGiven() throws Exception {
		// 3001 (seed) has 3 of its 10 uses spent.
		CardInfoActivity info = openFirstCard();
		// getText returns a CharSequence, so contentEquals compares it with the expected title.
		waitFor(() -> "洗车次卡10次".contentEquals(((TextView) info.findViewById(R.id.card_info_title)).getText()));
		assertFalse(info.findViewById(R.id.card_info_give).isShown());
		assertNull(server.store.find("cardshares", "icouponid", 3001));
	}
}
