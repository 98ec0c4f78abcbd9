// Stand-ins for the WebView support library's boundary interfaces; the WebView provider hands in the factory.
package org.chromium.support_lib_boundary

import android.webkit.WebView
import java.lang.reflect.InvocationHandler

interface WebViewProviderFactoryBoundaryInterface {
	fun createWebView(webview: WebView): InvocationHandler

	fun getSupportedFeatures(): Array<String>

	fun getStatics(): InvocationHandler

	fun getWebkitToCompatConverter(): InvocationHandler
}

interface WebViewProviderBoundaryInterface

interface StaticsBoundaryInterface

interface WebkitToCompatConverterBoundaryInterface
