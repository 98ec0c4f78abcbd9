package appcore

import android.content.Context

// A named instance of the app's services.
class AppInstance(val context: Context, val name: String) {
	@Volatile
	var deleted = false

	fun ensureNotDeleted() {
		check(!deleted) { "AppInstance $name was deleted" }
	}
}
