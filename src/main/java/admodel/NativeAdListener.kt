/*
 * Receives a loaded native ad, which may be null.
 */
package admodel

import com.google.android.gms.ads.nativead.NativeAd

interface NativeAdListener {
	fun onNativeAdLoaded(nativeAd: NativeAd?)
}
