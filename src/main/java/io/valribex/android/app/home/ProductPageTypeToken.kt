/*
 * Gson type token for reading JSON into a Product.Page.
 */
package io.valribex.android.app.home

import com.google.gson.reflect.TypeToken
import io.valribex.android.app.onepunch.models.Product

class ProductPageTypeToken : TypeToken<Product.Page>()
