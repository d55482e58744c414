/*
 * Gson model of a Campaign that carries a navigation target: either a category, with a product id,
 * or an offer.
 */
package io.valribex.android.app.data.model

import com.google.gson.annotations.SerializedName

class NavigationCampaign : Campaign() {
    interface Target
    class CategoryTarget : Target {
        @SerializedName("id")
        var categoryId: Int = 0
            private set

        @SerializedName("product_id")
        var productId: Int = 0
            private set
    }

    class OfferTarget : Target {
        @SerializedName("id")
        var offerId: Int = 0
            private set
    }

    /**
     * Setters are private, so only Gson reflection fills these fields. Target stays null when the
     * key is absent.
     */
    @SerializedName("target")
    var target: Target? = null
        private set
}
