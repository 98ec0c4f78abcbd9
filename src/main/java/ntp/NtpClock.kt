package ntp

// The server time, initialized once a sync has finished; read under lock.
object NtpClock {
	@JvmField
	val lock = Any()

	@JvmField
	var initialized = false
}
