/*
 * Loads the native library megjb once at application start, before any activity runs.
 */
package com.mitanix.hxct;

import android.app.Application;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		System.loadLibrary("megjb");
	}

}
