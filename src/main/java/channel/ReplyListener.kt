/*
 * Receives a request's outcome: a result, or an error message with details.
 */
package channel

import java.io.Serializable
import java.util.HashMap

interface ReplyListener {
	fun success(result: Serializable?)

	fun error(message: String?, details: HashMap<*, *>?)
}
