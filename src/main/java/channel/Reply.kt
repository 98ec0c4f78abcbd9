package channel

import java.io.Serializable
import java.util.HashMap

// Where the answer to one request goes.
interface Reply {
	fun success(result: Serializable?)

	fun error(details: HashMap<*, *>?, code: String, message: String?)
}
