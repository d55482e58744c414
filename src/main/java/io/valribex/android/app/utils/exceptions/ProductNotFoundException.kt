package io.valribex.android.app.utils.exceptions

/**
 * This exception can be thrown when a product with a specific id cannot be found.
 */
class ProductNotFoundException(productId: Int) :
    IllegalStateException("product with id : $productId is not found")
