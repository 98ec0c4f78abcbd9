/*
 * Converts values to and from the binary format. readValue and writeValue recurse into lists and
 * maps, and decode and encode wrap them for a whole buffer. Writing builds little-endian bytes by
 * hand, but reading relies on the buffer's byte order. So any caller of readValue must first set
 * LITTLE_ENDIAN, as decode and StandardCallCodec do.
 */
package channel

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

// The standard binary value format: a type byte, then the value, little-endian. Sizes take one
// byte below 254, else 254 and two bytes, or 255 and four; a float64 starts on a multiple of 8.
class StandardCodec private constructor() {
	/**
	 * order changes the caller's own buffer, and reading advances its position.
	 */
	fun decode(buffer: ByteBuffer): Any? = readValue(buffer.order(ByteOrder.LITTLE_ENDIAN))

	fun encode(value: Any?): ByteBuffer {
		val out = ByteArrayOutputStream()
		writeValue(out, value)
		return ByteBuffer.wrap(out.toByteArray())
	}

	internal fun readValue(buffer: ByteBuffer): Any? = when (val type = buffer.get().toInt()) {
		NULL -> null
		TRUE -> true
		FALSE -> false
		INT32 -> buffer.int
		INT64 -> buffer.long
		FLOAT64 -> {
			// Rounds the position up to a multiple of 8, which skips the writer's padding:
			// position 1 becomes 8, and 8 stays 8.
			buffer.position((buffer.position() + 7) and 7.inv())
			buffer.double
		}
		STRING -> String(readBytes(buffer), Charsets.UTF_8)
		BYTES -> readBytes(buffer)
		LIST -> MutableList(readSize(buffer)) { readValue(buffer) }
		MAP -> {
			val map = HashMap<Any?, Any?>()
			repeat(readSize(buffer)) {
				val key = readValue(buffer)
				// Each key is read before its value. A repeated key keeps its last value.
				map[key] = readValue(buffer)
			}
			map
		}
		else -> throw IllegalArgumentException("Message corrupted: type $type")
	}

	internal fun writeValue(out: ByteArrayOutputStream, value: Any?) {
		when (value) {
			null -> out.write(NULL)
			true -> out.write(TRUE)
			false -> out.write(FALSE)
			is Int, is Short, is Byte -> writeNumber(out, INT32, (value as Number).toLong(), 4)
			is Long -> writeNumber(out, INT64, value, 8)
			is Float, is Double -> {
				out.write(FLOAT64)
				// Pads to the stream's own size, type byte included. A lone double's tag written
				// at size 0 is followed by seven zeros.
				while (out.size() % 8 != 0) {
					out.write(0)
				}
				writeLittleEndian(out, (value as Number).toDouble().toRawBits(), 8)
			}
			is String -> writeBytes(out, STRING, value.toByteArray())
			is ByteArray -> writeBytes(out, BYTES, value)
			is List<*> -> {
				writeSize(out, LIST, value.size)
				value.forEach { writeValue(out, it) }
			}
			is Map<*, *> -> {
				writeSize(out, MAP, value.size)
				value.forEach { (key, entry) ->
					writeValue(out, key)
					writeValue(out, entry)
				}
			}
			else -> throw IllegalArgumentException("Unsupported value: $value")
		}
	}

	private fun readSize(buffer: ByteBuffer): Int {
		// Read as unsigned, so a first byte of 0xfe gives 254 rather than -2.
		val size = buffer.get().toInt() and 0xff
		return when {
			size < 254 -> size
			size == 254 -> buffer.short.toInt() and 0xffff
			else -> buffer.int
		}
	}

	private fun readBytes(buffer: ByteBuffer) = ByteArray(readSize(buffer)).also { buffer.get(it) }

	private fun writeSize(out: ByteArrayOutputStream, type: Int, size: Int) {
		out.write(type)
		when {
			// 254 and 255 are markers, so a size of 254 itself takes the two-byte form. A size of
			// 300 is written as 254, 0x2c, 0x01.
			size < 254 -> out.write(size)
			size <= 0xffff -> writeNumber(out, 254, size.toLong(), 2)
			else -> writeNumber(out, 255, size.toLong(), 4)
		}
	}

	private fun writeBytes(out: ByteArrayOutputStream, type: Int, bytes: ByteArray) {
		writeSize(out, type, bytes.size)
		out.write(bytes)
	}

	private fun writeNumber(out: ByteArrayOutputStream, type: Int, value: Long, width: Int) {
		out.write(type)
		writeLittleEndian(out, value, width)
	}

	private fun writeLittleEndian(out: ByteArrayOutputStream, value: Long, width: Int) {
		for (i in 0 until width) {
			// Writes the lowest byte first. shr keeps the sign, so -1 as INT32 writes four 0xff
			// bytes.
			out.write((value shr (8 * i)).toInt() and 0xff)
		}
	}

	companion object {
		private const val NULL = 0
		private const val TRUE = 1
		private const val FALSE = 2
		private const val INT32 = 3
		private const val INT64 = 4
		private const val FLOAT64 = 6
		private const val STRING = 7
		private const val BYTES = 8
		private const val LIST = 12
		private const val MAP = 13

		@JvmField
		val INSTANCE = StandardCodec()
	}
}
