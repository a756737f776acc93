/*
 * Holds the fixed pay point table that XlcwBaseActivity scans by the id in [0] to accept a point
 * and to tell whether it is monthly.
 */
package com.mitanix.hxct;

public class BaseConfigs {

	// The game's pay points: [0] point id, [1] money, [2] billing index ("month-<code>" for a
	// monthly one), [8] repeat flag; nothing reads [3] to [7].
	public static Object[][] points = {
			{ "gem60", "2", "001", null, null, null, null, null, true },
			{ "gem300", "10", "002", null, null, null, null, null, true },
			{ "gift", "6", "003", null, null, null, null, null, false },
			{ "monthcard", "15", "month-004", null, null, null, null, null, false } };

}
