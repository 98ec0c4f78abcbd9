/*
 * Declares how input data reaches a codec, with a separate queue call for samples whose encryption
 * data is held in a SampleCrypto.
 */
package codec

import android.os.Bundle
import decoder.SampleCrypto

// Queues input buffers on a codec.
interface BufferEnqueuer {
	fun start()

	fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int)

	fun queueSecureInputBuffer(index: Int, sample: SampleCrypto, presentationTimeUs: Long, flags: Int)

	fun setParameters(bundle: Bundle?)

	fun flush()

	fun shutdown()

	fun maybeThrowException()
}
