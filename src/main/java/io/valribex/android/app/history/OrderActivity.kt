/*
 * Hosts an order's detail screen: the order id and product family come from intent extras, and on
 * first creation the family picks which fragment joins the content root and under which argument
 * key it gets the id.
 */
package io.valribex.android.app.history

import android.os.Bundle
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.R
import io.valribex.android.app.history.model.Order

class OrderActivity : BaseActivity() {
    /**
     * Bundle.getInt gives 0 when the key is absent; the !! throws only if the intent has no extras
     * at all.
     */
    private val orderId: Int by lazy {
        intent.extras?.getInt("order:id:arg")!!
    }

    /**
     * Throws if the extra is missing, as null can't be cast to the non-null family type.
     */
    private val family: Order.Product.Family by lazy {
        intent.extras?.getSerializable("order:product:family:arg") as Order.Product.Family
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        // A fragment restored after recreation keeps its tag, so this check stops a second copy
        // being added.
        if (supportFragmentManager.findFragmentByTag("OrderFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, when (family) {
                    // Card orders take their id under a different argument key from the other
                    // families.
                    // The card order screen waits on the card preview (CardView): named, not linked.
                    Order.Product.Family.CARD -> supportFragmentManager.fragmentFactory.instantiate(
                        classLoader, "io.valribex.android.app.history.CardOrderFragment"
                    ).apply {
                        arguments = Bundle().apply {
                            putInt("card:id:extra", orderId)
                        }
                    }
                    // This family and GAZETTE open the same details fragment under the same key.
                    Order.Product.Family.IXRITRA -> OrderDetailsFragment().apply {
                        arguments = Bundle().apply {
                            putInt("order:id:extra", orderId)
                        }
                    }
                    Order.Product.Family.GAZETTE -> OrderDetailsFragment().apply {
                        arguments = Bundle().apply {
                            putInt("order:id:extra", orderId)
                        }
                    }
                }, "OrderFragment")
                .commit()
        }
    }
}
