/*
 * Walks the fuel-card screens in one pass: the taxi page title, the recharge price for the third
 * amount button, typing and choosing a card, and the card list. Where one screen opens another,
 * the intent it sent is taken with nextStarted and used to start the next screen, so its extras
 * arrive as in the app. The recharge screen stays started throughout, so later taps on it still
 * work.
 */
package com.android.fuel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.hfcarcool.R;
import com.android.test.AppTestCase;
import com.android.test.Touch;
import com.android.ui.CarOilActivity;
import com.android.ui.CarOilCardActivity;
import com.android.ui.CarOilCardAdd;
import com.android.ui.CarOilCardList;

import org.junit.Test;

/**
 * The fuel-card screens have no server behind them (no route leads to them either): the recharge
 * prices are fixed in the screen, a card is typed in but kept nowhere, the card list shows two
 * fixed rows.
 */
public class FuelCardTest extends AppTestCase {

	@Test
	public void taxiPageAndFuelCardScreens() {
		// The home tab's doTaxi entry.
		CarOilActivity taxi = start(CarOilActivity.class, new Intent());
		assertEquals("出租车", ((TextView) taxi.findViewById(R.id.textView)).getText().toString());

		CarOilCardActivity recharge = start(CarOilCardActivity.class, new Intent());
		((RadioButton) recharge.findViewById(R.id.oil_btn3)).setChecked(true);
		// The pay label follows the checked radio button. 497.50 is the screen's own price for the
		// third option.
		assertEquals("还需支付¥497.50", ((TextView) recharge.findViewById(R.id.oil_pay_btn)).getText().toString());

		Touch.tap(recharge.findViewById(R.id.oil_nocard));
		CarOilCardAdd add = start(CarOilCardAdd.class, nextStarted(recharge));
		EditText number = add.findViewById(R.id.oil_edit);
		number.setText("1000113300012345");
		// The number field groups digits in fours as they are set, so its text carries spaces
		// between the groups.
		assertEquals("1000 1133 0001 2345", number.getText().toString());
		Touch.tap(add.findViewById(R.id.oil_add_shihua));
		// The two company boxes act as one choice: checking one leaves the other unchecked.
		assertTrue(((CheckBox) add.findViewById(R.id.sinopecu_check)).isChecked());
		assertTrue(!((CheckBox) add.findViewById(R.id.cnpc_check)).isChecked());

		// The card row must be visible on the recharge screen before it can be tapped to open the
		// list.
		assertTrue(recharge.findViewById(R.id.oil_card).isShown());
		Touch.tap(recharge.findViewById(R.id.oil_card));
		CarOilCardList cards = start(CarOilCardList.class, nextStarted(recharge));
		// The list's two rows come from the screen itself; nothing was saved by the add screen.
		assertEquals(2, ((ListView) cards.findViewById(R.id.oillist)).getAdapter().getCount());
	}
}
