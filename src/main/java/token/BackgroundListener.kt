package token

import app.adapter.MultiAdapter

// Told by the background detector when the app goes to or leaves the background.
class BackgroundListener(val adapter: MultiAdapter, val kind: Int)
