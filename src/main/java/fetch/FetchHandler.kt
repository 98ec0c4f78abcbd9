package fetch

import java.io.IOException

// Handles a finished fetch.
interface FetchHandler {
	fun handleResponse(name: String, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}
