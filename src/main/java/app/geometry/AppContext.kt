package app.geometry

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The application a view model was created with, as its callers' context. */
fun getAppContext(viewModel: AndroidViewModel): Application = viewModel.getApplication()
