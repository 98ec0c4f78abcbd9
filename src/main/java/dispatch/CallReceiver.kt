package dispatch

import channels.CallResult
import channels.ValuePair

// Answers method calls: first is the method name, second its arguments.
interface CallReceiver {
	fun onMethodCall(call: ValuePair, result: CallResult)
}
