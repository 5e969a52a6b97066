/*
 * Always throws a MobileFabricRuntimeException built from the opstatus message filled with the
 * params, the opstatus code as a string, and the given cause.
 */
package com.hcl.voltmx.middleware.utilities;

import com.hcl.voltmx.middleware.exceptions.Opstatus;
import com.hcl.voltmx.mobilefabric.exceptions.MobileFabricRuntimeException;

public final class FabricRuntimeExceptionUtil {

	public static void throwFabricRuntimeException(Opstatus opstatus, Throwable cause, Object... params) throws MobileFabricRuntimeException {

		throw new MobileFabricRuntimeException(opstatus.getMessage(params), opstatus.getCodeAsString(), cause);

	}

	private FabricRuntimeExceptionUtil() {
	}

}
