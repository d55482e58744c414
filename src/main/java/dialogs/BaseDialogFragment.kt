package dialogs

import androidx.fragment.app.DialogFragment

/** Base of the app's dialogs: a plain androidx DialogFragment. */
abstract class BaseDialogFragment : DialogFragment()
