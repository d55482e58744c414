package app.geometry

import android.content.Context
import androidx.lifecycle.AndroidViewModel

/** The application context of a view model, for the callers that pass it (the extension is in ViewUtils.kt). */
fun getAppContext(viewModel: AndroidViewModel): Context = viewModel.getAppContext()
