/*
 * Drives MultiAdapter as a channel handler. One test sends encoded calls through a DartRunner and
 * checks the reply bytes of both codecs. Two tests call onMethodCall directly on a platform view
 * controller and on a text input plugin, then check the effects. The last test checks which bad
 * calls get an error reply. Each test records its replies in order and compares the whole list at
 * its end.
 */
package app.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import ads.ViewFactory
import channel.JsonCodec
import channel.Messenger
import channel.StandardCodec
import channels.CallResult
import channels.EditingState
import channels.ValuePair
import dart.DartRunner
import io.flutter.plugin.editing.i_2
import io.flutter.plugin.editing.j_2
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.n_2
import io.flutter.plugin.platform.o_2
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.HashMap
import messaging.MessageChannel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import widget.TypedId

// Jobs 6, 7 and 8.
@RunWith(RobolectricTestRunner::class)
class ChannelJobsTest {
	private val context: Context = RuntimeEnvironment.getApplication()

	// Each reply as its value, "error" or "notImplemented".
	private val replies = ArrayList<Any?>()

	private val result = object : CallResult {
		override fun success(result: Serializable?) {
			replies.add(result)
		}

		// Keeps only the code, which the assertions expect to be "error".
		override fun error(details: HashMap<*, *>?, code: String, message: String?) {
			replies.add(code)
		}

		override fun notImplemented() {
			replies.add("notImplemented")
		}
	}

	/**
	 * Uses the two-value ValuePair constructor, so kind is 0 and flag is false.
	 */
	private fun MultiAdapter.call(method: String, args: Any?) = onMethodCall(ValuePair(method, args), result)

	private fun platformViews(view: View?): Pair<o_2, MultiAdapter> {
		val controller = o_2(context, null)
		controller.a.b["box"] = object : ViewFactory {
			override fun create(context: Context, args: Any?) = object : PlatformView {
				// The view gets the creation args as its tag, so a test can see how params were
				// decoded. A null view exercises the failure path.
				override val view = view.also { it?.tag = args }
			}
		}
		return controller to MultiAdapter(ValuePair(null, n_2(controller)), 21)
	}

	/**
	 * Joins two separate encodings, because StandardCallCodec.decodeCall reads the method name and
	 * then the arguments from one buffer.
	 */
	private fun standardCall(method: String, args: Any?) =
		ByteBuffer.wrap(StandardCodec.INSTANCE.encode(method).array() + StandardCodec.INSTANCE.encode(args).array())

	@Test
	fun channelsReachTheAdapterAndEncodeItsReplies() {
		val messenger = object : Messenger {
			override fun setMessageHandler(channel: String, handler: ((ByteBuffer) -> ByteBuffer?)?) {
			}
		}
		// When built with only a messenger, the adapter's target is the key event channel, in
		// JsonCodec.
		val keyEvents = MultiAdapter(messenger).target as MessageChannel
		assertEquals(listOf("flutter/keyevent", JsonCodec.INSTANCE), listOf(keyEvents.name, keyEvents.codec))

		val runner = DartRunner()
		val plugin = j_2(View(context))
		// The target is set after the handler is registered, and the call still reaches the
		// plugin.
		MultiAdapter(runner, 22).target = ValuePair(null, i_2(plugin))
		val call = """{"method":"TextInput.setClient","args":[7,{"inputType":{"name":"TextInputType.number"}}]}"""
		val jsonReply = runner.send("flutter/scribe", ByteBuffer.wrap(call.toByteArray()))!!
		// JsonCallCodec wraps the null result as JSONObject.NULL, which gives [null].
		assertEquals("[null]", Charsets.UTF_8.decode(jsonReply).toString())
		assertEquals(TypedId(2, 7, 2), plugin.e)

		MultiAdapter(runner, 21).target = ValuePair(null, n_2(o_2(context, o_2.Engine(true))))
		val reply = runner.send("flutter/mousecursor", standardCall("isSurfaceControlEnabled", null))!!
		// The success envelope 0, followed by tag 1, the encoded true.
		assertArrayEquals(byteArrayOf(0, 1), reply.array())
		val error = runner.send("flutter/mousecursor", standardCall("dispose", mapOf("id" to 9)))!!
		// get() consumes the envelope byte 1, so decode starts at the code string.
		assertEquals(listOf<Any>(1.toByte(), "error"), listOf(error.get(), StandardCodec.INSTANCE.decode(error)))
		// notImplemented leaves the reply null, and DartRunner passes that null on.
		assertNull(runner.send("flutter/mousecursor", standardCall("resize", null)))
	}

