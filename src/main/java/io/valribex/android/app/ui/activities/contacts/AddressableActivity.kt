/*
 * Hosts one AddressableFragment in the content view and forwards either a Contact or a Recipient
 * from the launch intent as the fragment's argument, under the same key. A contact wins when both
 * are present, and with neither the fragment gets no arguments. The tag lookup keeps a recreated
 * activity from adding a second fragment on top of the one the fragment manager restored. Launcher
 * builds the intents that open this screen.
 */
package io.valribex.android.app.ui.activities.contacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.valribex.android.app.ui.activities.common.BaseActivity
import io.valribex.android.R
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.ui.fragments.contact.AddressableFragment

class AddressableActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set, but the fragment itself is added to android.R.id.content.
        setContentView(R.layout.activity_fragment)
        if (supportFragmentManager.findFragmentByTag("fragment:addressable") == null) {
            supportFragmentManager.beginTransaction().run {
                add(
                    android.R.id.content,
                    if (intent.hasExtra("extra:contact")) {
                        AddressableFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable(
                                    "extra:contact",
                                    intent.getParcelableExtra<Contact>("extra:contact")
                                )
                            }
                        }
                    } else if (intent.hasExtra("extra:recipient")) {
                        AddressableFragment().apply {
                            arguments = Bundle().apply {
                                putParcelable(
                                    "extra:recipient",
                                    intent.getParcelableExtra<Recipient>("extra:recipient")
                                )
                            }
                        }
                    } else {
                        AddressableFragment()
                    },
                    "fragment:addressable"
                )
                commit()
            }
        }
    }

    /**
     * Only the plain and contact intents are built here; no builder for the extra:recipient
     * variant is provided.
     */
    object Launcher {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, AddressableActivity::class.java)
        }

        @JvmStatic
        fun newIntentWithContact(context: Context, contact: Contact): Intent {
            return newIntent(context).putExtra("extra:contact", contact)
        }
    }
}
