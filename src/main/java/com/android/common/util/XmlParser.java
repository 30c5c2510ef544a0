/*
 * Holds only a private log tag constant, with no methods.
 */
package com.android.common.util;

public final class XmlParser{
	private static final String LOG_TAG = "TTExam";
}
