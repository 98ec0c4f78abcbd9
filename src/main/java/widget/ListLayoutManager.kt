package widget

import android.view.View
import android.view.ViewGroup

// Lays out a list in its ViewGroup and reads its size, paddings and children from it.
class ListLayoutManager(private val list: ViewGroup) {
	val width: Int
		get() = list.width

	fun getPaddingLeft(): Int = list.paddingLeft

	fun getPaddingRight(): Int = list.paddingRight

	fun getChildAt(i: Int): View = list.getChildAt(i)
}
