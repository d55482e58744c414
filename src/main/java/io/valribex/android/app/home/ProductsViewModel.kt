/*
 * Builds the product list as a Resource-wrapped LiveData fed by FormatsRepository. The init block
 * subscribes to the repository's formats before calling loadFormats. loadFormats marks the list
 * Loading and fetches in viewModelScope. The fetch only reports failures; data arrives through
 * that subscription, where each non-empty formats list becomes products, with bundles merged into
 * one set product, sorted by PRODUCTS_ORDER.
 */
package io.valribex.android.app.home

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope

import io.valribex.android.app.application.ValribexApplication
import io.valribex.android.app.core.Resource
import io.valribex.android.app.data.IncludedData
import io.valribex.android.app.onepunch.models.Format
import io.valribex.android.app.set.models.Product

import kotlinx.coroutines.launch

class ProductsViewModel(application: Application) : AndroidViewModel(application) {

    private val formatsRepository: FormatsRepository =
        FormatsRepository(application.applicationContext)
    private val productsLiveData: MediatorLiveData<Resource<List<Product>>>

    init {
        productsLiveData = MediatorLiveData()
        // Empty lists are skipped, so the value stays Loading or the last Success until formats
        // arrive.
        productsLiveData.addSource(formatsRepository.getFormats()) { formats ->
            if (formats.isNotEmpty()) {
                productsLiveData.setValue(Resource.Success(transformFormats(formats)))
            }
        }
        loadFormats()
    }

    private fun transformFormats(formats: List<Format>): List<Product> {
        val cards = mutableListOf<Format>()
        val cardSets = mutableListOf<Format>()
        // Splits by isBundle, keeping the incoming order inside each group.
        formats.forEach { format ->
            if (format.isBundle) cardSets.add(format) else cards.add(format)
        }
        val products = cards.map { Product.from(it) }.toMutableList()
        // Bundled formats are grouped into a single card set product
        if (cardSets.isNotEmpty()) {
            products += IncludedData.getCardSetProduct(
                getApplication<ValribexApplication>().applicationContext,
                cardSets,
            )
        }
        return products.sortedWith(productsComparator)
    }

    suspend fun getFormat(formatId: Int): Format {
        return formatsRepository.getFormat(formatId)
    }

    val products: LiveData<Resource<List<Product>>>
        get() = productsLiveData

    fun loadFormats() {
        // setValue must run on the main thread, so loadFormats must be called there; the catch
        // uses postValue, which works from any thread.
        productsLiveData.setValue(Resource.Loading())
        viewModelScope.launch {
            try {
                formatsRepository.loadFormats()
            } catch (e: Exception) {
                productsLiveData.postValue(Resource.Error(e))
            }
        }
    }

    companion object {
        private val PRODUCTS_ORDER = listOf(
            "postcard",
            "magnetic_card",
            "greeting_card",
            "magnetic_square_card",
            "gazette",
            "square_ixritra",
            "set",
        )

        /**
         * Orders range from 0 to 999, so subtracting cannot overflow. For example, set at 6
         * against postcard at 0 gives 6, so postcard sorts first. sortedWith is stable, so
         * products with equal order keep their order.
         */
        private val productsComparator =
            Comparator<Product> { product, counterPart ->
                productOrder(product) - productOrder(counterPart)
            }

        // Codes missing from PRODUCTS_ORDER sort last
        private fun productOrder(product: Product): Int =
            PRODUCTS_ORDER.indexOf(product.code).takeIf { it != -1 } ?: 999
    }
}
