package channel

import channels.ValuePair
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

// Calls as the method name then the arguments, in the standard format; replies as 0 and the
// result, or 1 and code, message, details.
class StandardCallCodec private constructor() : CallCodec {
	private val codec = StandardCodec.INSTANCE

	override fun decodeCall(message: ByteBuffer): ValuePair {
		message.order(ByteOrder.LITTLE_ENDIAN)
		val method = codec.readValue(message)
		return ValuePair(method as String, codec.readValue(message))
	}

	override fun encodeSuccess(result: Any?) = envelope(0, result)

	override fun encodeError(code: String, message: String?, details: Any?) = envelope(1, code, message, details)

	private fun envelope(kind: Int, vararg values: Any?): ByteBuffer {
		val out = ByteArrayOutputStream()
		out.write(kind)
		values.forEach { codec.writeValue(out, it) }
		return ByteBuffer.wrap(out.toByteArray())
	}

	companion object {
		@JvmField
		val INSTANCE = StandardCallCodec()
	}
}
