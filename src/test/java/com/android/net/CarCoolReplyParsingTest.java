/*
 * Parses one table image row with LoadTableImageInfo. Text fields are copied, the text NULL
 * becomes an empty string, and the pimage base64 is decoded into a smaller bitmap. An empty pimage
 * gives no image. NATIVE graphics mode makes Robolectric decode real pixels, so the scaled size
 * can be checked.
 */
package com.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.android.common.util.TypeConvert;
import com.android.entity.TableImageEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A synced table image row: "NULL" text becomes "", and the base64 picture comes back scaled down. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarCoolReplyParsingTest {

	@Test
	public void tableImageRowBlanksNullTextAndDecodesBase64Picture() throws Exception {
		// A 2000 × 200 bitmap makes the wide side set the scale.
		Bitmap wide = Bitmap.createBitmap(2000, 200, Bitmap.Config.ARGB_8888);
		JSONObject row = new JSONObject();
		row.put("csourceid", "12");
		row.put("ctblname", "carbrand");
		row.put("cextname", "NULL");
		row.put("pimage", TypeConvert.Bitmap2Base64(wide));

		TableImageEntity image = new CarCoolWebServiceUtil().LoadTableImageInfo(row);

		assertEquals("12", image.getSourceid());
		assertEquals("carbrand", image.getTblname());
		assertEquals("", image.getExtname());
		// 2000 / 480 gives a sample size of 4; the 200 px side is under 480 and does not lower it
		assertEquals(500, image.getImage().getWidth());
		// The same sample size applies to both sides: 200 / 4 = 50.
		assertEquals(50, image.getImage().getHeight());

		row.put("pimage", "");
		// An empty picture string leaves the image null rather than failing.
		assertNull(new CarCoolWebServiceUtil().LoadTableImageInfo(row).getImage());
	}
}