	@Test
	fun platformViewCallsActOnTheStoredView() {
		val view = View(context)
		val (controller, adapter) = platformViews(view)
		// Params travel as standard bytes. The map tag and size, the string tag, size 4 and the
		// four letters fill 8 bytes, so the double's tag lands at offset 8 and is followed by
		// seven zeros.
		val params = StandardCodec.INSTANCE.encode(mapOf("size" to 2.5)).array()
		adapter.call("create", mapOf("id" to 1, "viewType" to "box", "direction" to View.LAYOUT_DIRECTION_RTL, "params" to params))
		assertEquals(mapOf("size" to 2.5), view.tag)
		assertEquals(View.LAYOUT_DIRECTION_RTL, view.layoutDirection)
		adapter.call("setDirection", mapOf("id" to 1, "direction" to View.LAYOUT_DIRECTION_LTR))
		assertEquals(View.LAYOUT_DIRECTION_LTR, view.layoutDirection)
		var touched = false
		view.setOnTouchListener { _, _ -> true.also { touched = true } }
		// The 16 values follow TouchEvent's fields in order, so viewId is 1 and motionEventId is
		// 3.
		adapter.call("touch", listOf(1, 0, 5, 0, 1, null, null, 0, 0, 1.0, 1.0, 0, 0, 0, 0, 3))
		assertTrue(touched)
		adapter.call("clearFocus", 1)
		adapter.call("isSurfaceControlEnabled", null)
		adapter.call("dispose", mapOf("id" to 1))
		assertTrue(controller.i.isEmpty())
		// View 1 has been disposed, so this call brings the "error" reply.
		adapter.call("clearFocus", 1)
		adapter.call("offset", null)
		assertEquals(listOf(null, null, null, null, false, null, "error", "notImplemented"), replies)
	}

	@Test
	fun textInputCallsActOnThePlugin() {
		val plugin = j_2(View(context))
		val adapter = MultiAdapter(ValuePair(null, i_2(plugin)), 0)
		val autofill = """{"inputType":{"name":"TextInputType.phone"},"autofill":{"uniqueIdentifier":"field"}}"""
		// phone is sixth in InputConfig's list, which gives input type 6.
		adapter.call("TextInput.setClient", JSONArray("[3, $autofill]"))
		assertEquals(listOf(TypedId(2, 3, 2), 6, "field"), listOf(plugin.e, plugin.f.inputType.type, plugin.g))
		val state = """{"text":"hi","selectionBase":1,"selectionExtent":2,"composingBase":-1,"composingExtent":-1}"""
		adapter.call("TextInput.setEditingState", JSONObject(state))
		assertEquals(EditingState("hi", 1, 2, -1, -1), plugin.h.state)
		val keyboard = shadowOf(context.getSystemService(InputMethodManager::class.java))
		adapter.call("TextInput.show", null)
		assertTrue(keyboard.isSoftInputVisible)
		adapter.call("TextInput.hide", null)
		assertFalse(keyboard.isSoftInputVisible)
		// Entries 12 and 13 carry x 5 and y 7, so the 100 by 20 box becomes Rect(5, 7, 105, 27).
		val transform = JSONArray(DoubleArray(16) { if (it == 12) 5.0 else if (it == 13) 7.0 else 0.0 })
		adapter.call("TextInput.setEditableSizeAndTransform", JSONObject().put("width", 100).put("height", 20).put("transform", transform))
		assertEquals(Rect(5, 7, 105, 27), plugin.m)
		var command: String? = null
		keyboard.setAppPrivateCommandListener { _, action, data -> command = action + data.getString("data") }
		adapter.call("TextInput.sendAppPrivateCommand", JSONObject().put("action", "go").put("data", "now"))
		assertEquals("gonow", command)
		adapter.call("TextInput.requestAutofill", null)
		adapter.call("TextInput.finishAutofillContext", true)
		adapter.call("TextInput.setPlatformViewClient", JSONObject().put("platformViewId", 4).put("usesVirtualDisplay", true))
		adapter.call("TextInput.clearClient", null)
		// With usesVirtualDisplay, clearClient leaves TypedId(3, 4, 2) in place. The next
		// clearClient, made without it, gives TypedId(1, 0, 2).
		assertEquals(TypedId(3, 4, 2), plugin.e)
		adapter.call("TextInput.setPlatformViewClient", JSONObject().put("platformViewId", 4))
		// Adds the plugin as a listener, so the check below can see clearClient remove it.
		plugin.h.listeners.add(plugin)
		adapter.call("TextInput.clearClient", null)
		assertEquals(listOf(TypedId(1, 0, 2), null, null, false), listOf(plugin.e, plugin.f, plugin.m, plugin.h.listeners.contains(plugin)))
		// All 12 calls answer success with null.
		assertEquals(List(12) { null }, replies)
	}

	@Test
	fun badCallsGetErrorRepliesAndAMissingHandlerNone() {
		val (_, adapter) = platformViews(View(context))
		adapter.call("create", mapOf("id" to 1, "viewType" to "map", "direction" to 0))
		platformViews(null).second.call("create", mapOf("id" to 1, "viewType" to "box", "direction" to 0))
		val text = MultiAdapter(ValuePair(null, i_2(j_2(View(context)))), 0)
		// Gives three transform values instead of 16.
		text.call("TextInput.setEditableSizeAndTransform", JSONObject("""{"width":1,"height":1,"transform":[1,0,0]}"""))
		// color is not in InputConfig's list: indexOf gives -1, plus 1 is 0, so fromJson throws.
		text.call("TextInput.setClient", JSONArray("""[1,{"inputType":{"name":"TextInputType.color"}}]"""))
		// These two adapters have null as the target's second value and get no reply at all, so
		// six calls give four errors.
		MultiAdapter(ValuePair(null, null), 21).call("clearFocus", 1)
		MultiAdapter(ValuePair(null, null), 0).call("TextInput.hide", null)
		assertEquals(List(4) { "error" }, replies)
	}
}
