// Stand-in for the native ad templates' TemplateView: a FrameLayout that holds its styles and ad.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import styling.TemplateStyles

class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
	@JvmField
	var styles: TemplateStyles? = null

	@JvmField
	var nativeAd: NativeAd? = null

	fun setStyles(styles: TemplateStyles) {
		this.styles = styles
	}

	fun setNativeAd(ad: NativeAd?) {
		nativeAd = ad
	}
}
