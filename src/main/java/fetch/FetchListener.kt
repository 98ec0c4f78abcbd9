/*
 * Receives a finished fetch, with the same parameters as FetchHandler.handleResponse.
 */
package fetch

import java.io.IOException

interface FetchListener {
	fun onResponse(name: String, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}
