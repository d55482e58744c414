package io.valribex.android.app.ixritra.options

import io.valribex.android.app.ixritra.options.model.ChoiceViewItem
import io.valribex.android.app.ixritra.options.model.OptionViewItem

/** Reports a choice together with the option it sits under. */
typealias ChoiceSelectionListener = (OptionViewItem, ChoiceViewItem) -> Unit
