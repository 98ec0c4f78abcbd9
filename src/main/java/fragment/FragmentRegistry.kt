package fragment

import android.app.Fragment
import java.util.ArrayDeque

// The pending permission requests, oldest first, and the fragments they came from.
class FragmentRegistry {
	val launchedRequests = ArrayDeque<LaunchInfo>()

	val store = FragmentStore()

	// Fragments by their who.
	class FragmentStore {
		val fragments = HashMap<String, Fragment>()

		fun findByWho(who: String): Fragment? = fragments[who]
	}
}
