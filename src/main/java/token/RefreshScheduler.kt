/*
 * Holds the handler and task for token refreshes, plus one shared verbose logger.
 */
package token

import android.os.Handler
import android.util.Log
import tasks.RefreshTask

// Schedules token refreshes on its handler.
class RefreshScheduler {
	var handler: Handler? = null

	var refreshTask: RefreshTask? = null

	class Logger(private val tag: String) {
		/**
		 * Formats with String.format, then logs under the tag at verbose level.
		 */
		fun log(format: String, vararg args: Any?) {
			Log.v(tag, String.format(format, *args))
		}
	}

	companion object {
		@JvmField
		val LOGGER = Logger("TokenRefresher")
	}
}
