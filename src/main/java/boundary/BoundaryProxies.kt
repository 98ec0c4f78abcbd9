package boundary

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object BoundaryProxies {
	// Gives an instance of the interface whose calls go to the handler.
	fun castTo(type: Class<*>, handler: InvocationHandler): Any =
		Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler)
}
