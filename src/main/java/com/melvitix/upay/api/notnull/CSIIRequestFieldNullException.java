/*
 * Unchecked exception thrown by NotNull.assertObjNotNull when a required request field is null or
 * empty.
 */
package com.melvitix.upay.api.notnull;

import com.melvitix.upay.api.CSIIUPayRuntimeAPIException;

public class CSIIRequestFieldNullException
		extends CSIIUPayRuntimeAPIException {

	public CSIIRequestFieldNullException(String msg) {
		super(msg);
	}

	private static final long serialVersionUID = 326810041263159026L;

}
