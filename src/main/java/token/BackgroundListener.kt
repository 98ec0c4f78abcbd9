package token

import app.adapter.MultiAdapter
import com.google.android.gms.common.api.internal.BackgroundDetector

// Told by the background detector when the app goes to or leaves the background.
class BackgroundListener(val adapter: MultiAdapter, val kind: Int) : BackgroundDetector.BackgroundStateChangeListener {
	// Nothing acts on the change yet.
	override fun onBackgroundStateChanged(isInBackground: Boolean) {
	}
}
