/*
 * Turns each row of the inherited points table into a MiguPay.MiguConfig when the class is first
 * used.
 */
package com.mitanix.hxct;

import android.util.Log;

import com.mitanix.sdk.MiguPay;

public class Configs extends BaseConfigs {

	public static MiguPay.MiguConfig[] miguConfigs;
	static {
		Log.i("xlcw", "len:" + points.length);
		miguConfigs = new MiguPay.MiguConfig[points.length];
		for (int i = 0; i < points.length; i++) {
			Object item[] = points[i];
			// Columns 0, 1, 2 and 8 must hold String, String, String and Boolean; any other type
			// throws ClassCastException while the class initializes.
			miguConfigs[i] = new MiguPay.MiguConfig((String) item[0], (String) item[1],
					(Boolean) item[8], (String) item[2]);
		}
	}

}
