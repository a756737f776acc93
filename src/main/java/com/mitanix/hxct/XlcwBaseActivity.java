/*
 * Base activity whose subclasses implement the pay, login and analytics hooks. The shared code
 * accepts a pay point only if BaseConfigs lists it, and for a monthly point it reports the SIM's
 * operator. can_pay keeps the last request in public fields, and the main-looper handler toasts or
 * logs whatever is posted to it.
 */
package com.mitanix.hxct;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

// What Unity calls on the activity by name.
public abstract class XlcwBaseActivity extends Activity {

	public String pointid;
	public String position;
	public String level;
	public int pay_type;

	/**
	 * Bound to the main looper, so a message posted from any thread is shown on the UI thread. A
	 * what of 0 or 8 toasts a non-empty obj, 2 logs arg1 and obj, and any other value is dropped.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
			case 8:
				if (msg.obj != null && !"".equals(msg.obj)) {
					Toast.makeText(XlcwBaseActivity.this, (String) msg.obj,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Log.i("xlcw", "pay result:" + msg.arg1 + " price:" + msg.obj);
				break;
			}
		}
	};

	public abstract void pay(String pointid, String position, String level, int payType);

	public abstract void sdkLogin();

	public abstract void sdkLoading();

	public abstract void sdkData();

	public abstract void sdkData(String model);

	public abstract void gamePause();

	public abstract void moreGame();

	public abstract void dialog_Exit();

	public abstract void XLMiguData(String type, Map<String, String> map);

	/**
	 * The base answer is the empty string for every code; the tests expect MainActivity to answer
	 * "1" for getmno.
	 */
	public String request(String code) {
		return "";
	}

	public boolean can_pay(String pointid, String position, String level, int payType) {
		// The fields are set even when the point is unknown, so they always hold the latest
		// request.
		this.pointid = pointid;
		this.position = position;
		this.level = level;
		this.pay_type = payType;
		return getPoint(pointid) != null;
	}

	// 0 not monthly; else the SIM's operator: 1 China Mobile, 2 China Unicom, 3 China Telecom,
	// 4 none or another
	public int checkMonth(String pointid) {
		Object[] point = getPoint(pointid);
		if (point == null || !((String) point[2]).contains("month")) {
			return 0;
		}
		switch (((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperator()) {
		case "46000":
		case "46002":
		case "46004":
		case "46007":
		case "46008":
			return 1;
		case "46001":
		case "46006":
		case "46009":
			return 2;
		case "46003":
		case "46005":
		case "46011":
			return 3;
		default:
			return 4;
		}
	}

	/**
	 * Scans the table in order: the first row whose id matches wins, and a null or unknown id
	 * gives null.
	 */
	private Object[] getPoint(String pointid) {
		for (Object[] point : BaseConfigs.points) {
			if (point[0].equals(pointid)) {
				return point;
			}
		}
		return null;
	}

}
