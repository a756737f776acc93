// Stand-in for China Mobile's billing SDK: it logs each request and never takes a payment;
// every billing answers unpaid (2) and every exit dialog is confirmed.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GameInterface {

	private static final String TAG = "GameInterface";

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
		Log.i(TAG, "initializeApp");
	}

	public static void doBilling(Context context, int billingType, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i(TAG, "doBilling type=" + billingType + " index=" + billingIndex + " cp=" + cpParam);
		callback.onResult(2, billingIndex, "unpaid");
	}

	public static void exit(Context context, GameExitCallback callback) {
		Log.i(TAG, "exit confirmed");
		callback.onConfirmExit();
	}

}
