package loader

// What a loader does after a failed load.
class RetryAction

object TaskLoader {
	// The failed load is not tried again.
	@JvmField
	val NO_RETRY = RetryAction()
}
