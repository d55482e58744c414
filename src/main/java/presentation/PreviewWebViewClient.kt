package presentation

import android.app.Activity
import android.webkit.WebViewClient

/**
 * Keeps the preview site's links inside the presentation page's web view.
 */
class PreviewWebViewClient(private val activity: Activity) : WebViewClient()
