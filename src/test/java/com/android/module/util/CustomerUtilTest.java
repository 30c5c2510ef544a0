/*
 * Exercises the car list cached as JSON under carList. CustomerUtil loads, selects and deletes
 * cars in it, and HFUtils reads the default car from it. Cars 11, 12 and 13 are written with none
 * selected. The test then selects 13 and 12 in turn, deletes 12 and empties the cache, checking
 * after each step what loads and which car is the default.
 */
package com.android.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.db.SqliteHelper;
import com.android.entity.MyCarEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The cached car list: which car is the default, choosing another, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class CustomerUtilTest {

	@Test
	public void defaultCarFollowsTheSelectedFlagAndDeletingRemovesByCarId() {
		Context context = RuntimeEnvironment.getApplication();
		// The database helper is set up for this context before any CustomerUtil call.
		SqliteHelper.getInstance(context);
		List<MyCarEntity> cars = new ArrayList<MyCarEntity>();
		for (int id : new int[] { 11, 12, 13 }) {
			MyCarEntity car = new MyCarEntity();
			car.setId(id);
			// Each plate is 皖A0000 plus the id, so car 12 gets 皖A000012.
			car.setPlate("皖A0000" + id);
			cars.add(car);
		}
		JsonUtil.putEntity(context, "carList", cars);
		CustomerUtil customerUtil = new CustomerUtil();

		// none selected: the first car is the default, but no default car id is known
		assertEquals(3, customerUtil.loadMyCars(context).size());
		assertEquals(11, HFUtils.getDefaultCar(context).getId());
		assertEquals(0, HFUtils.getDefaultCarId(context));

		// selecting a car clears the flag on the others
		customerUtil.updateMyCarSelectedFlag(13);
		// Selecting 12 after 13 checks that the earlier flag is cleared.
		customerUtil.updateMyCarSelectedFlag(12);
		List<MyCarEntity> loaded = customerUtil.loadMyCars(context);
		// Cars load in stored order: index 1 is car 12 and index 2 is car 13.
		assertFalse(loaded.get(2).isSelected());
		assertTrue(loaded.get(1).isSelected());
		// The flag is also held as the text TRUE in bselected.
		assertEquals("TRUE", loaded.get(1).getBselected());
		assertEquals(12, HFUtils.getDefaultCar(context).getId());
		assertEquals("皖A000012", HFUtils.getDefaultCar(context).getPlate());

		// deleting goes by car id; deleting the default car leaves none selected
		customerUtil.deleteMyCar(12);
		loaded = customerUtil.loadMyCars(context);
		assertEquals(2, loaded.size());
		assertEquals(11, loaded.get(0).getId());
		// The remaining cars keep their order after the removal.
		assertEquals(13, loaded.get(1).getId());
		assertEquals(0, HFUtils.getDefaultCarId(context));

		// logout empties the cache
		SPUtils.put(context, "carList", "");
		assertTrue(customerUtil.loadMyCars(context).isEmpty());
		// without the local district table no district is in the service area
		assertEquals("", customerUtil.checkCity("蜀山区"));
	}
}
