/*
 * Feeds built ads into MultiAdapter and checks what it fills in. This covers the manager callback,
 * a ValuePair paid-event listener of kind 25, a styled template view or a factory view, which
 * views hide when assets are missing, and whether a cleared weak target is skipped. A last test
 * checks that MultiAdapter passes SDK callbacks on to the listener it wraps.
 */
package app.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import ads.AdFactory
import ads.AdManager
import ads.FontStyle
import ads.NativeAdItem
import ads.TemplateStyle
import ads.TemplateType
import ads.TextStyle
import channels.ValuePair
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.internal.ads.zzapk
import com.google.android.gms.internal.ads.zzbrx
import com.google.android.gms.internal.ads.zzbzf
import com.google.android.gms.internal.ads.zzdde
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tasks.Outcome

// Jobs 12 and 14.
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
	private val context = RuntimeEnvironment.getApplication()
	/**
	 * Collects adId-to-responseInfo pairs in order. load asserts that it holds exactly one pair,
	 * so the list must be cleared before a second load.
	 */
	private val loaded = ArrayList<Any?>()
	private val manager = object : AdManager {
		override fun onAdLoaded(adId: Int, responseInfo: ResponseInfo?) {
			loaded.add(adId to responseInfo)
		}
	}
	/**
	 * A fixed drawable lets the factory test check the icon by identity.
	 */
	private val icon = object : NativeAd.Image() {
		override val drawable = ColorDrawable(Color.GREEN)
	}

	/**
	 * The call to action, rating and icon may be null, so the views of missing assets can be
	 * tested.
	 */
	private fun ad(icon: NativeAd.Image?, callToAction: String?, rating: Double?) =
		zzbrx("Headline", "Body", callToAction, "Advertiser", rating, icon, null, ResponseInfo("response"))

	private fun load(ad: zzbrx, variant: Int, style: TemplateStyle? = null): NativeAdItem {
		val item = NativeAdItem(context, 7, manager, AdFactory(variant, context), style)
		MultiAdapter(item).onNativeAdLoaded(ad)
		assertEquals(listOf(7 to ad.responseInfo), loaded)
		assertEquals(25, (ad.paidEventListener as ValuePair).kind)
		return item
	}

	private fun text(view: View?) = (view as TextView).text.toString()

	@Test
	fun templateTakesTheSetStylesOnly() {
		val layout = context.resources.getIdentifier("ad_template", "layout", context.packageName)
		val background = ColorDrawable(Color.WHITE)
		val primary = TextStyle(null, ColorDrawable(Color.BLUE), FontStyle.BOLD, 14f)
		val ad = ad(icon, "Install", 4.5)
		// Because a template style is given, load fills templateView.
		val view = load(ad, 0, TemplateStyle(TemplateType(layout), background, null, primary, null, null)).templateView!!
		val styles = view.styles!!
		// Only the given styles land. The null call-to-action style and the primary style's null
		// background both leave nulls, and the primary ColorDrawable(Color.BLUE) arrives as the
		// Color.BLUE int.
		assertEquals(listOf(background, Color.BLUE, 14f, null, null), listOf(styles.mainBackgroundColor, styles.primaryTextColor, styles.primaryTextSize, styles.primaryTextBackgroundColor, styles.callToActionTextColor))
		assertSame(ad, view.nativeAd)
	}

	@Test
	fun factoryViewShowsTheAdsAssets() {
		val ad = ad(icon, "Install", 4.5)
		val view = load(ad, 4).adView!!
		assertEquals(listOf("Headline", "Body", "Install", "Advertiser"), listOf(view.headlineView, view.bodyView, view.callToActionView, view.advertiserView).map(::text))
		assertSame(icon.drawable, (view.iconView as ImageView).drawable)
		// The ad's rating is a Double, but the RatingBar holds it as a Float.
		assertEquals(4.5f, (view.starRatingView as RatingBar).rating)
		assertSame(ad, view.nativeAd)
	}

	@Test
	fun missingAssetsHideTheirViews() {
		val small = load(ad(icon, null, null), 0).adView!!
		assertEquals(View.GONE, small.findViewById<Button>(0x7f0800ea).visibility)
		assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(0x7f080177, 0x7f080176).map { small.findViewById<View>(it).visibility })
		loaded.clear()
		val full = load(ad(null, "Install", null), 4).adView!!
		// A missing icon is GONE, while a missing rating is INVISIBLE.
		assertEquals(listOf(View.GONE, View.INVISIBLE), listOf(full.iconView!!.visibility, full.starRatingView!!.visibility))

		val collected = MultiAdapter(NativeAdItem(context, 8, manager, AdFactory(4, context), null))
		(collected.target as WeakReference<*>).clear()
		collected.onNativeAdLoaded(ad(icon, null, null))
		assertEquals(1, loaded.size)
	}

	@Test
	fun sdkCallbacksAreForwarded() {
		val calls = ArrayList<Any?>()
		val payload = zzapk()
		MultiAdapter(object : zzbzf {
			override fun zzd(payload: zzapk) {
				calls.add(payload)
			}
		}, 0).zza(payload)
		val future = MultiAdapter(object : zzdde {
			override fun zza(outcome: Outcome?) {
				calls.add(outcome)
			}

			override fun zzb(message: String?) {
				calls.add(message)
			}
		}, 0)
		val outcome = Outcome()
		future.zzb(outcome)
		// The listener gets the exception's message, not the exception itself.
		future.zza(IllegalStateException("timed out"))
		assertEquals(listOf(payload, outcome, "timed out"), calls)
	}
}
