/*
 * Pins down how TypeConvert reads server text: which strings count as true, which count as plain
 * decimal numbers, how ints, doubles and rounding treat bad input, and which date formats are
 * read. Every case is a direct static call with no app state.
 */
package com.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** How the client reads the server's text: flags, numbers and dates. */
public class TypeConvertTest {

	@Test
	public void serverFlagsAreTrueOnlyForTrueOneAndMinusOne() {
		assertTrue(TypeConvert.toBool("true"));
		assertTrue(TypeConvert.toBool("TRUE"));
		assertTrue(TypeConvert.toBool("1"));
		assertTrue(TypeConvert.toBool("-1"));
		assertFalse(TypeConvert.toBool("0"));
		assertFalse(TypeConvert.toBool("FALSE"));
		// Only the listed spellings are true, and other numbers such as 2 are false.
		assertFalse(TypeConvert.toBool("2"));
		assertFalse(TypeConvert.toBool("anyType{}"));
		assertFalse(TypeConvert.toBool(""));
		assertFalse(TypeConvert.toBool(null));

		// the default only stands for no text at all
		assertTrue(TypeConvert.toBool(null, true));
		assertTrue(TypeConvert.toBool("", true));
		assertFalse(TypeConvert.toBool("0", true));
		// Text that is present but unrecognised is false even when the default is true.
		assertFalse(TypeConvert.toBool("yes", true));
	}

	@Test
	public void serverNumbersParseOnlyPlainDecimalText() {
		// an order id is plain digits; a message is not a number
		assertTrue(TypeConvert.isNumeric("20240305"));
		assertTrue(TypeConvert.isNumeric("-3.25"));
		assertTrue(TypeConvert.isNumeric("5."));
		assertFalse(TypeConvert.isNumeric(".5"));
		assertFalse(TypeConvert.isNumeric("+5"));
		assertFalse(TypeConvert.isNumeric("1e3"));
		assertFalse(TypeConvert.isNumeric("下单失败"));

		assertEquals(42, TypeConvert.ToInt("42"));
		assertEquals(-7, TypeConvert.ToInt("-7"));
		// Text that is not a whole number, or does not fit in an int, yields 0 rather than
		// throwing.
		assertEquals(0, TypeConvert.ToInt("3.5"));
		assertEquals(0, TypeConvert.ToInt("99999999999"));
		assertEquals(0, TypeConvert.ToInt("NULL"));
		assertEquals(0, TypeConvert.ToInt(null));
		// The second argument is returned for empty text.
		assertEquals(9, TypeConvert.ToInt("", 9));

		assertEquals(12.5, TypeConvert.toDouble("12.50"), 0);
		assertEquals(0, TypeConvert.toDouble("NULL"), 0);
		assertEquals(0, TypeConvert.toDouble(null), 0);
		assertEquals(1.5, TypeConvert.toDouble(1.5), 0);

		// distances and money: half up at the decimal digits shown
		assertEquals(2.35, TypeConvert.round(2.345, 2), 0);
		// A value with fewer digits than asked for comes back unchanged.
		assertEquals(1.2, TypeConvert.round(1.2, 2), 0);
		assertEquals(0, TypeConvert.round(null, 2), 0);
	}

	@Test
	public void serverDatesKeepSecondsAndTreatNullTextAsNoDate() {
		assertEquals("2024-03-05 14:30:00", TypeConvert.toDateTimeString("2024-03-05 14:30:00"));
		assertEquals("2024-03-05 14:30:00", TypeConvert.toDateTimeString("2024-03-05 14:30:00.000"));
		assertEquals("2024-03-05 00:00:00", TypeConvert.toDateTimeString("2024-03-05"));
		// Milliseconds are dropped only when they are all zero; any other fraction gives an empty
		// string.
		assertEquals("", TypeConvert.toDateTimeString("2024-03-05 14:30:00.123"));
		assertEquals("", TypeConvert.toDateTimeString("NULL"));
		assertEquals("", TypeConvert.toDateTimeString(""));

		Calendar c = Calendar.getInstance();
		// clear() zeroes the milliseconds, so the expected Date compares equal.
		c.clear();
		c.set(2024, Calendar.MARCH, 5, 14, 30, 0);
		assertEquals(c.getTime(), TypeConvert.toDate("2024-03-05 14:30:00"));
		// Unlike toDateTimeString, toDate drops a non-zero fraction.
		assertEquals(c.getTime(), TypeConvert.toDate("2024-03-05 14:30:00.123"));
		c.set(2024, Calendar.MARCH, 5, 0, 0, 0);
		assertEquals(c.getTime(), TypeConvert.toDate("2024-03-05"));

		Date fallback = new Date(0);
		// assertSame shows that the very fallback object is returned.
		assertSame(fallback, TypeConvert.toDate("NULL", fallback));
		assertSame(fallback, TypeConvert.toDate("2024/03/05", fallback));
		// Empty text gives null when no fallback is passed.
		assertNull(TypeConvert.toDate(""));
	}
}
