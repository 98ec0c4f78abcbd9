package core

// Gets the result of an activity.
interface ResultCallback {
	fun onActivityResult(result: Any?)
}
