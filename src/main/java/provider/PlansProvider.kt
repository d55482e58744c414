package provider

import android.content.Context
import app.api.ApiClient

/**
 * The backend client of the plans screen: the screen holds it lazily and builds it on first use.
 */
object PlansProvider {
    fun initialize(context: Context): Lazy<ApiClient> = lazy { ApiClient.getInstance(context) }
}
