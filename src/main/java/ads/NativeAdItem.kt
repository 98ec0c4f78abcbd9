package ads

import android.content.Context
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAdView

// A native ad to show: a template style picks the template path, else the ad factory builds the view.
class NativeAdItem(
	val context: Context,
	val adId: Int,
	val manager: AdManager,
	val adFactory: AdFactory,
	val templateStyle: TemplateStyle?
) {
	var templateView: TemplateView? = null

	var adView: NativeAdView? = null
}

// The caller's, told when an ad has loaded.
interface AdManager {
	fun onAdLoaded(adId: Int, responseInfo: ResponseInfo?)
}

// Builds the ad view from the layout of its variant, 0 to 4.
class AdFactory(val variant: Int, val context: Context)
