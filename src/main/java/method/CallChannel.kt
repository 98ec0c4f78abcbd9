package method

import channel.CallCodec
import channel.Messenger
import channels.CallResult
import dispatch.CallReceiver
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.HashMap

// A named channel of method calls: its handler gets each decoded call, and the reply is encoded
// with the same codec.
class CallChannel(private val messenger: Messenger, private val name: String, private val codec: CallCodec, taskQueue: Any?) {
	fun setHandler(handler: CallReceiver?) {
		messenger.setMessageHandler(name, handler?.let { { message: ByteBuffer -> answer(it, message) } })
	}

	private fun answer(handler: CallReceiver, message: ByteBuffer): ByteBuffer? {
		var reply: ByteBuffer? = null
		handler.onMethodCall(codec.decodeCall(message), object : CallResult {
			override fun success(result: Serializable?) {
				reply = codec.encodeSuccess(result)
			}

			override fun error(details: HashMap<*, *>?, code: String, message: String?) {
				reply = codec.encodeError(code, message, details)
			}

			// An empty reply.
			override fun notImplemented() {
				reply = null
			}
		})
		return reply
	}
}
