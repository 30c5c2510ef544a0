/*
 * Checks that request fields marked required in per-transaction properties files are present and
 * non-empty. When client.validate.request is true, a static block loads one file per TransId
 * constant into a map keyed by the constant's name. validateReqNotNull looks up the file for the
 * request's transaction id. For each key set to "true", it reads the same-named field by
 * reflection and hands the value to assertObjNotNull.
 */
package com.melvitix.upay.api.notnull;

import com.melvitix.upay.api.factory.CSIISourceFactory;
import com.melvitix.upay.api.request.AbstractCSIIRequest;
import com.melvitix.upay.api.request.Request;
import com.melvitix.upay.api.request.TransId;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class NotNull {

	private NotNull() {

	}

	/**
	 * 根据tranId读取对应的配置文件
	 */
	private static Properties
		getPropByTransId(String tranId) {

		return NOTNULL_PROPS.get(tranId);
	}

	private static Properties getPropByTransId(
		TransId t) {

		return NOTNULL_PROPS.get(t.name());
	}

	public static void validateReqNotNull(
		Request<?> request) {

		// Only an AbstractCSIIRequest carries a transaction id, so any other request skips
		// validation.
		if (!NEED_LOAD || !(request instanceof AbstractCSIIRequest))
			return;

		String tranId =
			((AbstractCSIIRequest)request).getTransId();

		// 读取对应的配置文件
		Properties prop = getPropByTransId(tranId);

		// A transaction without a loaded file has no required fields.
		if (prop == null)
			return;

		for (String key : prop.stringPropertyNames()) {

			Field field = null;

			// 如果必填属性为true, 则校验
			if ("true".equals(prop.getProperty(key))) {

				try {
					Class<?> cls = request.getClass();

					// Searches the request's own class first, then only its direct superclass.
					field = cls.getDeclaredField(key);
				}
				catch (Exception e) {
					try {
						field = request.getClass()
							.getSuperclass().getDeclaredField(key);
					}
					catch (Exception e1) {
						// ignore
					}
				}

				// When no field matches the key, the method returns at once and leaves any
				// remaining keys unchecked.
				if (field == null)
					return;

				field.setAccessible(true);

				try {
					// 校验
					assertObjNotNull(field.get(request), key);
				}
				catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A Collection, Map, String or object array counts as missing when empty as well as when null;
	 * any other object counts as missing only when null. For example, an empty list named items
	 * throws "items should not be null!".
	 */
	public static void assertObjNotNull(
			Object obj, String objName) {

		if (obj == null)
			throw new CSIIRequestFieldNullException(
					objName + " should not be null!");

		if (obj instanceof Collection<?>) {

			if (((Collection<?>)obj).isEmpty())
				throw new CSIIRequestFieldNullException(
						objName + " should not be null!");
		}

		if (obj instanceof Map<?, ?>) {

			if (((Map<?, ?>)obj).isEmpty())
				throw new CSIIRequestFieldNullException(
						objName + " should not be null!");
		}

		if (obj instanceof String) {

			if (((String)obj).isEmpty())
				throw new CSIIRequestFieldNullException(
						objName + " should not be null!");
		}

		if (obj.getClass().isArray()) {

			if (((Object[])obj).length == 0)
				throw new CSIIRequestFieldNullException(
						objName + " should not be null!");
		}
	}

	private static final String NEED_VALIDATE_REQUEST =
			"client.validate.request";

	private static final String PACKAGE_PATH =
		"/com/melvitix/upay/api/notnull/";

	private static final boolean NEED_LOAD;

	private static HashMap<String, Properties> NOTNULL_PROPS;

	static {
		CSIISourceFactory factory = CSIISourceFactory.getInstance();

		String needStr = factory.getValue(NEED_VALIDATE_REQUEST);

		// Boolean.valueOf is true only for a case-insensitive "true", so an absent setting turns
		// validation off.
		NEED_LOAD = Boolean.valueOf(needStr);

		if (NEED_LOAD) {
			NOTNULL_PROPS = new HashMap<String, Properties>();

			TransId[] ids = TransId.values();

			for (TransId t : ids) {

				String file = PACKAGE_PATH + t.name() + ".properties";

				Properties prop = null;

				// A file that throws while loading is skipped, which leaves that transaction
				// without required fields.
				try {
					prop = factory.getPropSource(file);

					NOTNULL_PROPS.put(t.name(), prop);
				}
				catch (Exception e) {
					// ignore
				}
			}
		}
	}
}
