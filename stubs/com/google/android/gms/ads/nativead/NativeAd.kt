// Stand-in for the Mobile Ads SDK's native ad: its assets, response info and paid-event listener.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

abstract class NativeAd {
	abstract val headline: String?
	abstract val body: String?
	abstract val callToAction: String?
	abstract val advertiser: String?
	abstract val starRating: Double?
	abstract val icon: Image?
	abstract val mediaContent: MediaContent?
	abstract val responseInfo: ResponseInfo?

	abstract fun setOnPaidEventListener(listener: OnPaidEventListener?)

	abstract class Image {
		abstract val drawable: Drawable?
	}
}
