/*
 * Game activity that sets up billing (MiguPay) and analytics (MiguTJ) when created, routes
 * purchase requests from the game to billing, and reports each result back to Unity and to the
 * inherited handler. A purchase passes can_pay and checkMonth before MiguPay.Pay is called. The
 * billing result comes back through callBack, which posts toast and result messages and sends a
 * BuyCallBack string to Unity. Exit confirmation is handed to the billing SDK, and its confirm
 * path ends in MiguTJ.exitGame.
 */
package com.mitanix.hxct;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.mitanix.base.PayCallBack;
import com.mitanix.base.SDKCallBack;
import com.mitanix.sdk.MiguPay;
import com.mitanix.sdk.MiguTJ;

import java.util.Map;

public class MainActivity extends XlcwBaseActivity {

	// -----------sdk------------
	MiguPay migu_pay;
	MiguTJ miguTJ;

	// --------onCreate---
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		migu_pay = new MiguPay();
		// callBack is a field initializer, so it is already set when Init receives it here.
		migu_pay.Init(this, Configs.miguConfigs, callBack);
		miguTJ = new MiguTJ();
		miguTJ.Init(this, null, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// --支付----------------
	private PayCallBack callBack = new PayCallBack() {
		@Override
		public Boolean onResult(int Result, String returnCode, String price,
				String payMethod, String toastMsg) {

			// Posts the toast text as message 0, then the result code and price as message 2, then
			// tells Unity in the form pointid|Result|price|payMethod|1, using the inherited
			// pointid. For example, Result 1 and price "6" give "<pointid>|1|6|<payMethod>|1".
			handler.sendMessage(handler.obtainMessage(0, toastMsg));
			handler.sendMessage(handler.obtainMessage(2, Result, 0, price));
			UnityPlayer.UnitySendMessage("AudioMgr", "BuyCallBack", pointid
					+ "|" + Result + "|" + price + "|" + payMethod + "|" + "1");
			return true;
		}
	};

	@Override
	public String request(String code) {
		// "getmno" is answered here with "1"; every other code is left to the superclass.
		if ("getmno".equals(code)) {
			return "1";
		}
		return super.request(code);
	}

	@Override
	public void pay(String pointid, String position, String level,int payType) {
		if (can_pay(pointid, position, level, payType)) {
			// checkMonth values 0 and 1 start billing with the instance fields position, level and
			// pay_type rather than the parameters. Values 2 to 4 refuse with message 8 and a
			// montherror reply to Unity, and any other value does nothing.
			int mon = checkMonth(pointid);
			Log.i("xlcw", "mon-" + mon);
			switch (mon) {
			case 0:
			case 1:
				migu_pay.Pay(pointid, this.position, this.level,pay_type);
				break;
			case 2:
			case 3:
			case 4:
				handler.sendMessage(handler.obtainMessage(
						8, "无法支付，暂不支持该功能"));
				UnityPlayer.UnitySendMessage("AudioMgr", "BuyCallBack", pointid
						+ "|0|0|montherror|1");
				break;

			}

		}
	}

	@Override
	public void sdkLogin() {

	}

	@Override
	public void sdkLoading() {

	}

	@Override
	public void sdkData() {

	}

	@Override
	public void sdkData(String model) {

	}

	@Override
	public void gamePause() {

	}

	@Override
	public void moreGame() {

	}

	@Override
	public void dialog_Exit() {
		// Looper.prepare gives this worker thread a queue; it is quit before loop(), so loop()
		// returns and the thread ends whether the exit is confirmed, cancelled or not yet possible.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Looper.prepare();
					// On a confirmed exit the SDK calls this callback instead of finishing itself,
					// so the analytics exit runs first and exitGame then ends the activity and the
					// process.
					migu_pay.onKeyDown(new SDKCallBack() {

						@Override
						public Boolean onResult(int Result, Object msg) {
							miguTJ.exitGame();
							return null;
						}
					});
					Looper.myLooper().quitSafely();
					Looper.loop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	public void XLMiguData(String type,Map<String, String> map) {
		Log.d("xlcw", "----migudata  child ---");
		// Forwards the event type and its fields unchanged to MiguTJ.MiguData.
		miguTJ.MiguData(type, map);
	}

}
