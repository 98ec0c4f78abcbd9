// Stand-in for the sign-in SDK's background detector: it records the application and keeps its listeners.
package com.google.android.gms.common.api.internal

import android.app.Application
import token.BackgroundListener

class c_2 {
	var application: Application? = null

	val listeners = ArrayList<BackgroundListener>()

	// Adds a listener.
	fun a(listener: BackgroundListener) {
		synchronized(listeners) {
			listeners.add(listener)
		}
	}

	companion object {
		// The instance.
		@JvmField
		val e = c_2()

		// Initialises the detector with the application.
		@JvmStatic
		fun b(application: Application?) {
			e.application = application
		}
	}
}
