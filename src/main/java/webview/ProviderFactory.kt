/*
 * Declares what the WebView provider hands out, each as a support-library boundary interface.
 */
package webview

import android.webkit.WebView
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

// Makes the WebView provider's objects.
interface ProviderFactory {
	/**
	 * Gives the provider's interface for one given WebView.
	 */
	fun createWebView(webView: WebView): WebViewProviderBoundaryInterface

	/**
	 * The supported features, by name.
	 */
	fun getSupportedFeatures(): Array<String>

	fun getStatics(): StaticsBoundaryInterface

	fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface
}
