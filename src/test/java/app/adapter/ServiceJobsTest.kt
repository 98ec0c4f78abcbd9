/*
 * Checks that a type-0 MultiAdapter passes calls on to service-side targets: a fetch handler, a
 * time sync callback, an error message written as JSON, a fragment permission registry, a data
 * source, a database reply and a WorkDatabase id counter. The single-argument constructor builds a
 * token refresher from an AppInstance. Each fake target appends what it receives to calls, and
 * each test compares that with one expected list. Static state is set before the calls that read
 * it: NtpClock.initialized, the preference row and the app's deleted flag.
 */
package app.adapter

import android.app.Fragment
import android.content.ComponentCallbacks2
import android.os.HandlerThread
import android.os.Process
import android.util.JsonWriter
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference
import appcore.AppInstance
import async.Resumable
import channel.Reply
import com.google.android.gms.common.api.internal.BackgroundDetector
import dash.TimeSyncCallback
import fetch.FetchHandler
import flow.Stream
import fragment.FragmentRegistry
import fragment.LaunchInfo
import java.io.IOException
import java.io.Serializable
import java.io.StringWriter
import java.util.ConcurrentModificationException
import java.util.HashMap
import kotlin.coroutines.EmptyCoroutineContext
import loader.LoadTask
import loader.TaskLoader
import ntp.NtpClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.DataSource
import token.BackgroundListener
import token.RefreshScheduler
import transform.UpdateTransform

// Jobs 4, 5, 9, 10, 11, 13, 15 and 16.
@RunWith(RobolectricTestRunner::class)
class ServiceJobsTest {
	/**
	 * JUnit 4 makes a new test instance for each test method, so this list starts empty every
	 * time.
	 */
	private val calls = ArrayList<Any?>()

	@Test
	fun fetchResponseReachesTheHandler() {
		val error = IOException("reset")
		MultiAdapter(object : FetchHandler {
			override fun handleResponse(name: String, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
				// The body becomes a List because arrays compare by identity, and the assertion
				// needs their contents compared.
				calls.addAll(listOf(name, status, error, body?.toList(), headers))
			}
		}, 0).onResponse("config", 200, error, byteArrayOf(1), mapOf("etag" to "x"))
		assertEquals(listOf("config", 200, error, listOf<Byte>(1), mapOf("etag" to "x")), calls)
	}

	@Test
	fun timeSyncReportsInitializedOrAnError() {
		val adapter = MultiAdapter(object : TimeSyncCallback {
			override val source = object : TimeSyncCallback.Source {
				override fun onTimeSyncError(e: IOException) {
					// Records the cause's class when there is one, or else the message. The first
					// completion, made while NtpClock is uninitialized, is expected to report an
					// error caused by ConcurrentModificationException; the load error is expected
					// to pass on "timeout" with no cause.
					calls.add(e.cause?.javaClass ?: e.message)
				}
			}

			override fun onInitialized() {
				calls.add("initialized")
			}
		}, 0)
		val task = object : LoadTask {}
		NtpClock.initialized = false
		adapter.onLoadCompleted(task, 0, 0)
		NtpClock.initialized = true
		adapter.onLoadCompleted(task, 0, 0)
		assertSame(TaskLoader.NO_RETRY, adapter.onLoadError(task, 0, 0, IOException("timeout"), 1))
		assertEquals(listOf(ConcurrentModificationException::class.java, "initialized", "timeout"), calls)
	}

	@Test
	fun errorReportWritesItsParams() {
		fun json(message: String?) = StringWriter().also {
			// writeTo is called inside an already open object, and must add a "params" object:
			// with "denied" it holds error_description, and with null it is empty.
			JsonWriter(it).apply { beginObject() }.also(MultiAdapter(message, 0)::writeTo).endObject().close()
		}.toString()
		assertEquals("""{"params":{"error_description":"denied"}}""", json("denied"))
		assertEquals("""{"params":{}}""", json(null))
	}

