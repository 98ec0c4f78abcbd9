// Stand-in for the Mobile Ads SDK's MediaView: a FrameLayout that holds its media content.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.MediaContent

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
	@JvmField
	var mediaContent: MediaContent? = null

	fun setMediaContent(content: MediaContent?) {
		mediaContent = content
	}
}
