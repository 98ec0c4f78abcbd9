package channel

import java.nio.ByteBuffer

// Carries binary messages between Dart and the platform, by channel name.
interface Messenger {
	// A null handler removes the one set for that channel. The handler returns the reply, or null for none.
	fun setMessageHandler(channel: String, handler: ((ByteBuffer) -> ByteBuffer?)?)
}
