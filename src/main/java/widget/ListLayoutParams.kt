package widget

import android.graphics.Rect
import android.view.ViewGroup

// Margin layout params that also carry the insets of the child's decorations.
class ListLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
	@JvmField
	val decorInsets = Rect()
}
