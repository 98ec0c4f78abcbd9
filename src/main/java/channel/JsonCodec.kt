package channel

// Messages as JSON text.
class JsonCodec private constructor() {
	companion object {
		@JvmField
		val INSTANCE = JsonCodec()
	}
}
