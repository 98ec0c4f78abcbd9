package dash

import java.io.IOException

// Told when the time sync of a source is ready.
interface TimeSyncCallback {
	val source: Source

	fun onInitialized()

	interface Source {
		fun onTimeSyncError(e: IOException)
	}
}
