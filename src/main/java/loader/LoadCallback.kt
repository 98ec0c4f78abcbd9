package loader

import java.io.IOException

// Told how a task of a TaskLoader ended.
interface LoadCallback {
	fun onLoadCompleted(task: LoadTask, elapsedMs: Long, durationMs: Long)

	fun onLoadCanceled(task: LoadTask, elapsedMs: Long, durationMs: Long, released: Boolean)

	fun onLoadError(task: LoadTask, elapsedMs: Long, durationMs: Long, error: IOException, errorCount: Int): RetryAction
}
