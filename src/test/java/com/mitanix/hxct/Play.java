/*
 * Replays a file of calls on MainActivity under Robolectric, printing every log line and each
 * call's result. An optional sim property sets the SIM operator before the three-second launch
 * wait. Each line names a method followed by its arguments. The method is matched by name and
 * argument count, int parameters are parsed, and a Map parameter takes the remaining words as
 * key=value pairs. A line that matches no method is skipped.
 */
package com.mitanix.hxct;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The start: runs the app and makes each line of -Dcalls=FILE a call on the activity, as Unity
// does: mvn -q test -Dtest=Play -Dcalls=FILE [-Dsim=46000]
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (System.getProperty("sim") != null) {
			shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
					.setSimOperator(System.getProperty("sim"));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			String[] words = line.trim().split("\\s+");
			for (Method method : activity.getClass().getMethods()) {
				Class<?>[] types = method.getParameterTypes();
				// A method whose last parameter is a Map matches any word count. When names clash,
				// the first one in getMethods' unspecified order wins.
				boolean takesMap = types.length > 0 && types[types.length - 1] == Map.class;
				if (!method.getName().equals(words[0])
						|| !(takesMap || types.length == words.length - 1)) {
					continue;
				}
				Object[] args = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					if (types[i] == Map.class) {
						Map<String, String> map = new HashMap<String, String>();
						for (int j = i + 1; j < words.length; j++) {
							// The limit of 2 keeps any later '=' in the value; a word without '='
							// throws ArrayIndexOutOfBoundsException.
							String[] pair = words[j].split("=", 2);
							map.put(pair[0], pair[1]);
						}
						args[i] = map;
					} else {
						args[i] = types[i] == int.class ? Integer.valueOf(words[i + 1]) : words[i + 1];
					}
				}
				System.out.println("> " + line + " -> " + method.invoke(activity, args));
				break;
			}
			// A real pause and then a drained looper let the work posted by the call run before
			// the next line.
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

}
