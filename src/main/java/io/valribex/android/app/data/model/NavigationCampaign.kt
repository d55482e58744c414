package io.valribex.android.app.data.model

import ze.b_2

class NavigationCampaign : Campaign() {
    /**
     * Target declares no members, so callers must check which implementation they got.
     */
    interface Target
    class CategoryTarget : Target {
        @b_2("id")
        var categoryId: Int = 0
            private set

        @b_2("product_id")
        var productId: Int = 0
            private set
    }

    class OfferTarget : Target {
        @b_2("id")
        var offerId: Int = 0
            private set
    }

    /**
     * Starts null and has a private setter, so callers must handle null.
     */
    @b_2("target")
    var target: Target? = null
        private set
}
