package io.valribex.android.app.home

import cf.a_2
import io.valribex.android.app.onepunch.models.Product

/**
 * The subclass keeps List<Product.Side> as a supertype argument, which can be read at runtime.
 */
class ProductSideListTypeToken : a_2<List<Product.Side>>()
