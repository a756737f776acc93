/*
 * Robolectric tests that drive MainActivity through its public calls and check what it logged
 * under the GameInterface, MiguGameAgent and UnityPlayer tags. Each test gets a fresh activity.
 * Time passes only when a test idles the main looper, so the work queued at launch runs only after
 * three virtual seconds. The helpers read logs by tag, read private fields by reflection and
 * rebuild the expected CP parameter.
 */
package com.mitanix.hxct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;

import com.mitanix.base.BaseUtils;
import com.mitanix.sdk.MiguPay;
import com.mitanix.tools.base.XUidUtils;
import com.mitanix.tools.data.XArgsUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so its launch-time work is
		// queued before each test.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void idle(long ms) {
		// Runs the main-looper tasks due within ms of virtual time; idle(0) runs only what is
		// already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	private String last(String tag) {
		List<String> msgs = logs(tag);
		// Throws IndexOutOfBoundsException when the tag has no lines, so the tests call it only
		// where a line is expected.
		return msgs.get(msgs.size() - 1);
	}

	private void setSim(String operator) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(operator);
	}

	/**
	 * A wrong field name throws NoSuchFieldException. The tests read MiguPay's payCallback and
	 * XArgsUtils's props this way.
	 */
	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private String cpParam(String channelCode) {
		// The uid has 8 digits, the channel code 2 characters and the suffix 6, so setArg only
		// guards the length. For example, uid 12345678 with "03" gives 1234567803010101.
		return BaseUtils.setArg(XUidUtils.getInstance(activity).getUid() + channelCode + "010101", 16);
	}

	@Test
	public void billingStartsThreeSecondsAfterLaunchAndAnalyticsLogsIn() {
		activity.pay("gem60", "shop", "1", 0);
		idle(2900);
		// Before three seconds have passed, pay logs no billing. subList(1, 2) skips the first
		// line and expects a login with a null IMEI and IMSI.
		assertEquals("[onLogin [null, null, 1]]", logs("MiguGameAgent").subList(1, 2).toString());
		assertEquals("[]", logs("GameInterface").toString());
		idle(100);
		// Once the full three seconds have passed, the same pay does reach doBilling.
		activity.pay("gem60", "shop", "1", 0);
		idle(0);
		assertTrue(last("GameInterface").startsWith("doBilling"));
	}

	@Test
	public void payPlainPoint() throws Exception {
		idle(3000);
		activity.pay("gem60", "shop", "1", 0);
		idle(0);
		// Robolectric's network is EDGE, 2G: the third channel code
		assertEquals("doBilling type=2 index=001 cp=" + cpParam("03"), last("GameInterface"));
		assertEquals("AudioMgr.BuyCallBack: gem60|2|2|ChinaMobile|1", last("UnityPlayer"));
		// The billing in the tests answers 2, so Unity gets result 2 and the activity toasts a
		// failure.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		((GameInterface.IPayCallback) field(MiguPay.class, activity.migu_pay, "payCallback"))
				.onResult(1, "001", null);
		assertEquals("AudioMgr.BuyCallBack: gem60|1|2|ChinaMobile|1", last("UnityPlayer"));
	}

	@Test
	public void payMonthlyPointOnlyOnChinaMobile() {
		idle(3000);
		setSim("46000");
		activity.pay("monthcard", "shop", "1", 0);
		idle(0);
		// On China Mobile a monthly point bills with type 4 and the index that follows "month-".
		assertTrue(last("GameInterface").startsWith("doBilling type=4 index=004 cp="));

		setSim("46001");
		activity.pay("monthcard", "shop", "1", 0);
		idle(0);
		// The two lines are initializeApp and the first doBilling: on another operator no billing
		// is started, and Unity gets 0 with montherror.
		assertEquals(2, logs("GameInterface").size());
		assertEquals("AudioMgr.BuyCallBack: monthcard|0|0|montherror|1", last("UnityPlayer"));
		assertEquals("无法支付，暂不支持该功能", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownPointStartsNoBilling() {
		idle(3000);
		activity.pay("nothing", "shop", "1", 0);
		idle(0);
		// The one line is initializeApp from launch. An unknown id adds no billing and sends
		// nothing to Unity.
		assertEquals(1, logs("GameInterface").size());
		assertEquals(0, logs("UnityPlayer").size());
	}

	@Test
	public void request() {
		assertEquals("1", activity.request("getmno"));
		assertEquals("", activity.request("other"));
	}

	private Map<String, String> map(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		// Reads the words as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void analyticsEvents() {
		activity.XLMiguData("StartLevel", map("level", "3"));
		activity.XLMiguData("OverLevel", map("level", "3", "star", "2", "result", "1"));
		activity.XLMiguData("UseCurrency", map("num", "5", "restNum", "20", "type", "gold",
				"reason", "buy", "itemId", "i1", "itemName", "sword", "itemType", "weapon",
				"itemNum", "1", "itemPrice", "5", "invalidDate", "0", "other", "x"));
		activity.XLMiguData("AddCurrency", map("reason", "gift", "type", "gold", "num", "5",
				"restNum", "20"));
		activity.XLMiguData("onCount", map("eventId", "e1"));
		activity.XLMiguData("onCalculate", map("eventId", "e2", "du", "30"));
		// The numbers for UseCurrency and AddCurrency arrive as doubles (5 becomes 5.0),
		// AddCurrency's other is null, and onCalculate passes du as a second argument to onEvent.
		assertEquals("[startLevel [3], finishLevel [3, 2, 1], "
				+ "comsumeGameCurrency [5.0, 20.0, gold, buy, i1, sword, weapon, 1.0, 5.0, 0, x], "
				+ "obtainGameCurrency [gift, gold, 5.0, 20.0, null], onEvent [e1], onEvent [e2, 30]]",
				logs("MiguGameAgent").subList(1, 7).toString());
	}

	@Test
	public void nonNumericUseCurrencyThrowsBeforeAnalytics() {
		assertThrows(NumberFormatException.class, () -> activity.XLMiguData("UseCurrency",
				map("num", "five", "restNum", "20", "itemNum", "1", "itemPrice", "5")));
		// The parse fails before any analytics call, so only the first MiguGameAgent line exists.
		assertEquals(1, logs("MiguGameAgent").size());
	}

	@Test
	public void exitDialogRecordsExitAndFinishes() throws Exception {
		idle(3000);
		activity.dialog_Exit();
		// The sleep waits in real time, which the looper's virtual clock does not cover, before
		// the looper is drained.
		Thread.sleep(300);
		idle(0);
		assertEquals("exit []", last("MiguGameAgent"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void checkMonthOperators() {
		assertEquals(0, activity.checkMonth("gem60"));
		// The codes are ordered so that index i expects i + 1; the empty code falls to 4.
		String[] operators = { "46002", "46006", "46011", "" };
		for (int i = 0; i < operators.length; i++) {
			setSim(operators[i]);
			assertEquals(i + 1, activity.checkMonth("monthcard"));
		}
	}

	@Test
	public void channelCodeByNetworkType() throws Exception {
		idle(3000);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Edits the loaded properties in place; the finally block restores them so later tests see
		// the shipped channel code.
		Properties props = (Properties) field(XArgsUtils.class, XArgsUtils.getInstance(activity), "props");
		String channel = props.getProperty("channel.10001");
		// Each case pairs a channel value with the code expected on Wi-Fi. An empty field, as in
		// "##", falls back to "00".
		String[][] cases = { { channel, "02" }, { "a1#b2", "a1" }, { "##", "00" } };
		try {
			for (String[] c : cases) {
				props.setProperty("channel.10001", c[0]);
				activity.pay("gem60", "shop", "1", 0);
				idle(0);
				assertEquals("doBilling type=2 index=001 cp=" + cpParam(c[1]), last("GameInterface"));
			}
		} finally {
			props.setProperty("channel.10001", channel);
		}
	}

	@Test
	public void setArgCutsAndPads() {
		assertEquals("12300", BaseUtils.setArg("123", 5));
		assertEquals("12345", BaseUtils.setArg("1234567", 5));
	}

	@Test
	public void uidKeptAcrossInstances() throws Exception {
		Field instance = XUidUtils.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the singleton forces a new instance, so the second getUid must read the stored
		// preferences.
		instance.set(null, null);
		String uid = XUidUtils.getInstance(activity).getUid();
		instance.set(null, null);
		assertEquals(uid, XUidUtils.getInstance(activity).getUid());
		assertTrue(uid.matches("\\d{8}"));
	}

}
