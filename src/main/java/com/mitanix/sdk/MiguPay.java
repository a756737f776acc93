/*
 * Wraps the GameInterface billing API. Initialization is deferred 3 seconds onto the main thread,
 * and until it runs, Pay and onKeyDown do nothing. Pay looks up the MiguConfig for a point id,
 * builds a cp parameter from uid, channel, version, position and level codes, and starts billing
 * on the main thread. payCallback maps the SDK result to 1, 2 or -1 on the inherited mCallBack,
 * together with the config's price. onKeyDown shows the SDK exit dialog and either hands
 * confirmation to a stored SDKCallBack or finishes and kills the process.
 */
package com.mitanix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.mitanix.base.BaseUtils;
import com.mitanix.base.PayBase;
import com.mitanix.base.PayConfig;
import com.mitanix.base.SDKCallBack;
import com.mitanix.tools.base.XAndroidUtils;
import com.mitanix.tools.base.XUidUtils;
import com.mitanix.tools.data.XArgsUtils;

public class MiguPay extends PayBase {

	public MiguPay() {
		super("ChinaMobile");
	}

	/**
	 * Config of the billing whose result is being reported; the per-billing callback sets it just
	 * before payCallback reads its money.
	 */
	private MiguConfig config;
	/**
	 * Becomes true only on the main thread after GameInterface.initializeApp has run; calls made
	 * before then are dropped without any callback.
	 */
	private boolean isInit = false;

	@Override
	protected Boolean InitSDK() {
		// mContext must be an Activity, because the handler casts it when it fires after 3000 ms.
		new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				GameInterface.initializeApp((Activity) mContext);
				isInit = true;
			};
		}.sendEmptyMessageDelayed(0, 3000);
		return true;
	}

	public void Pay(final String pointid, final String position, final String level,int type) {
		if (isInit) {
			// Each billing gets its own callback, which sets the field that payCallback reads
			// (config.money) to its own config, so a second Pay changes neither point nor price.
			final MiguConfig config = (MiguConfig) mConfigs.get(pointid);
			// An id missing from mConfigs is only logged, and no result reaches the caller's
			// callback.
			if (config != null) {
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						GameInterface.IPayCallback callback = new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode, String billingIndex, Object obj) {
								MiguPay.this.config = config;
								payCallback.onResult(resultCode, billingIndex, obj);
							}
						};
						// monthly billing indexes look like "month-<code>"
						if (config.billingIndex.contains("month")) {
							// For example "month-123" yields "123" and is billed with type 4; an
							// index containing "month" but no "-" throws
							// ArrayIndexOutOfBoundsException here. Any other index is passed whole
							// with type 2.
							String indexCode = config.billingIndex.split("-")[1];
							GameInterface.doBilling(mContext, 4, indexCode,
									getCpParam(position, level), callback);
						} else {
							GameInterface.doBilling(mContext, 2,
									config.billingIndex,
									getCpParam(position, level), callback);
						}
					};
				}.sendEmptyMessage(0);
			} else {
				LogI(" can't find PayConfig by id :" + pointid);
			}

		}

	}

	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			LogI("---->>>>onResult-> " + resultCode + " //" + obj);
			// Maps SDK code 1 to result 1, code 2 to result 2 with a failure toast, and every
			// other code to -1; the raw code is passed along as returnCode.
			switch (resultCode) {
			case 1:
				mCallBack
						.onResult(1, resultCode + "", config.money, mPayMethod,
								"");
				break;
			case 2:
				mCallBack.onResult(2, resultCode + "", config.money,
						mPayMethod, "支付失败");
				break;
			default:
				mCallBack.onResult(-1, resultCode + "", config.money,
						mPayMethod, "");
				break;
			}

		}
	};

	/**
	 * Kept after onKeyDown(callBack), so later calls to the no-argument onKeyDown still route
	 * confirmation to it.
	 */
	private SDKCallBack sdkCallBack = null;

	public void onKeyDown(SDKCallBack callBack) {
		sdkCallBack = callBack;
		onKeyDown();
	}

	public void onKeyDown() {
		if (isInit) {
			new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					LogI("---->>>>migu exit-----");
					GameInterface.exit(mContext,
							new GameInterface.GameExitCallback() {
								@Override
								public void onConfirmExit() {
									// With a callback set, confirming passes 1 and a message to it
									// and leaves finishing to the callback. Without one, the
									// activity finishes and the process is killed here.
									if (sdkCallBack != null) {
										sdkCallBack.onResult(
												1,
												"退出游戏");
										return;
									}
									((Activity) mContext).finish();
									android.os.Process.killProcess(android.os.Process.myPid());
								}

								@Override
								public void onCancelExit() {

								}
							});
				};
			}.sendEmptyMessage(0);
		}

	}

	private String getCpParam(final String position, final String level) {
		String channelid = XAndroidUtils.getMetaDataValue(mContext,
				"DC_CHANNEL");
		String version = XAndroidUtils.getVersion(mContext);
		String uid = XUidUtils.getInstance(mContext).getUid();
		String channelcode = XArgsUtils.getInstance(mContext).getChannelCode(
				channelid);
		String versioncode = XArgsUtils.getInstance(mContext)
				.getVersionCode(version);
		String positioncode = XArgsUtils.getInstance(mContext)
				.getPointLocationCode(position);
		// Keeps only the part of the level code before its first "#".
		String levelcode = XArgsUtils.getInstance(mContext)
				.getLevelCode(level).split("#")[0];
		int nettype = XAndroidUtils.getNetType(mContext);
		// channel code holds one "#"-separated entry per network type
		String ch = "";
		String[] cc = channelcode.split("#");
		// With exactly five entries and nettype 0 to 4, the entry is picked by network type, e.g.
		// "a#b#c#d#e" with nettype 2 gives "c". Otherwise the first entry is used.
		if (cc.length == 5 && (nettype >= 0 && nettype <= 4)) {
			ch = cc[nettype];
		} else if (cc.length > 0) {
			ch = cc[0];
		} else {
			ch = "00";
		}

		// The uid and the channel, version, position and level codes are joined in that order and
		// passed with 16 to BaseUtils.setArg, whose result becomes the cp parameter.
		String codes = uid + ch + versioncode + positioncode + levelcode;

		String arg = BaseUtils.setArg(codes, 16);
		LogI("--" + arg);
		return arg;
	}

	/**
	 * Point id and price go to PayConfig. billingIndex selects the SDK billing code, and a "month"
	 * index chooses the monthly billing path.
	 */
	public static class MiguConfig extends PayConfig {
		public boolean isRepeated;
		public String billingIndex;

		public MiguConfig(String pointid, String money, boolean isRepeated,
				String billingIndex) {
			super(pointid, money);
			this.isRepeated = isRepeated;
			this.billingIndex = billingIndex;
		}

	}

	private void LogI(String msg) {
		Log.i("xlcw", msg);
	}

}
