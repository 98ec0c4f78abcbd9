package channel

import channels.ValuePair
import java.nio.ByteBuffer

// Turns a method call's bytes into ValuePair(method, arguments), and replies into bytes.
interface CallCodec {
	fun decodeCall(message: ByteBuffer): ValuePair

	fun encodeSuccess(result: Any?): ByteBuffer

	fun encodeError(code: String, message: String?, details: Any?): ByteBuffer
}
