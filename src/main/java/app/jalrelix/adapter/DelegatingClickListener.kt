/*
 * Forwards each click on its view to the OngoingGazetteAdapter's update-payment callback.
 */
package app.jalrelix.adapter

import android.view.View

class DelegatingClickListener(val adapter: OngoingGazetteAdapter) :
    View.OnClickListener {
        override fun onClick(v: View?) {
            adapter.onUpdatePaymentClicked.invoke()
        }
    }