	@Test
	fun permissionResultsReachTheOldestRequestsFragment() {
		val registry = FragmentRegistry()
		// Only f1 has a fragment, so the second result, meant for f2, records nothing, and the
		// third finds no request left at all.
		registry.store.fragments["f1"] = object : Fragment() {
			override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
				calls.addAll(listOf(requestCode, permissions.toList(), grantResults.toList()))
			}
		}
		registry.launchedRequests.add(LaunchInfo("f1", 5))
		registry.launchedRequests.add(LaunchInfo("f2", 6))
		val adapter = MultiAdapter(registry, 0)
		// linkedMapOf keeps CAMERA before MIC, and the grants become Android's PERMISSION_GRANTED
		// 0 and PERMISSION_DENIED -1, so the expected list is 5, [CAMERA, MIC], [0, -1].
		adapter.onActivityResult(linkedMapOf("CAMERA" to true, "MIC" to false))
		adapter.onActivityResult(mapOf("CAMERA" to true))
		adapter.onActivityResult(mapOf("CAMERA" to true))
		assertEquals(listOf(5, listOf("CAMERA", "MIC"), listOf(0, -1)), calls)
		assertTrue(registry.launchedRequests.isEmpty())
	}

	@Test
	fun dataStoreUpdatesThroughUpdateTransform() {
		val stream = object : Stream {}
		val continuation = object : Resumable {
			override val context = EmptyCoroutineContext

			override fun resumeWith(result: Result<Any?>) {
			}
		}
		val adapter = MultiAdapter(object : DataSource {
			override fun updateData(transform: Function2<Any?, Any?, Any?>, continuation: Resumable): Any? {
				calls.add(continuation)
				// Returns the transform's result only when the transform is an UpdateTransform. So
				// "ab" shows the adapter wraps the lambda in one, which is then applied to "a",
				// and passes the continuation through unchanged.
				return transform("a", continuation).takeIf { transform is UpdateTransform }
			}

			override fun getData() = stream
		}, 0)
		assertEquals("ab", adapter.updateData({ data, _ -> "${data}b" }, continuation))
		assertEquals(listOf(continuation), calls)
		assertSame(stream, adapter.getData())
	}

	@Test
	fun databaseRepliesCarryTheSqliteErrorCode() {
		val adapter = MultiAdapter(object : Reply {
			override fun success(result: Serializable?) {
				calls.add(result)
			}

			override fun error(details: HashMap<*, *>?, code: String, message: String?) {
				calls.addAll(listOf(details, code, message))
			}
		}, 0)
		adapter.success(3)
		// The adapter takes the message first and the details second. The target should receive
		// details, the fixed code "sqlite_error" and then the message.
		adapter.error("locked", hashMapOf("sql" to "SELECT"))
		assertEquals(listOf(3, hashMapOf("sql" to "SELECT"), "sqlite_error", "locked"), calls)
	}

	@Test
	fun jobSchedulerIdsCountUpAndWrap() {
		val database = WorkDatabase.create(RuntimeEnvironment.getApplication(), Runnable::run, true)
		val adapter = MultiAdapter(database, 0)
		// With a limit of 5, a fresh database gives ids 0, 1 and 2.
		assertEquals(listOf(0, 1, 2), List(3) { adapter.nextJobSchedulerId(5) })
		// A stored next id of 6 is past the limit of 5, so the next call is expected to return 0
		// and store 1, and the call after it to return 1.
		database.preferenceDao().insertPreference(Preference("next_job_scheduler_id", 6))
		assertEquals(listOf<Any?>(0, 1L, 1), listOf(adapter.nextJobSchedulerId(5), database.preferenceDao().getLongValue("next_job_scheduler_id"), adapter.nextJobSchedulerId(5)))
	}

	@Test
	fun tokenRefresherStartsItsThreadAndListener() {
		val app = AppInstance(RuntimeEnvironment.getApplication(), "main")
		// With no type given, the target built from the AppInstance is a RefreshScheduler, which
		// owns a handler thread and a refresh task.
		val adapter = MultiAdapter(app)
		val scheduler = adapter.target as RefreshScheduler
		val thread = scheduler.handler!!.looper.thread as HandlerThread
		// The thread sets its priority once its looper is ready; idling waits until it loops.
		shadowOf(thread.looper).idle()
		// Priority 10 is Android's THREAD_PRIORITY_BACKGROUND, and the refresh task carries the
		// app's name, "main".
		assertEquals(listOf("TokenRefresher", 10, "main"), listOf(thread.name, Process.getThreadPriority(thread.threadId), scheduler.refreshTask!!.appName))
		// The detector follows the application, and keeps its listeners in its one list.
		RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
		assertTrue(BackgroundDetector.getInstance().isInBackground)
		// single() fails unless exactly one of the detector's fields is an ArrayList, which the
		// test takes to be its listener list.
		val listeners = BackgroundDetector::class.java.declaredFields.single { it.type == ArrayList::class.java }
		listeners.isAccessible = true
		assertTrue((listeners.get(BackgroundDetector.getInstance()) as List<*>).any { (it as BackgroundListener).adapter === adapter })
		app.deleted = true
		// After the app is marked deleted, building an adapter from it must throw
		// IllegalStateException.
		assertEquals(IllegalStateException::class.java, runCatching { MultiAdapter(app) }.exceptionOrNull()?.javaClass)
	}
}
