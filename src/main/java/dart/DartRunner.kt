package dart

import channel.Messenger
import java.nio.ByteBuffer

// A plain stand-in for the engine's Dart side: it keeps the handlers that channels register, and
// hands a message from Dart to the named one, returning its reply.
class DartRunner : Messenger {
	private val handlers = HashMap<String, (ByteBuffer) -> ByteBuffer?>()

	override fun setMessageHandler(channel: String, handler: ((ByteBuffer) -> ByteBuffer?)?) {
		if (handler == null) {
			handlers.remove(channel)
		} else {
			handlers[channel] = handler
		}
	}

	// The reply is null when no handler is set or the call is not implemented.
	fun send(channel: String, message: ByteBuffer): ByteBuffer? = handlers[channel]?.invoke(message)
}
