// Stand-in for the Mobile Ads SDK's NativeAdView: a FrameLayout that holds its asset views and ad.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
	var headlineView: View? = null
	var bodyView: View? = null
	var callToActionView: View? = null
	var iconView: View? = null
	var mediaView: MediaView? = null
	var starRatingView: View? = null
	var advertiserView: View? = null

	@JvmField
	var nativeAd: NativeAd? = null

	fun setNativeAd(ad: NativeAd?) {
		nativeAd = ad
	}
}
