package workprefs

// One stored preference.
data class KeyValue(val key: String, val value: Long)
