package dispatch

import channels.CallResult
import channels.ValuePair

// Hands each call of a channel to its receiver.
class CallDispatcher(private val receiver: CallReceiver, val kind: Int) : CallReceiver {
	override fun onMethodCall(call: ValuePair, result: CallResult) {
		receiver.onMethodCall(call, result)
	}
}
