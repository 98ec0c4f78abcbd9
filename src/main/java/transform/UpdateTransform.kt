package transform

import fn.TwoArgFunction

// An update of a data store: applies the transform to the current data.
class UpdateTransform(private val transform: TwoArgFunction, val scope: Any?) : TwoArgFunction {
	override fun invoke(data: Any?, continuation: Any?): Any? = transform(data, continuation)
}
