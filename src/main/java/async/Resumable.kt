package async

import kotlin.coroutines.Continuation

// The continuation of a store update. Its own type, so that Kotlin does not read a Java method
// that takes it as a suspend function.
interface Resumable : Continuation<Any?>
