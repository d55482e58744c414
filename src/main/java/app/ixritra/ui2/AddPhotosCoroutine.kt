package app.ixritra.ui2

import editor.IxritraViewModel

object AddPhotosCoroutine {

    suspend fun addPhotos(
        viewModel: IxritraViewModel,
        paths: List<String>,
    ) {
        // Suspends until initialization finishes, before the ixritra is touched.
        viewModel.awaitInitJob()
        viewModel.ixritra.photos = paths
        viewModel.launchPreviewUpdate()
        viewModel.handleNewDraft()
    }

}
