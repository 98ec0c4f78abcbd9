// Stand-in for the Flutter engine's platform views handler: it acts on the controller's views and
// throws IllegalStateException for an id that has none.
package io.flutter.plugin.platform

import android.view.MotionEvent
import android.view.View
import channels.TouchEvent

class n_2(@JvmField val b: o_2) {
	private fun view(id: Int): View =
		b.i[id]?.view ?: throw IllegalStateException("No platform view with id: $id")

	// Clears focus.
	fun c(id: Int) {
		view(id).clearFocus()
	}

	// Dispatches a touch.
	fun i(touch: TouchEvent) {
		val view = view(touch.viewId)
		val event = MotionEvent.obtain(touch.downTime.toLong(), touch.eventTime.toLong(), touch.action, 0f, 0f, touch.metaState)
		view.dispatchTouchEvent(event)
		event.recycle()
	}

	// Sets the layout direction.
	fun k(id: Int, direction: Int) {
		view(id).layoutDirection = direction
	}

	// Disposes of the view.
	fun e(id: Int) {
		view(id)
		b.i.remove(id)
	}
}
