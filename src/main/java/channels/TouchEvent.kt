package channels

// A touch on a platform view, as the framework sends it.
data class TouchEvent(
	val viewId: Int,
	val downTime: Number,
	val eventTime: Number,
	val action: Int,
	val pointerCount: Int,
	val pointerProperties: Any?,
	val pointerCoords: Any?,
	val metaState: Int,
	val buttonState: Int,
	val xPrecision: Float,
	val yPrecision: Float,
	val deviceId: Int,
	val edgeFlags: Int,
	val source: Int,
	val flags: Int,
	val motionEventId: Long
)
