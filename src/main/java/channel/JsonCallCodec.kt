/*
 * Encodes method calls and replies as UTF-8 JSON text. Decoding reads the whole remaining buffer,
 * and every reply is one JSON array.
 */
package channel

import channels.ValuePair
import java.nio.ByteBuffer
import org.json.JSONArray
import org.json.JSONObject

// Calls as {"method": ..., "args": ...}; replies as [result] or [code, message, details].
class JsonCallCodec private constructor() : CallCodec {
	override fun decodeCall(message: ByteBuffer): ValuePair {
		val json = JSONObject(Charsets.UTF_8.decode(message).toString())
		// A missing args key and a JSON null both become Kotlin null.
		val args = json.opt("args")
		return ValuePair(json.getString("method"), if (args == JSONObject.NULL) null else args)
	}

	/**
	 * wrap turns null into JSONObject.NULL, so success(null) encodes as [null].
	 */
	override fun encodeSuccess(result: Any?) = encode(JSONArray().put(JSONObject.wrap(result)))

	override fun encodeError(code: String, message: String?, details: Any?) =
		encode(JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)))

	private fun encode(json: JSONArray): ByteBuffer = ByteBuffer.wrap(json.toString().toByteArray())

	companion object {
		@JvmField
		val INSTANCE = JsonCallCodec()
	}
}
