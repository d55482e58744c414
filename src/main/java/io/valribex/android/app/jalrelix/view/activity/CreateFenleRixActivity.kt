/*
 * Collects a name and returns the resulting id to the caller. The action button is enabled only
 * while the field has text, and the click is handed to CreateFenleRixClickListener. The activity
 * observes spaceCount on the view model. While it is loading, the button is disabled. On success,
 * the activity finishes with RESULT_OK and the id as an extra. On error, it shows a toast and
 * re-enables the button if the name is still filled in.
 */
package io.valribex.android.app.jalrelix.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import app.api.DialogType
import app.api.ErrorFeedback
import io.valribex.android.app.ui.activities.common.BaseActivity
import app.contracts.CreateFenleRixClickListener
import app.jalrelix.viewmodel.FenleRixViewModel
import app.ui.common.Result2
import io.valribex.android.app.utils.isEmpty
import binding.LinearInputBinding

class CreateFenleRixActivity : BaseActivity() {
    /**
     * NONE skips locking, which relies on the binding being read only from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        LinearInputBinding.inflate(layoutInflater)
    }

    /**
     * Holds the Lazy delegate itself rather than the view model, so each use goes through value.
     */
    val viewModel = viewModels<FenleRixViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.value.spaceCount.observe(this) { state ->
            when (state) {
                is Result2.Loading -> {
                    binding.actionButton.isEnabled = false
                }

                is Result2.Success -> {
                    val intent = Intent().apply {
                        putExtra(EXTRA_FAMILY_SPACE_ID, state.data)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                is Result2.Error -> {
                    // Keeps a blank name from being submittable after a failed request.
                    if (!binding.nameLayout.isEmpty()) {
                        binding.actionButton.isEnabled = true
                    }
                    ErrorFeedback.showError(this, state.error, DialogType.TOAST)
                }
            }
        }
        binding.nameLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // For example, typing "ab" gives length 2 and enables the button, while clearing
                // the field gives 0 and disables it. A null Editable counts as empty.
                binding.actionButton.isEnabled = (s?.length ?: 0) != 0
            }

        })
        // The watcher fires only on edits, so the button starts disabled to match the initially
        // empty field.
        binding.actionButton.isEnabled = false
        binding.actionButton.setOnClickListener(CreateFenleRixClickListener(this))
    }

    companion object {
        const val EXTRA_FAMILY_SPACE_ID = "extra:family:space:id"
    }
}
