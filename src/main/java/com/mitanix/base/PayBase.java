/*
 * Base for a payment channel. Init stores the context and callback, keys the configs by pointid
 * and only then calls the subclass's InitSDK, so InitSDK can already read mConfigs.
 */
package com.mitanix.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class PayBase {

	protected String mPayMethod;
	protected Context mContext;
	protected PayCallBack mCallBack;
	protected Map<String, PayConfig> mConfigs = new HashMap<String, PayConfig>();

	public PayBase(String payMethod) {
		mPayMethod = payMethod;
	}

	public void Init(Context context, PayConfig[] configs, PayCallBack callBack) {
		mContext = context;
		mCallBack = callBack;
		if (configs != null) {
			for (PayConfig config : configs) {
				// A later config with the same pointid replaces an earlier one, and a null element
				// throws NullPointerException.
				mConfigs.put(config.pointid, config);
			}
		}
		InitSDK();
	}

	protected abstract Boolean InitSDK();

}
