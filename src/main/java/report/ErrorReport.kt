package report

// Reports of errors; one for the app.
class ErrorReport private constructor() {
	companion object {
		@JvmField
		val instance = ErrorReport()
	}
}
