package messaging

import channel.Messenger

// A named channel of plain messages in the given codec.
class MessageChannel(val messenger: Messenger, val name: String, val codec: Any, taskQueue: Any?)
