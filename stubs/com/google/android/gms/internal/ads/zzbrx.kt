// Stand-in for the Mobile Ads SDK's loaded native ad: a NativeAd that carries its assets.
package com.google.android.gms.internal.ads

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd

class zzbrx(
	override val headline: String?,
	override val body: String?,
	override val callToAction: String?,
	override val advertiser: String?,
	override val starRating: Double?,
	override val icon: Image?,
	override val mediaContent: MediaContent?,
	override val responseInfo: ResponseInfo?
) : NativeAd() {
	var paidEventListener: OnPaidEventListener? = null

	override fun setOnPaidEventListener(listener: OnPaidEventListener?) {
		paidEventListener = listener
	}
}
