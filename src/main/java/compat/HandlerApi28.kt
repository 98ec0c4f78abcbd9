package compat

import android.os.Handler
import android.os.Looper

object HandlerApi28 {
	// A Handler whose messages are asynchronous, from API 28.
	fun createAsync(looper: Looper): Handler = Handler.createAsync(looper)
}
