/* Stand-in for AndEngine's Debug: logs errors to Android's log. */
package org.andengine.util.debug;

import android.util.Log;

public final class Debug {
	private static final String TAG = "AndEngine";

	private Debug() {
	}

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, "", pThrowable);
	}

	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e(TAG, pMessage, pThrowable);
	}
}
