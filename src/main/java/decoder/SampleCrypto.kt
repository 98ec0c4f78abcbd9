package decoder

import android.media.MediaCodec

// The encryption data of one sample, held as the framework's CryptoInfo.
class SampleCrypto {
	val platformInfo = MediaCodec.CryptoInfo()
}
