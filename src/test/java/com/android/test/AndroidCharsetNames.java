/*
 * Maps only the name "gb-2312", in any case, to GB2312 and returns null for every other name,
 * leaving those to the JVM's own providers.
 */
package com.android.test;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * The host's part: Android looks charsets up through ICU, which ignores '-' and '_' in a name, so
 * the app's "gb-2312" (SelectArea, SelectAreaChange) is GB2312 there; the JVM under Robolectric
 * knows no such name. This provider gives it the same meaning.
 */
public class AndroidCharsetNames extends CharsetProvider {

	@Override
	public Charset charsetForName(String name) {
		return "gb-2312".equalsIgnoreCase(name) ? Charset.forName("GB2312") : null;
	}

	@Override
	public Iterator<Charset> charsets() {
		// Nothing is listed, so the alias is reached by name lookup only.
		return Collections.emptyIterator();
	}
}
