/*
 * Forwards calls from many callback and adapter interfaces to one delegate object kept in
 * `target`, so which methods are usable depends on the constructor that ran and the `kind` it
 * recorded. Constructors either store a given delegate, build one themselves (a main-looper
 * Handler, an AtomicBoolean, a key-event message channel, a background token-refresh scheduler, a
 * weak reference to an ad item, a UUID), or register this instance as handler on a method channel.
 * Most overrides cast `target` to the type their role needs and delegate. `onMethodCall` switches
 * on `kind` between platform-view commands and text-input commands, `onNativeAdLoaded` builds and
 * binds ad views, and `nextJobSchedulerId` keeps a rolling counter in the work database.
 */
package app.adapter

import widget.BoundsCallback
import widget.ListLayoutManager
import widget.ListLayoutParams
import widget.TypedId

import fetch.FetchHandler
import fetch.FetchListener

import tasks.Outcome
import tasks.RefreshTask

import channel.JsonCallCodec
import channel.JsonCodec
import channel.Messenger
import channel.Reply
import channel.ReplyListener
import channel.StandardCallCodec
import channel.StandardCodec

import fragment.FragmentRegistry

import codec.BufferEnqueuer
import webview.ProviderFactory
import loader.LoadCallback
import loader.LoadTask
import loader.RetryAction
import loader.TaskLoader
import dispatch.CallDispatcher
import dispatch.CallReceiver
import report.JsonWritable
import hooks.EventHook
import store.DataSource
import transform.UpdateTransform
import fn.TwoArgFunction
import async.Resumable
import flow.Stream
import core.ResultCallback
import admodel.NativeAdListener
import decoder.SampleCrypto
import dash.TimeSyncCallback
import ntp.NtpClock
import boundary.BoundaryProxies
import styling.TemplateStyles
import channels.CallResult
import channels.EditingState
import channels.InputConfig
import channels.TouchEvent
import channels.ValuePair
import dart.DartRunner
import method.CallChannel
import compat.HandlerApi28
import appcore.AppInstance
import token.BackgroundListener
import token.RefreshScheduler

import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.media.MediaCodec
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.util.JsonWriter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference

import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.api.internal.BackgroundDetector
import com.google.android.gms.internal.ads.zzapf
import com.google.android.gms.internal.ads.zzapk
import com.google.android.gms.internal.ads.zzbzf
import com.google.android.gms.internal.ads.zzdde
import com.google.android.gms.internal.ads.zzgay
import com.google.android.gms.internal.firebase_auth_api.zze

import ads.NativeAdItem
import ads.ViewFactory

import io.flutter.plugin.editing.i_2
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.n_2

import java.io.IOException
import java.io.Serializable
import java.lang.ref.WeakReference
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import messaging.MessageChannel

