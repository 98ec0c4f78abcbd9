/*
 * Checks that MultiAdapter, built from a target and a type number, forwards calls to a media
 * codec, a list layout manager and a WebView provider factory, and that types 26 and 0 without a
 * target build a main-looper Handler and an AtomicBoolean. Robolectric runs each test, with
 * SecureCodec in place of its MediaCodec shadow. SecureCodec appends secure queueing and parameter
 * calls to one companion list, which the codec test then compares whole.
 */
package app.adapter

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import decoder.SampleCrypto
import java.lang.reflect.InvocationHandler
import java.util.concurrent.atomic.AtomicBoolean
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec
import widget.ListLayoutManager
import widget.ListLayoutParams

// Jobs 1, 2, 3 and 17.
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceJobsTest.SecureCodec::class])
class DeviceJobsTest {
	// Robolectric's codec, also recording the secure queueing and parameters it has no shadow for.
	@Implements(MediaCodec::class)
	class SecureCodec : ShadowMediaCodec() {
		@Implementation
		protected fun native_queueSecureInputBuffer(index: Int, offset: Int, info: MediaCodec.CryptoInfo, timeUs: Long, flags: Int) {
			// All five arguments go in as one entry, so the test can compare an entire call with a
			// single list.
			calls.add(listOf(index, offset, info, timeUs, flags))
		}

		@Implementation
		protected fun setParameters(keys: Array<String>, values: Array<Any>) {
			// Keys come first, then values, in one flat list: a Bundle holding request-sync=0 is
			// recorded as ["request-sync", 0].
			calls.add(keys.toList() + values)
		}

		companion object {
			/**
			 * Every codec shadow in the run shares this list, and nothing shown clears it, so the
			 * codec test expects exactly the two entries it causes.
			 */
			val calls = ArrayList<List<Any>>()
		}
	}

	@Test
	fun codecQueueingReachesTheMediaCodecAtOffsetZero() {
		// The registered decoder copies each input buffer into its output, so the output's
		// BufferInfo shows what the adapter queued.
		ShadowMediaCodec.addDecoder("audio/test", ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) })
		val codec = MediaCodec.createDecoderByType("audio/test")
		codec.configure(MediaFormat.createAudioFormat("audio/test", 8000, 1), null, null, 0)
		codec.start()
		val adapter = MultiAdapter(codec, 1)
		var index = codec.dequeueInputBuffer(0)
		codec.getInputBuffer(index)!!.put(ByteArray(10))
		// Ten bytes are queued at 1234 with flags 0, so an output of offset 0, size 10 and time
		// 1234 shows the adapter queued from offset 0.
		adapter.queueInputBuffer(index, 10, 1234L, 0)
		val info = MediaCodec.BufferInfo()
		// Spins until the decoder hands back an output buffer; dequeueOutputBuffer returns a
		// negative value while none is ready.
		while (codec.dequeueOutputBuffer(info, 0) < 0) {
		}
		assertEquals(listOf<Any>(0, 10, 1234L), listOf(info.offset, info.size, info.presentationTimeUs))

		index = codec.dequeueInputBuffer(0)
		val sample = SampleCrypto()
		// The test expects this to reach the shadow with offset 0 and the sample's platformInfo as
		// the CryptoInfo.
		adapter.queueSecureInputBuffer(index, sample, 99L, 1)
		adapter.setParameters(Bundle().apply { putInt("request-sync", 0) })
		assertEquals(listOf(listOf(index, 0, sample.platformInfo, 99L, 1), listOf("request-sync", 0)), SecureCodec.calls)
	}

	@Test
	fun listBoundsIncludePaddingInsetsAndMargins() {
		val context = RuntimeEnvironment.getApplication()
		val list = object : ViewGroup(context) {
			override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
			}
		}
		val child = View(context)
		list.addView(child, ListLayoutParams(60, 50).apply {
			decorInsets.set(8, 0, 8, 0)
			leftMargin = 4
			rightMargin = 4
		})
		list.setPadding(24, 0, 16, 0)
		list.layout(0, 0, 1080, 500)
		child.layout(40, 0, 100, 50)
		val adapter = MultiAdapter(ListLayoutManager(list), 2)
		// Worked numbers: parent start is the left padding, 24; parent end is 1080 minus right
		// padding 16, giving 1064; child start is 40 minus inset 8 and margin 4, giving 28; child
		// end is 100 plus 8 and 4, giving 112.
		assertEquals(listOf(24, 1064, 28, 112), listOf(adapter.getParentStart(), adapter.getParentEnd(), adapter.getChildStart(child), adapter.getChildEnd(child)))
		assertSame(child, adapter.getChildAt(0))
	}

	@Test
	fun providerFactoryGivesProxiesOverTheFactorysHandlers() {
		var created: WebView? = null
		// Every handler answers any method with "name.method", so a result whose toString gives
		// "provider.toString" must be a proxy that dispatches to that factory's handler.
		fun handler(name: String) = InvocationHandler { _, method, _ -> "$name.${method.name}" }
		val factory = object : WebViewProviderFactoryBoundaryInterface {
			// Records the WebView it receives, so the test can check that the adapter passes the
			// same instance through.
			override fun createWebView(webview: WebView) = handler("provider").also { created = webview }
			override fun getSupportedFeatures() = arrayOf("VISUAL_STATE_CALLBACK")
			override fun getStatics() = handler("statics")
			override fun getWebkitToCompatConverter() = handler("converter")
		}
		val adapter = MultiAdapter(factory, 3)
		val webView = WebView(RuntimeEnvironment.getApplication())
		assertEquals("provider.toString", adapter.createWebView(webView).toString())
		assertSame(webView, created)
		assertArrayEquals(arrayOf("VISUAL_STATE_CALLBACK"), adapter.getSupportedFeatures())
		assertEquals("statics.toString", adapter.getStatics().toString())
		assertEquals("converter.toString", adapter.getWebkitToCompatConverter().toString())
	}

	@Test
	fun type26GivesAMainLooperHandlerAndOthersAFalseFlag() {
		// Type 26 with no target must give a Handler bound to the main looper, and type 0 an
		// AtomicBoolean that starts false.
		assertSame(Looper.getMainLooper(), (MultiAdapter(26).target as Handler).looper)
		assertFalse((MultiAdapter(0).target as AtomicBoolean).get())
	}
}
