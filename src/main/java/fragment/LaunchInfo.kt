package fragment

// A launched permission request: the requesting fragment's who and the request code.
class LaunchInfo(val who: String, val requestCode: Int)
