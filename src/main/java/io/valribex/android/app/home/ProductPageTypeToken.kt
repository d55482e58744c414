package io.valribex.android.app.home

import cf.a_2
import io.valribex.android.app.onepunch.models.Product

/**
 * The subclass keeps Product.Page as a supertype argument, which can be read at runtime.
 */
class ProductPageTypeToken : a_2<Product.Page>()
