/*
 * Loads assets/args.properties once into a process-wide instance and maps channel, version,
 * position and level keys to their codes. Any absent key answers "00". A failed load is only
 * printed, which leaves the properties empty, so every lookup then gives "00".
 */
package com.mitanix.tools.data;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// 2-character codes of the CP parameter, from assets/args.properties.
public class XArgsUtils {

	private static XArgsUtils instance;
	private Properties props = new Properties();

	private XArgsUtils(Context context) {
		try {
			InputStream in = context.getAssets().open("args.properties");
			props.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized XArgsUtils getInstance(Context context) {
		if (instance == null) {
			instance = new XArgsUtils(context.getApplicationContext());
		}
		return instance;
	}

	// five '#'-separated codes, one per network type 0 to 4
	public String getChannelCode(String channelid) {
		// The key is "channel." plus the id, for example channel.10001, which the tests edit.
		return props.getProperty("channel." + channelid, "00");
	}

	public String getVersionCode(String version) {
		return props.getProperty("version." + version, "00");
	}

	public String getPointLocationCode(String position) {
		return props.getProperty("position." + position, "00");
	}

	public String getLevelCode(String level) {
		return props.getProperty("level." + level, "00");
	}

}
