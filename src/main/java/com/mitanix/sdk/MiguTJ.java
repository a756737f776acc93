/*
 * Forwards game analytics to MiguGameAgent. InitSDK initializes the agent and, 300 ms later, logs
 * the user in with the device's imei and imsi. MiguData turns a type string and a string map from
 * the game into the matching agent call, parsing numeric fields first. Every agent call is skipped
 * when initialization returned false, but exitGame still finishes the activity and kills the
 * process.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.os.Handler;

import com.migu.data.android.api.MiguGameAgent;
import com.mitanix.base.PayBase;

import java.util.Map;

public class MiguTJ extends PayBase {

	public MiguTJ() {
		super("");
	}

	private boolean isInit = false;

	// 用做初始化

	@Override
	protected Boolean InitSDK() {
		// isInit keeps whatever init returns, so a failed init turns every later report into a
		// no-op.
		isInit = MiguGameAgent.init(mContext);
		// new Handler() binds to the calling thread's Looper, so InitSDK must run on a thread that
		// has one.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				onLogin();
			}
		}, 300);
		return true;
	}

	// 用户登录
	private void onLogin() {
		if (isInit) {
			Map<String, String> map = MiguGameAgent.getDeviceInfo();
			System.out.println(map);
			String imei = map.get("imei");
			String imsi = map.get("imsi");
			String paycode = "1";
			MiguGameAgent.onLogin(imei, imsi, paycode);
		}
	}

	public void MiguData(String type, Map<String, String> map) {
		// Dispatches on the exact type string, and an unknown type does nothing. A numeric field
		// that is missing or not a number makes valueOf throw, so the event is lost and the
		// exception reaches the caller.
		if ("StartLevel".equals(type)) {
			startLevel(map.get("level"));
		} else if ("OverLevel".equals(type)) {
			// The map's star and result values become the agent's score and success arguments.
			finishLevel(map.get("level"), map.get("star"), map.get("result"));
		} else if ("UseCurrency".equals(type)) {
			// UseCurrency expects num, restNum, itemNum and itemPrice as decimal strings such as
			// "10" or "2.5". Only restNum is parsed as a float, to fit comsumeGameCurrency.
			double num = Double.valueOf(map.get("num"));
			float restNum = Float.valueOf(map.get("restNum"));
			String type1 = map.get("type");
			String reason = map.get("reason");
			String itemId = map.get("itemId");
			String itemName = map.get("itemName");
			String itemType = map.get("itemType");
			double itemNum = Double.valueOf(map.get("itemNum"));
			double itemPrice = Double.valueOf(map.get("itemPrice"));
			String invalidDate = map.get("invalidDate");
			String other = map.get("other");

			comsumeGameCurrency(num, restNum, type1, reason, itemId, itemName,
					itemType, itemNum, itemPrice, invalidDate, other);
		} else if ("AddCurrency".equals(type)) {
			String reason = map.get("reason");
			String type1 = map.get("type");
			double num = Double.valueOf(map.get("num"));
			double restNum = Double.valueOf(map.get("restNum"));
			String other = map.get("other");

			obtainGameCurrency(reason, type1, num, restNum, other);
		} else if ("onCount".equals(type)) {
			String eventId = map.get("eventId");
			onEvent(eventId);
		} else if ("onCalculate".equals(type)) {
			String id = map.get("eventId");
			// du must be an integer string; "1.5" throws NumberFormatException.
			int du = Integer.valueOf(map.get("du"));
			onEvent(id, du);
		}
	}

	// 游戏关卡开始
	private void startLevel(String level) {
		if (isInit) {
			MiguGameAgent.startLevel(level);
		}
	}

	// 游戏关卡结束
	private void finishLevel(String level, String score, String success) {
		if (isInit) {
			MiguGameAgent.finishLevel(level, score, success);
		}
	}

	// 用户消费使用游戏币
	// 游戏币消费
	private void comsumeGameCurrency(double ammount, float ammountRest,
			String rewardType, String reason, String itemId, String itemName,
			String itemType, double num, double price, String expiredtime,
			String other) {
		if (isInit) {
			MiguGameAgent.comsumeGameCurrency(ammount, ammountRest, rewardType,
					reason, itemId, itemName, itemType, num, price, expiredtime,
					other);
		}
	}

	// 游戏币获得
	private void obtainGameCurrency(String reason, String rewardType,
			double ammount, double ammountRest, String other) {
		if (isInit) {
			MiguGameAgent.obtainGameCurrency(reason, rewardType,
					ammount, ammountRest, other);
		}
	}

	// 事件统计 （次数）
	private void onEvent(String id) {
		if (isInit) {
			MiguGameAgent.onEvent(id);
		}
	}

	// 事件统计（当次执行者，累积时长）
	private void onEvent(String id, int executorDuration) {
		if (isInit) {
			MiguGameAgent.onEvent(id, executorDuration);
		}
	}

	// 游戏退出接口
	public void exitGame() {
		if (isInit) {
			MiguGameAgent.exit();
		}
		((Activity) mContext).finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
