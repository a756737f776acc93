/*
 * Callback taking a result code and an untyped message object.
 */
package com.mitanix.base;

public interface SDKCallBack {
	Boolean onResult(int Result, Object msg);
}
