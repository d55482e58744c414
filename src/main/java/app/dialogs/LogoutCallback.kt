package app.dialogs

import android.content.Intent
import io.valribex.android.app.ui.activities.home.HomeActivity

/** Once the session is cleared, the app starts over from HomeActivity, which shows the onboarding. */
class LogoutCallback(private val fragment: ProfileFragment) : () -> Unit {
    private val context = fragment.requireContext().applicationContext

    override fun invoke() {
        context.startActivity(Intent(context, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
