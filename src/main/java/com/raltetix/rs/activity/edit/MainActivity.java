/*
 * Holds three flags set through codes 101, 102 and 103; allFlagsSet is true only when all three
 * are true, and the third starts true.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.activity.RCAbstractActivity;

public class MainActivity extends RCAbstractActivity {
	protected boolean flagOne = false;
	protected boolean flagTwo = false;
	protected boolean flagThree = true;

	/**
	 * Codes other than 101 to 103 are ignored.
	 */
	protected final void setFlag(int arg, boolean b) {
		if (arg == 101) {
			flagOne = b;
		} else if (arg == 102) {
			flagTwo = b;
		} else if (arg == 103) {
			flagThree = b;
		}
	}

	protected final boolean allFlagsSet() {
		boolean flag = false;
		if (flagOne && flagTwo && flagThree) {
			flag = true;
		}
		return flag;
	}
}
