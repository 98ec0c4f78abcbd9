package channels

import channel.Reply

// The reply a channel hands to its handler for one call.
interface CallResult : Reply {
	fun notImplemented()
}
