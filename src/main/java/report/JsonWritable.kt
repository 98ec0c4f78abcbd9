package report

import android.util.JsonWriter

// Writes itself into a JSON object.
interface JsonWritable {
	fun writeTo(writer: JsonWriter)
}
