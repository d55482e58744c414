package app.offers2

import io.valribex.android.app.onepunch.models.Product

interface ProductRepository {
  suspend fun deleteAllProducts()

  suspend fun getProduct(productId: Int): Product?

  suspend fun saveProducts(vararg products: Product): List<Long>

  // Clears the stored products, then stores the given ones.
  suspend fun syncProducts(products: List<Product>) {
    deleteAllProducts()
    // The spread operator passes the list as vararg arguments, after the delete has finished.
    saveProducts(*products.toTypedArray())
  }
}
