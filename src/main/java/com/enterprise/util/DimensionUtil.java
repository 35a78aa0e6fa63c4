/*
 * Wraps Resources.getValue so callers get the raw number of a dimension before Android converts it
 * to pixels for this screen.
 */
package com.enterprise.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads dimension resources as they are written in the XML.
 */
public class DimensionUtil {

	private DimensionUtil() {}

	/** The number of a dimension resource in its own unit, e.g. 13 for 13sp or 5 for 5dp. */
	public static int getXmlDef(Context context, int id) {
		TypedValue value = new TypedValue();
		context.getResources().getValue(id, value, true);
		// complexToFloat decodes the packed value without density scaling, and the int cast
		// truncates, so 1.5dp gives 1. id must name a dimension resource.
		return (int) TypedValue.complexToFloat(value.data);
	}
}
