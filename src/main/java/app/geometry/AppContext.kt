package app.geometry

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

/** The application context of a view model; callers use it as an extension and as a function. */
fun AndroidViewModel.getAppContext(): Context = getApplication<Application>().applicationContext

@JvmName("appContextOf")
fun getAppContext(viewModel: AndroidViewModel): Context = viewModel.getAppContext()