class MultiAdapter : BufferEnqueuer, BoundsCallback, ProviderFactory, FetchListener, LoadCallback, CallReceiver, zzapf,
	JsonWritable, EventHook, DataSource, zzgay, ReplyListener, ResultCallback, NativeAdListener {
	// Selects which of the implemented roles this instance plays.
	@JvmField
	val kind: Int

	/**
	 * The delegate for whichever role this instance plays; its runtime type depends on the
	 * constructor. Because it is held as Any?, each method casts it, so calling a method whose
	 * role does not match the stored object fails with ClassCastException, and a null delegate
	 * fails at the casts or at the !! checks.
	 */
	@JvmField
	var target: Any? = null

	/**
	 * Records only the kind; `target` stays null here, so it must be assigned from outside before
	 * any delegating method is called.
	 */
	constructor(type: Int, flag: Boolean) {
		this.kind = type
	}

	/**
	 * The delegate comes from initialTarget: kind 26 gets an asynchronous Handler on the main
	 * looper, and any other kind gets an AtomicBoolean starting at false.
	 */
	constructor(type: Int) {
		this.kind = type
		this.target = initialTarget(type)
	}

	/**
	 * Stores the given delegate as is, with no check that its type matches the kind.
	 */
	constructor(target: Any?, type: Int) {
		this.kind = type
		this.target = target
	}

	/**
	 * Fixes kind at 19 and keeps a message channel named "flutter/keyevent" that encodes messages
	 * as JSON.
	 */
	constructor(messenger: Messenger) {
		this.kind = 19
		this.target = MessageChannel(
			messenger,
			"flutter/keyevent",
			JsonCodec.INSTANCE,
			null
		)
	}

	/**
	 * Registers this instance as the method-call handler on a new channel; the channel object is
	 * not kept, and `target` is not set by this constructor.
	 */
	constructor(runner: DartRunner, type: Int) {
		this.kind = type
		when (type) {
			// Type 22 listens on the scribe channel with the JSON call codec and gives the
			// dispatcher 21; every other type listens on the mouse-cursor channel with the
			// standard codec and gives the dispatcher 19.
			22 -> {
				val dispatcher = CallDispatcher(this, 21)
				CallChannel(
					runner,
					"flutter/scribe",
					JsonCallCodec.INSTANCE,
					null
				).setHandler(dispatcher)
			}

			else -> {
				val dispatcher = CallDispatcher(this, 19)
				CallChannel(
					runner,
					"flutter/mousecursor",
					StandardCallCodec.INSTANCE,
					null
				).setHandler(dispatcher)
			}
		}
	}

	/**
	 * Fixes kind at 25 and makes the delegate a RefreshScheduler that runs on its own background
	 * thread, then registers for app foreground and background changes.
	 */
	constructor(app: AppInstance) {
		this.kind = 25
		// Fails early if the app instance was already deleted; the check is repeated before the
		// app name is read.
		app.ensureNotDeleted()
		val scheduler = RefreshScheduler()
		RefreshScheduler.LOGGER.log("Initializing TokenRefresher")
		val thread = HandlerThread("TokenRefresher", Process.THREAD_PRIORITY_BACKGROUND)
		// The thread has to be started before getLooper is called, because HandlerThread only
		// hands out its looper once the thread is running.
		thread.start()
		val looper = thread.getLooper()
		scheduler.handler = zze(looper)
		app.ensureNotDeleted()
		val appName = app.name
		scheduler.refreshTask = RefreshTask(scheduler, appName)
		target = scheduler
		// BackgroundDetector needs the Application, so the application context is cast to it; a
		// context that is not an Application throws here.
		BackgroundDetector.initialize(app.context.getApplicationContext() as Application)
		// The listener receives this adapter, so background changes reach the scheduler through
		// `target`.
		BackgroundDetector.getInstance().addListener(BackgroundListener(this, 0))
	}

	/**
	 * The ad item is held weakly so a pending ad load does not keep it alive; onNativeAdLoaded
	 * does nothing once the item has been collected.
	 */
	constructor(item: NativeAdItem) {
		this.kind = 29
		this.target = WeakReference(item)
	}

	/**
	 * Fixes kind at 28 and keeps only the UUID as the delegate.
	 */
	constructor(uuid: UUID, type: Int, data: ByteArray?) {
		this.kind = 28
		this.target = uuid
	}

	/**
	 * MediaCodec role: requires `target` to be a MediaCodec.
	 */
	override fun setParameters(bundle: Bundle?) {
		(target as MediaCodec?)!!.setParameters(bundle)
	}

	/**
	 * The sample supplies the platform crypto info; the offset into the input buffer is always 0.
	 */
	override fun queueSecureInputBuffer(index: Int, sample: SampleCrypto, presentationTimeUs: Long, flags: Int) {
		val cryptoInfo = sample.platformInfo
		(target as MediaCodec?)!!.queueSecureInputBuffer(
			index,
			0,
			cryptoInfo,
			presentationTimeUs,
			flags
		)
	}

	/**
	 * The data is read from the start of the buffer, offset 0, for `size` bytes.
	 */
	override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
		(target as MediaCodec?)!!.queueInputBuffer(index, 0, size, presentationTimeUs, flags)
	}

	/**
	 * WebView factory role: asks the boundary factory for a provider object and wraps it in a
	 * proxy for the requested interface with BoundaryProxies.castTo.
	 */
	override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
		return BoundaryProxies.castTo(
			WebViewProviderBoundaryInterface::class.java,
			(target as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
		) as WebViewProviderBoundaryInterface
	}

	/**
	 * Wraps the caller's two-argument function in an UpdateTransform and returns whatever the
	 * delegate DataSource returns for it.
	 */
	override fun updateData(transform: TwoArgFunction, continuation: Resumable): Any? {
		val update = UpdateTransform(transform, null)
		return (target as DataSource).updateData(update, continuation)
	}

	override fun getSupportedFeatures(): Array<String> {
		return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
	}

	/**
	 * Writes a "params" object that carries "error_description" only when `target` holds a
	 * non-null String; with a null target the output is "params": {}. Example: target "timeout"
	 * gives "params": {"error_description": "timeout"}.
	 */
	override fun writeTo(writer: JsonWriter) {
		writer.name("params").beginObject()
		val message = target as String?
		if (message != null) {
			writer.name("error_description").value(message)
		}
		writer.endObject()
	}

	/**
	 * Empty for every kind; nothing is buffered, so there is nothing to flush.
	 */
	override fun flush() {
	}

	/**
	 * Loader callback for time sync: `target` must be a TimeSyncCallback, and the outcome is
	 * decided by whether NtpClock finished initializing.
	 */
	override fun onLoadCompleted(task: LoadTask, elapsedMs: Long, durationMs: Long) {
		val callback = target as TimeSyncCallback
		var initialized = false
		// The flag is read under NtpClock's lock so a value written by another thread is seen; the
		// callback itself runs after the lock is released.
		synchronized(NtpClock.lock) {
			initialized = NtpClock.initialized
		}
		if (!initialized) {
			// The failure is reported to the callback's source, not to the callback, as an
			// IOException wrapping a ConcurrentModificationException.
			callback.source.onTimeSyncError(IOException(ConcurrentModificationException()))
		} else {
			callback.onInitialized()
		}
	}

	override fun getData(): Stream {
		return (target as DataSource).data
	}

	override fun getStatics(): StaticsBoundaryInterface {
		return BoundaryProxies.castTo(
			StaticsBoundaryInterface::class.java,
			(target as WebViewProviderFactoryBoundaryInterface).getStatics()
		) as StaticsBoundaryInterface
	}

	override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
		return BoundaryProxies.castTo(
			WebkitToCompatConverterBoundaryInterface::class.java,
			(target as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
		) as WebkitToCompatConverterBoundaryInterface
	}

	/**
	 * The result maps each permission name to a Boolean grant. Keys and values are copied from the
	 * same map, so their iteration orders line up by index. Example: {"CAMERA": true,
	 * "RECORD_AUDIO": false} gives names [CAMERA, RECORD_AUDIO] and grants [0, -1], matching the
	 * platform's granted and denied codes.
	 */
	override fun onActivityResult(result: Any?) {
		val map = result as Map<*, *>
		val permissions: Array<*> = map.keys.toTypedArray()
		val list: MutableList<Any?> = ArrayList<Any?>(map.values)
		val grantResults = IntArray(list.size) { i: Int ->
			if (list.get(i) as Boolean) 0 else -1
		}
		val registry = target as FragmentRegistry
		// Each result takes the oldest pending request off the queue; when none are pending, the
		// result is logged and dropped.
		val launchInfo = registry.launchedRequests.pollFirst()
		if (launchInfo == null) {
			Log.w("FragmentManager", "No permissions were requested for " + this)
		} else {
			val who = launchInfo.who
			val fragment = registry.store.findByWho(who)
			// A request whose fragment can no longer be found is logged, and its result is not
			// delivered.
			if (fragment == null) {
				Log.w(
					"FragmentManager",
					"Permission request result delivered for unknown Fragment " + who
				)
			}
			fragment?.onRequestPermissionsResult(launchInfo.requestCode, Array(permissions.size) { permissions[it] as String }, grantResults)
		}
	}

	/**
	 * The usable end edge is the manager's width minus its right padding. Example: width 1080 and
	 * padding 16 give 1064.
	 */
	override fun getParentEnd(): Int {
		val manager = target as ListLayoutManager
		return manager.width - manager.getPaddingRight()
	}

	/**
	 * Forwards every field of the response to the delegate FetchHandler unchanged, including a
	 * null error, body or header map.
	 */
	override fun onResponse(name: String, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
		(target as FetchHandler).handleResponse(name, status, error, body, headers)
	}

	/**
	 * The start edge includes decoration and margin. Example: left 100, decor inset 8 and margin 4
	 * give 88.
	 */
	override fun getChildStart(view: View): Int {
		val layoutParams = view.getLayoutParams() as ListLayoutParams
		return view.getLeft() - layoutParams.decorInsets.left - layoutParams.leftMargin
	}

	/**
	 * Reply role: requires `target` to be a Reply.
	 */
	override fun success(result: Serializable?) {
		(target as Reply).success(result)
	}

	override fun maybeThrowException() {
	}

	override fun onLoadCanceled(task: LoadTask, elapsedMs: Long, durationMs: Long, released: Boolean) {
	}

	/**
	 * Reports every error with the fixed code "sqlite_error"; the details map goes in the first
	 * argument and the message in the last.
	 */
	override fun error(message: String?, details: HashMap<*, *>?) {
		(target as Reply).error(details, "sqlite_error", message)
	}

	/**
	 * Builds a view for the loaded ad. A template style on the item selects a styled TemplateView,
	 * and otherwise the item's factory variant selects one of five layouts. Either way the
	 * paid-event listener is attached and the manager is told the ad loaded.
	 */
	override fun onNativeAdLoaded(nativeAd: NativeAd?) {
		val weakReference = target as WeakReference<*>
		if (weakReference.get() != null) {
			val item = weakReference.get() as NativeAdItem
			val style = item.templateStyle
			if (style != null) {
				val inflater = item.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
				val templateView: TemplateView =
					inflater.inflate(style.templateType.layoutId, null) as TemplateView
				// Each style value is copied only when it is set, so unset fields keep the
				// TemplateStyles defaults.
				val styles = TemplateStyles()
				val mainBackground = style.mainBackground
				if (mainBackground != null) {
					styles.mainBackgroundColor = mainBackground
				}
				val ctaStyle = style.callToActionStyle
				if (ctaStyle != null) {
					val background = ctaStyle.backgroundColor
					if (background != null) {
						styles.callToActionBackgroundColor = background
					}
					val textColor = ctaStyle.textColor
					if (textColor != null) {
						styles.callToActionTextColor = textColor.color
					}
					val fontStyle = ctaStyle.fontStyle
					if (fontStyle != null) {
						styles.callToActionTypeface = fontStyle.typeface()
					}
					if (ctaStyle.fontSize() != null) {
						styles.callToActionTextSize = ctaStyle.fontSize()
					}
				}
				val primaryStyle = style.primaryTextStyle
				if (primaryStyle != null) {
					val background = primaryStyle.backgroundColor
					if (background != null) {
						styles.primaryTextBackgroundColor = background
					}
					val textColor = primaryStyle.textColor
					if (textColor != null) {
						styles.primaryTextColor = textColor.color
					}
					val fontStyle = primaryStyle.fontStyle
					if (fontStyle != null) {
						styles.primaryTextTypeface = fontStyle.typeface()
					}
					if (primaryStyle.fontSize() != null) {
						styles.primaryTextSize = primaryStyle.fontSize()
					}
				}
				val secondaryStyle = style.secondaryTextStyle
				if (secondaryStyle != null) {
					val background = secondaryStyle.backgroundColor
					if (background != null) {
						styles.secondaryTextBackgroundColor = background
					}
					val textColor = secondaryStyle.textColor
					if (textColor != null) {
						styles.secondaryTextColor = textColor.color
					}
					val fontStyle = secondaryStyle.fontStyle
					if (fontStyle != null) {
						styles.secondaryTextTypeface = fontStyle.typeface()
					}
					if (secondaryStyle.fontSize() != null) {
						styles.secondaryTextSize = secondaryStyle.fontSize()
					}
				}
				val tertiaryStyle = style.tertiaryTextStyle
				if (tertiaryStyle != null) {
					val background = tertiaryStyle.backgroundColor
					if (background != null) {
						styles.tertiaryTextBackgroundColor = background
					}
					val textColor = tertiaryStyle.textColor
					if (textColor != null) {
						styles.tertiaryTextColor = textColor.color
					}
					val fontStyle = tertiaryStyle.fontStyle
					if (fontStyle != null) {
						styles.tertiaryTextTypeface = fontStyle.typeface()
					}
					if (tertiaryStyle.fontSize() != null) {
						styles.tertiaryTextSize = tertiaryStyle.fontSize()
					}
				}
				// Styles are applied before the ad is bound to the template.
				templateView.setStyles(styles)
				item.templateView = templateView
				templateView.setNativeAd(nativeAd)
			} else {
				val factory = item.adFactory
				// Variant 0 checks the root type and each child view, skipping any it cannot find.
				// Variants 1 to 3 cast directly and use their views without null checks, so their
				// layouts must contain every id they look up.
				val adView: NativeAdView? = when (factory.variant) {
					0 -> {
						val nativeAdView = LayoutInflater.from(factory.context).inflate(2131427362, null)
						if (nativeAdView !is NativeAdView) {
							throw IllegalStateException("Native ad view could not be inflated")
						}
						val labelWithIcon = nativeAdView.findViewById<TextView>(2131231095)
						val labelWithoutIcon = nativeAdView.findViewById<TextView>(2131231094)
						val iconView = nativeAdView.findViewById<ImageView>(2131230956)
						// Icon and label wiring happens only when the icon and both labels exist
						// in the layout.
						if (iconView != null && labelWithIcon != null && labelWithoutIcon != null) {
							val icon = nativeAd!!.icon
							if (icon != null) {
								// With an icon, the first label shows and the second is hidden but keeps
								// its space; without one they swap.
								labelWithIcon.visibility = View.VISIBLE
								labelWithoutIcon.visibility = View.INVISIBLE
								iconView.setImageDrawable(icon.drawable)
								nativeAdView.iconView = iconView
							} else {
								labelWithIcon.visibility = View.INVISIBLE
								labelWithoutIcon.visibility = View.VISIBLE
							}
						}
						val mediaView = nativeAdView.findViewById<MediaView>(2131230957)
						if (mediaView != null) {
							val mediaContent = nativeAd!!.mediaContent
							if (mediaContent != null) {
								mediaView.setMediaContent(mediaContent)
								nativeAdView.mediaView = mediaView
							}
						}
						val headlineView = nativeAdView.findViewById<TextView>(2131230955)
						if (headlineView != null) {
							headlineView.text = nativeAd!!.headline
							nativeAdView.headlineView = headlineView
						}
						val bodyView = nativeAdView.findViewById<TextView>(2131230953)
						if (bodyView != null) {
							bodyView.text = nativeAd!!.body
							// A missing body text hides the view but keeps its space.
							bodyView.visibility = if (nativeAd.body != null) View.VISIBLE else View.INVISIBLE
							nativeAdView.bodyView = bodyView
						}
						val button = nativeAdView.findViewById<Button>(2131230954)
						if (button != null) {
							val callToAction = nativeAd!!.callToAction
							if (callToAction != null) {
								button.text = callToAction
								button.visibility = View.VISIBLE
								nativeAdView.callToActionView = button
							} else {
								Log.e("AdFactory", "Call to Action not found in the ad.")
								// Unlike the other fields, a missing call to action removes the
								// button with GONE, so it takes no space.
								button.visibility = View.GONE
							}
						}
						// The ad is bound only after the asset views have been registered on the
						// ad view.
						nativeAdView.setNativeAd(nativeAd)
						nativeAdView
					}

					// Variants 1, 2 and 3 run the same steps and differ only in the layout they
					// inflate; none of them shows media or a call to action.
					1 -> {
						val nativeAdView = LayoutInflater.from(factory.context).inflate(2131427363, null) as NativeAdView
						val labelWithIcon = nativeAdView.findViewById<TextView>(2131231095)
						val labelWithoutIcon = nativeAdView.findViewById<TextView>(2131231094)
						val iconView = nativeAdView.findViewById<ImageView>(2131230956)
						val icon = nativeAd!!.icon
						if (icon != null) {
							labelWithIcon.visibility = View.VISIBLE
							labelWithoutIcon.visibility = View.INVISIBLE
							iconView.setImageDrawable(icon.drawable)
						} else {
							labelWithIcon.visibility = View.INVISIBLE
							labelWithoutIcon.visibility = View.VISIBLE
						}
						// The icon view is registered even when the ad has no icon; only the
						// labels change.
						nativeAdView.iconView = iconView
						val headlineView = nativeAdView.findViewById<TextView>(2131230955)
						headlineView.text = nativeAd!!.headline
						nativeAdView.headlineView = headlineView
						val bodyView = nativeAdView.findViewById<TextView>(2131230953)
						bodyView.text = nativeAd!!.body
						bodyView.visibility = if (nativeAd.body != null) View.VISIBLE else View.INVISIBLE
						nativeAdView.bodyView = bodyView
						nativeAdView.setNativeAd(nativeAd)
						nativeAdView
					}

					2 -> {
						val nativeAdView = LayoutInflater.from(factory.context).inflate(2131427364, null) as NativeAdView
						val labelWithIcon = nativeAdView.findViewById<TextView>(2131231095)
						val labelWithoutIcon = nativeAdView.findViewById<TextView>(2131231094)
						val iconView = nativeAdView.findViewById<ImageView>(2131230956)
						val icon = nativeAd!!.icon
						if (icon != null) {
							labelWithIcon.visibility = View.VISIBLE
							labelWithoutIcon.visibility = View.INVISIBLE
							iconView.setImageDrawable(icon.drawable)
						} else {
							labelWithIcon.visibility = View.INVISIBLE
							labelWithoutIcon.visibility = View.VISIBLE
						}
						nativeAdView.iconView = iconView
						val headlineView = nativeAdView.findViewById<TextView>(2131230955)
						headlineView.text = nativeAd!!.headline
						nativeAdView.headlineView = headlineView
						val bodyView = nativeAdView.findViewById<TextView>(2131230953)
						bodyView.text = nativeAd!!.body
						bodyView.visibility = if (nativeAd.body != null) View.VISIBLE else View.INVISIBLE
						nativeAdView.bodyView = bodyView
						nativeAdView.setNativeAd(nativeAd)
						nativeAdView
					}

					3 -> {
						val nativeAdView = LayoutInflater.from(factory.context).inflate(2131427365, null) as NativeAdView
						val labelWithIcon = nativeAdView.findViewById<TextView>(2131231095)
						val labelWithoutIcon = nativeAdView.findViewById<TextView>(2131231094)
						val iconView = nativeAdView.findViewById<ImageView>(2131230956)
						val icon = nativeAd!!.icon
						if (icon != null) {
							labelWithIcon.visibility = View.VISIBLE
							labelWithoutIcon.visibility = View.INVISIBLE
							iconView.setImageDrawable(icon.drawable)
						} else {
							labelWithIcon.visibility = View.INVISIBLE
							labelWithoutIcon.visibility = View.VISIBLE
						}
						nativeAdView.iconView = iconView
						val headlineView = nativeAdView.findViewById<TextView>(2131230955)
						headlineView.text = nativeAd!!.headline
						nativeAdView.headlineView = headlineView
						val bodyView = nativeAdView.findViewById<TextView>(2131230953)
						bodyView.text = nativeAd!!.body
						bodyView.visibility = if (nativeAd.body != null) View.VISIBLE else View.INVISIBLE
						nativeAdView.bodyView = bodyView
						nativeAdView.setNativeAd(nativeAd)
						nativeAdView
					}

					else -> {
						// Every other variant first registers seven asset views by id, then fills
						// them from the ad.
						val nativeAdView = LayoutInflater.from(factory.context).inflate(2131427366, null) as NativeAdView
						nativeAdView.mediaView =
							nativeAdView.findViewById<MediaView>(2131230792)
						nativeAdView.headlineView =
							nativeAdView.findViewById<View>(2131230791)
						nativeAdView.bodyView =
							nativeAdView.findViewById<View>(2131230789)
						nativeAdView.callToActionView =
							nativeAdView.findViewById<View>(2131230790)
						nativeAdView.iconView =
							nativeAdView.findViewById<View>(2131230788)
						nativeAdView.starRatingView =
							nativeAdView.findViewById<View>(2131230794)
						nativeAdView.advertiserView =
							nativeAdView.findViewById<View>(2131230787)
						(nativeAdView.headlineView as TextView).text = nativeAd!!.headline
						val mediaView = nativeAdView.mediaView
						if (mediaView != null) {
							mediaView.setMediaContent(nativeAd!!.mediaContent)
						}
						val bodyView = nativeAdView.bodyView
						if (bodyView != null) {
							// The body's visibility is set when the view exists, but its text is
							// set through a direct cast, so that layout must contain the body
							// view.
							bodyView.visibility = if (nativeAd!!.body != null) View.VISIBLE else View.INVISIBLE
						}
						(nativeAdView.bodyView as TextView).text = nativeAd!!.body
						val callToActionView = nativeAdView.callToActionView
						if (callToActionView != null) {
							callToActionView.visibility =
								if (nativeAd!!.callToAction != null) View.VISIBLE else View.INVISIBLE
						}
						(nativeAdView.callToActionView as Button).text = nativeAd!!.callToAction
						// A missing icon removes the icon view with GONE; a present one is shown
						// with its drawable.
						if (nativeAd!!.icon == null) {
							val iconView = nativeAdView.iconView
							if (iconView != null) {
								iconView.visibility = View.GONE
							}
						} else {
							val iconView = nativeAdView.iconView
							val icon = nativeAd!!.icon
							(iconView as ImageView).setImageDrawable(if (icon != null) icon.drawable else null)
							iconView.visibility = View.VISIBLE
						}
						val starRatingView: RatingBar? =
							nativeAdView.starRatingView as RatingBar?
						if (starRatingView != null) {
							val starRating = nativeAd!!.starRating
							// A missing rating shows as 0 stars, and the next step hides the bar.
							starRatingView.rating =
								if (starRating != null) starRating.toFloat() else 0.0f
						}
						if (starRatingView != null) {
							starRatingView.visibility = if (nativeAd!!.starRating != null) View.VISIBLE else View.INVISIBLE
						}
						val advertiserView: TextView? =
							nativeAdView.advertiserView as TextView?
						if (advertiserView != null) {
							advertiserView.text = nativeAd!!.advertiser
						}
						if (advertiserView != null) {
							advertiserView.visibility =
								if (nativeAd!!.advertiser != null) View.VISIBLE else View.INVISIBLE
						}
						nativeAdView.setNativeAd(nativeAd)
						nativeAdView
					}
				}
				item.adView = adView
			}
			// Runs after both the template path and the factory path; the paid-event listener
			// carries the manager and the item.
			val manager = item.manager
			nativeAd!!.setOnPaidEventListener(ValuePair(manager, item, 25, false))
			// Reports the load to the manager with the item's ad id and the ad's response info.
			manager.onAdLoaded(item.adId, nativeAd.responseInfo)
		}
	}

	override fun getChildAt(index: Int): View {
		return (target as ListLayoutManager).getChildAt(index)
	}

	/**
	 * The start edge of the parent is its left padding.
	 */
	override fun getParentStart(): Int {
		return (target as ListLayoutManager).getPaddingLeft()
	}

	override fun getChildEnd(view: View): Int {
		val layoutParams = view.getLayoutParams() as ListLayoutParams
		// The end edge includes decoration and margin. Example: right 300, decor inset 8 and
		// margin 4 give 312.
		return view.getRight() + layoutParams.decorInsets.right + layoutParams.rightMargin
	}

	// Hands out the next job scheduler id stored in the work database, wrapping back when it leaves 0..maxId.
	fun nextJobSchedulerId(maxId: Int): Int {
		var id = 0
		// Locking on the class object makes every instance in the process take turns, so two
		// callers cannot read the same stored value.
		synchronized(MultiAdapter::class.java) {
			val database = target as WorkDatabase
			database.beginTransaction()
			// The read and the increment happen in one transaction, so the stored next value is
			// written only when both succeed.
			val current = try {
				val stored = database.preferenceDao().getLongValue("next_job_scheduler_id")
				val value = if (stored != null) stored.toInt() else 0
				// The stored counter wraps from Int.MAX_VALUE to 0 instead of overflowing.
				val next = if (value == Int.MAX_VALUE) 0 else value + 1
				database.preferenceDao().insertPreference(Preference("next_job_scheduler_id", next.toLong()))
				database.setTransactionSuccessful()
				// The value read before the increment is the candidate id; a missing preference
				// counts as 0.
				value
			} finally {
				database.endTransaction()
			}
			// An in-range value is returned as is. An out-of-range value makes the method store 1
			// and return 0. Example: maxId 100 and stored 101 store 102, then overwrite it with 1
			// and return 0, so the next call returns 1.
			if (current >= 0 && current <= maxId) {
				id = current
			} else {
				database.preferenceDao().insertPreference(Preference("next_job_scheduler_id", 1L))
			}
		}
		return id
	}

	override fun shutdown() {
	}

	override fun start() {
	}

	/**
	 * Kind 21 handles platform-view commands and any other kind handles text-input commands. In
	 * both cases `target` must be a ValuePair whose second element is the handler; when that
	 * element is null, the call gets no reply.
	 */
	override fun onMethodCall(call: ValuePair, result: CallResult) {
		when (kind) {
			21 -> {
				val holder = target as ValuePair
				val platformViewsHandler = holder.second as n_2?
				if (platformViewsHandler != null) {
					val method = call.first as String
					val arguments = call.second
					when (method) {
						"create" -> {
							val map = arguments as Map<*, *>
							// Creation arguments are decoded with the standard codec only when
							// "params" is present; otherwise the factory receives null.
							val byteBuffer = if (map.containsKey("params")) {
								ByteBuffer.wrap(
									map["params"] as ByteArray?
								)
							} else {
								null
							}
							// Only IllegalStateException is turned into an error reply; a failed
							// cast of "id" or "direction" propagates to the caller.
							try {
								val id = map.get("id") as Int
								val viewType = map.get("viewType") as String?
								val direction = map.get("direction") as Int
								val controller = platformViewsHandler.b
								// The view factory is looked up by its registered view type name;
								// an unknown name becomes an error reply.
								val viewFactory = (controller.a.b as HashMap<*, *>)[viewType] as ViewFactory?
								if (viewFactory == null) {
									throw IllegalStateException("Trying to create a platform view of unregistered type: $viewType")
								}
								val args = if (byteBuffer != null) StandardCodec.INSTANCE.decode(byteBuffer) else null
								val platformView: PlatformView = viewFactory.create(controller.c, args)
								val view = platformView.view
								if (view == null) {
									throw IllegalStateException("PlatformView#getView() returned null, but an Android view reference was expected.")
								}
								// The layout direction is applied before the view is stored under
								// its id.
								view.setLayoutDirection(direction)
								controller.i.put(id, platformView)
								result.success(null)
							} catch (e: IllegalStateException) {
								// Error replies use the code "error" with the stack trace as the
								// message and no details.
								result.error(null, "error", Log.getStackTraceString(e))
							}
						}

						"clearFocus" -> {
							val id = arguments as Int
							try {
								platformViewsHandler.c(id)
								result.success(null)
							} catch (e: IllegalStateException) {
								result.error(null, "error", Log.getStackTraceString(e))
							}
						}

						"touch" -> {
							val list = arguments as List<*>
							// The touch payload is positional: 16 elements, with 9 and 10
							// converted from Double to Float, 15 widened to Long, and 5 and 6
							// passed on unconverted.
							val touchEvent = TouchEvent(
								list.get(0) as Int,
								list.get(1) as Number,
								list.get(2) as Number,
								list.get(3) as Int,
								list.get(4) as Int,
								list.get(5),
								list.get(6),
								list.get(7) as Int,
								list.get(8) as Int,
								(list.get(9) as Double).toFloat(),
								(list.get(10) as Double).toFloat(),
								list.get(11) as Int,
								list.get(12) as Int,
								list.get(13) as Int,
								list.get(14) as Int,
								(list.get(15) as Number).toLong()
							)
							try {
								platformViewsHandler.i(touchEvent)
								result.success(null)
							} catch (e: IllegalStateException) {
								result.error(null, "error", Log.getStackTraceString(e))
							}
						}

						"setDirection" -> {
							val map = arguments as Map<*, *>
							val id = map.get("id") as Int
							val direction = map.get("direction") as Int
							try {
								platformViewsHandler.k(id, direction)
								result.success(null)
							} catch (e: IllegalStateException) {
								result.error(null, "error", Log.getStackTraceString(e))
							}
						}

						"isSurfaceControlEnabled" -> {
							val controller = platformViewsHandler.b
							val flutterJNI = controller.e
							// Reports false when no native handle exists.
							result.success(if (flutterJNI != null) flutterJNI.IsSurfaceControlEnabled() else false)
						}

						"dispose" -> {
							val id = (arguments as Map<*, *>)["id"] as Int
							try {
								platformViewsHandler.e(id)
								result.success(null)
							} catch (e: IllegalStateException) {
								result.error(null, "error", Log.getStackTraceString(e))
							}
						}

						else -> result.notImplemented()
					}
				}
			}

			else -> {
				val holder = target as ValuePair
				val inputHandler = holder.second as i_2?
				if (inputHandler != null) {
					val method = call.first as String
					val arguments = call.second
					when (method) {
						"TextInput.setPlatformViewClient" -> try {
							val jsonObject = arguments as JSONObject
							val platformViewId = jsonObject.getInt("platformViewId")
							// A missing flag counts as false.
							val usesVirtualDisplay = jsonObject.optBoolean("usesVirtualDisplay", false)
							val inputPlugin = inputHandler.a
							// With a virtual display the view takes focus and input restarts under
							// state type 3; otherwise the state becomes type 4. The hide and clear
							// handlers below check these types.
							if (usesVirtualDisplay) {
								val view = inputPlugin.a
								view.requestFocus()
								inputPlugin.e = TypedId(3, platformViewId, 2)
								inputPlugin.b.restartInput(view)
								inputPlugin.i = false
							} else {
								inputPlugin.e = TypedId(4, platformViewId, 2)
								inputPlugin.j = null
							}
							result.success(null)
						} catch (e: JSONException) {
							result.error(null, "error", e.message)
						}

						"TextInput.setEditingState" -> try {
							inputHandler.x(EditingState.fromJson(arguments as JSONObject))
							result.success(null)
						} catch (e: JSONException) {
							result.error(null, "error", e.message)
						}

						"TextInput.setClient" -> try {
							// The arguments are an array of the client id followed by its
							// configuration object.
							val jsonArray = arguments as JSONArray
							inputHandler.v(
								jsonArray.getInt(0),
								InputConfig.fromJson(jsonArray.getJSONObject(1))
							)
							result.success(null)
						} catch (e: JSONException) {
							result.error(null, "error", e.message)
						} catch (e: NoSuchFieldException) {
							result.error(null, "error", e.message)
						}

						"TextInput.hide" -> {
							val inputPlugin = inputHandler.a
							// Under state type 4 only the plugin's own cleanup runs; every other
							// state also hides the soft keyboard through the view's window token.
							if (inputPlugin.e.type == 4) {
								inputPlugin.d()
							} else {
								inputPlugin.d()
								inputPlugin.b.hideSoftInputFromWindow(
									inputPlugin.a.applicationWindowToken,
									0
								)
							}
							result.success(null)
						}

						"TextInput.show" -> {
							val inputPlugin = inputHandler.a
							val view = inputPlugin.a
							val config = inputPlugin.f
							val inputMethodManager = inputPlugin.b
							// A configuration whose input type is 11 hides the keyboard instead of
							// showing it.
							if (config != null && config.inputType.type == 11) {
								inputPlugin.d()
								inputMethodManager.hideSoftInputFromWindow(view.applicationWindowToken, 0)
							} else {
								view.requestFocus()
								inputMethodManager.showSoftInput(view, 0)
							}
							result.success(null)
						}

						"TextInput.sendAppPrivateCommand" -> try {
							val jsonObject = arguments as JSONObject
							val action = jsonObject.getString("action")
							val data = jsonObject.getString("data")
							val bundle: Bundle? =
								if (data == null || data.isEmpty()) null else Bundle().also {
									it.putString("data", data)
								}
							val inputPlugin = inputHandler.a
							inputPlugin.b.sendAppPrivateCommand(inputPlugin.a, action, bundle)
							result.success(null)
						} catch (e: JSONException) {
							result.error(null, "error", e.message)
						}

						"TextInput.setEditableSizeAndTransform" -> {
							try {
								val jsonObject = arguments as JSONObject
								val width = jsonObject.getDouble("width")
								val height = jsonObject.getDouble("height")
								val jsonArray = jsonObject.getJSONArray("transform")
								// The transform must have 16 values; a shorter array makes
								// getDouble throw, and that becomes an error reply.
								val transform: DoubleArray = DoubleArray(16)
								for (index in 0 until 16) {
									transform[index] = jsonArray.getDouble(index)
								}
								inputHandler.w(width, height, transform)
								result.success(null)
							} catch (e: JSONException) {
								result.error(null, "error", e.message)
							}
						}

						"TextInput.finishAutofillContext" -> {
							val commit = arguments as Boolean
							// Autofill commit and cancel exist only from API 26; on older versions
							// the call is accepted and does nothing.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								val autofillManager =
									inputHandler.a.c
								if (autofillManager != null) {
									if (commit) {
										autofillManager.commit()
									} else {
										autofillManager.cancel()
									}
								}
							}
							result.success(null)
						}

						"TextInput.clearClient" -> {
							val inputPlugin = inputHandler.a
							// Clearing is skipped while state type 3 is active, which
							// setPlatformViewClient sets for virtual displays; otherwise the
							// client is torn down and the state reset to type 1.
							if (inputPlugin.e.type != 3) {
								inputPlugin.h.e(inputPlugin)
								inputPlugin.d()
								inputPlugin.f = null
								inputPlugin.e(null)
								inputPlugin.e = TypedId(1, 0, 2)
								inputPlugin.m = null
							}
							result.success(null)
						}

						"TextInput.requestAutofill" -> {
							val inputPlugin = inputHandler.a
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								// Autofill is requested only when both the autofill manager and
								// the autofill data are present.
								if (inputPlugin.c != null && inputPlugin.g != null) {
									val uniqueId = inputPlugin.f.autofill.uniqueId as String
									val location: IntArray = IntArray(2)
									val view = inputPlugin.a
									view.getLocationOnScreen(location)
									val rect = Rect(inputPlugin.m)
									// The stored rectangle is in view coordinates and is shifted
									// to screen coordinates. Example: rect (0,0,100,40) with the
									// view at (10,200) becomes (10,200,110,240).
									rect.offset(location[0], location[1])
									inputPlugin.c.notifyViewEntered(
										view,
										uniqueId.hashCode(),
										rect
									)
								}
							}
							result.success(null)
						}

						else -> result.notImplemented()
					}
				}
			}
		}
	}

	/**
	 * Passes the load error to the time-sync source and returns NO_RETRY so the loader does not
	 * try again.
	 */
	override fun onLoadError(task: LoadTask, elapsedMs: Long, durationMs: Long, error: IOException, errorCount: Int): RetryAction {
		(target as TimeSyncCallback).source.onTimeSyncError(error)
		return TaskLoader.NO_RETRY
	}

	override fun zza(payload: zzapk) {
		(target as zzbzf).zzd(payload)
	}

	override fun zzb(result: Any?) {
		(target as zzdde).zza(result as Outcome?)
	}

	/**
	 * Only the throwable's message is forwarded, which may be null; the exception itself is
	 * dropped.
	 */
	override fun zza(throwable: Throwable) {
		(target as zzdde).zzb(throwable.message)
	}

	companion object {
		/**
		 * Kind 26 gets an asynchronous Handler on the main looper: from API 28 through
		 * HandlerApi28, and below that through the hidden (Looper, Callback, boolean) constructor
		 * called with true. Every other kind gets AtomicBoolean(false).
		 */
		private fun initialTarget(type: Int): Any? {
			when (type) {
				26 -> {
					val mainLooper = Looper.getMainLooper()
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						return HandlerApi28.createAsync(mainLooper)
					} else {
						try {
							val declaredConstructor: Constructor<Handler> =
								Handler::class.java.getDeclaredConstructor(
									Looper::class.java,
									Handler.Callback::class.java,
									java.lang.Boolean.TYPE
								)
							return declaredConstructor
								.newInstance(mainLooper, null, java.lang.Boolean.TRUE)
						} catch (e: IllegalAccessException) {
							// Reflection failures are only logged, and the code falls back to a
							// plain Handler below.
							Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
						} catch (e: InstantiationException) {
							Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
						} catch (e: NoSuchMethodException) {
							Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
						} catch (e: InvocationTargetException) {
							// An exception thrown by the constructor itself is unwrapped, so the
							// caller sees the original RuntimeException or Error; any other cause
							// is wrapped in a RuntimeException.
							val cause = e.cause
							if (cause is RuntimeException) {
								throw cause
							}
							if (cause is Error) {
								throw cause
							}
							throw RuntimeException(cause)
						}
						// Fallback when reflection fails: an ordinary synchronous Handler on the
						// main looper.
						return Handler(mainLooper)
					}
				}
				else -> return AtomicBoolean(false)
			}
		}
	}
}
