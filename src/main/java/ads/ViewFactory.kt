package ads

import android.content.Context
import io.flutter.plugin.platform.PlatformView

// Makes the platform views of one view type; the app registers one per type.
interface ViewFactory {
	fun create(context: Context, args: Any?): PlatformView
}
