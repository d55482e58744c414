/*
 * Shows a product's preview web page in a WebView together with a call-to-action button. Callers
 * build the page address with buildPreviewUrl and pass it, along with the product code, to
 * createIntent. onCreate reads both extras back, loads the address with JavaScript and DOM storage
 * enabled, and labels the button according to the code. The home arrow closes the screen with a
 * slide-out animation.
 */
package io.valribex.android.app.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.ConfigurationCompat
import binding.WebViewBinding
import io.valribex.android.R
import io.valribex.android.app.ui.activities.common.BaseActivity
import app.geometry.SupportedLanguages
import presentation.CtaClickListener
import presentation.PreviewWebViewClient

class ProductPresentationActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PREVIEW_URL = "extra:previewUrl"
        private const val EXTRA_CODE = "extra:code"

        /**
         * Maps each known product code to the page path that goes after the language segment. Any
         * other code has no entry and looks up as null.
         */
        private val pathMap = mapOf(
            "family_space" to "subscriptions/family-space",
            "club-valribex-faq" to "faq/club-valribex",
            "family_space-faq" to "faq/family-space"
        )

        fun createIntent(context: Context, code: String, previewUrl: String) =
            Intent(context, ProductPresentationActivity::class.java).apply {
                putExtra(EXTRA_PREVIEW_URL, previewUrl)
                putExtra(EXTRA_CODE, code)
            }

        fun buildPreviewUrl(
            context: Context,
            code: String,
            currency: String,
            subscribed: Boolean
        ): String =
            // The valribex.preview.url setting, else the preview site
            Uri.parse(System.getProperty("valribex.preview.url") ?: "https://preview.example").buildUpon().apply {
                // Uses the language of the first configured locale and falls back to en if it is
                // missing or unsupported. For example, with code family_space, currency EUR,
                // subscribed false and French supported, this gives
                // base/fr/subscriptions/family-space?currency=EUR&subscribed=false.
                val lang = ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language
                appendPath(if (lang in SupportedLanguages.forContext(context)) lang else "en")
                // The path is appended already encoded, so its slashes separate segments instead
                // of being escaped to %2F.
                appendEncodedPath(pathMap[code])
                appendQueryParameter("currency", currency)
                appendQueryParameter("subscribed", subscribed.toString())
            }.build().toString()
    }

    /**
     * Inflated without synchronization on first access; setContentView in onCreate is that first
     * access.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { WebViewBinding.inflate(layoutInflater) }

    /**
     * Null when the extra is absent. In that case no branch of the when below matches.
     */
    private val code by lazy { intent.getStringExtra(EXTRA_CODE) }

    /**
     * The non-null assertion throws on first read if the activity was started without the preview
     * extra.
     */
    private val previewUrl by lazy { intent.getStringExtra(EXTRA_PREVIEW_URL)!! }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        with(binding.webView) {
            webViewClient = PreviewWebViewClient(this@ProductPresentationActivity)
            settings.apply {
                domStorageEnabled = true
                javaScriptEnabled = true
            }
            loadUrl(previewUrl)
        }
        // Codes other than these three keep whatever label the layout gives the button.
        when (code) {
            "family_space" -> {
                binding.button.text = getString(R.string.family_gazette_create_button)
            }

            "family_space-faq", "club-valribex-faq" -> {
                binding.button.text = getString(R.string.i_get_it)
            }
        }
        binding.button.setOnClickListener(CtaClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            // The enter animation 0 leaves the revealed screen unanimated while this one slides
            // out. It is called right after finish so that it applies to this exit.
            @Suppress("DEPRECATION")
            overridePendingTransition(0, R.anim.slide_out)
            true
        } else super.onOptionsItemSelected(item)
    }
}
