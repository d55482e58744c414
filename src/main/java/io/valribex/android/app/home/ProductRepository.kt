/*
 * Loads one product by id from the app database's product DAO, suspending; result may be null.
 */
package io.valribex.android.app.home

import android.content.Context
import io.valribex.android.app.onepunch.models.Product

class ProductRepository(context: Context) {
    private val productDao = ValribexDatabase.getInstance(context).productRepository()

    suspend fun loadProduct(id: Int): Product? = productDao.getProduct(id)
}
