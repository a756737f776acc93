// Stand-in for Migu's analytics SDK: it sends nothing and logs each event with its values.
package com.migu.data.android.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the context passed to init in a static field, which getDeviceInfo uses to read the IMEI
 * and IMSI, so init must run before getDeviceInfo or the null context fails.
 */
public class MiguGameAgent {

	private static Context context;

	private static void log(String event, Object... values) {
		Log.i("MiguGameAgent", event + " " + Arrays.toString(values));
	}

	public static boolean init(Context c) {
		context = c;
		log("init");
		return true;
	}

	public static Map<String, String> getDeviceInfo() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		Map<String, String> info = new HashMap<String, String>();
		info.put("imei", tm.getImei());
		info.put("imsi", tm.getSubscriberId());
		return info;
	}

	public static void onLogin(String imei, String imsi, String paycode) {
		log("onLogin", imei, imsi, paycode);
	}

	public static void startLevel(String level) {
		log("startLevel", level);
	}

	public static void finishLevel(String level, String score, String success) {
		log("finishLevel", level, score, success);
	}

	public static void comsumeGameCurrency(double ammount, float ammountRest, String rewardType,
			String reason, String itemId, String itemName, String itemType, double num,
			double price, String expiredtime, String other) {
		log("comsumeGameCurrency", ammount, ammountRest, rewardType, reason, itemId, itemName,
				itemType, num, price, expiredtime, other);
	}

	public static void obtainGameCurrency(String reason, String type, double num,
			double restNum, String other) {
		log("obtainGameCurrency", reason, type, num, restNum, other);
	}

	public static void onEvent(String id) {
		log("onEvent", id);
	}

	public static void onEvent(String id, int duration) {
		log("onEvent", id, duration);
	}

	public static void exit() {
		log("exit");
	}

}
