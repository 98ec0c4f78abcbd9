package widget

import android.view.View

// Edges of a list and of its children.
interface BoundsCallback {
	fun getParentStart(): Int

	fun getParentEnd(): Int

	fun getChildStart(view: View): Int

	fun getChildEnd(view: View): Int

	fun getChildAt(index: Int): View
}
