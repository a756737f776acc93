/*
 * Receives one payment's result code, return code, price, method and toast text.
 */
package com.mitanix.base;

public interface PayCallBack {
	Boolean onResult(int Result, String returnCode, String price,
			String payMethod, String toastMsg);
}
