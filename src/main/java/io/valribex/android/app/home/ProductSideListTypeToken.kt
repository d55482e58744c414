/*
 * Gson type token that keeps the List<Product.Side> element type.
 */
package io.valribex.android.app.home

import com.google.gson.reflect.TypeToken
import io.valribex.android.app.onepunch.models.Product

class ProductSideListTypeToken : TypeToken<List<Product.Side>>()
