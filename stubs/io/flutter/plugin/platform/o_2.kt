// Stand-in for the Flutter engine's platform views controller: the factories by view type (a.b),
// the context (c), the engine (e) and the views by id (i).
package io.flutter.plugin.platform

import android.content.Context
import ads.ViewFactory

class o_2(@JvmField val c: Context, @JvmField val e: Engine?) {
	@JvmField
	val a = Registry()

	@JvmField
	val i = HashMap<Int, PlatformView>()

	class Registry {
		@JvmField
		val b = HashMap<String, ViewFactory>()
	}

	// The engine's native side.
	class Engine(private val surfaceControl: Boolean) {
		fun IsSurfaceControlEnabled() = surfaceControl
	}
}
