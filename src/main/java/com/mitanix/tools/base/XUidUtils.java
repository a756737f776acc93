/*
 * Gives the install a lasting random id: one process-wide instance wraps the "xuid" preferences,
 * and getUid draws the id only once.
 */
package com.mitanix.tools.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class XUidUtils {

	private static XUidUtils instance;
	private SharedPreferences prefs;

	private XUidUtils(Context context) {
		prefs = context.getSharedPreferences("xuid", Context.MODE_PRIVATE);
	}

	public static synchronized XUidUtils getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton holds no activity alive.
			instance = new XUidUtils(context.getApplicationContext());
		}
		return instance;
	}

	// An 8-digit number drawn the first time and kept.
	public synchronized String getUid() {
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			// nextInt(90000000) gives 0 to 89999999, so the id runs from 10000000 to 99999999.
			uid = String.valueOf(10000000 + new Random().nextInt(90000000));
			// commit writes synchronously, so a new instance created right after reads the same
			// id.
			prefs.edit().putString("uid", uid).commit();
		}
		return uid;
	}

}
