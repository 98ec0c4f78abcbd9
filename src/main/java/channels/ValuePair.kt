package channels

import com.google.android.gms.ads.OnPaidEventListener

// Two values; with a kind and a flag it also serves as an ad's paid-event listener.
class ValuePair(val first: Any?, val second: Any?, val kind: Int, val flag: Boolean) : OnPaidEventListener {
	constructor(first: Any?, second: Any?) : this(first, second, 0, false)
}
