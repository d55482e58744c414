/*
 * Applies a gazette theme to the view model's ixritra. It builds front, back and page layout
 * lists, using the theme's own layout ids where given and otherwise the theme's base layouts
 * fetched in the background. It then moves any cover or page whose layout is not in its list onto
 * that list's first layout, records the theme id, submits the pages and saves.
 */
package io.valribex.android.app.ixritra.creation

import io.valribex.android.app.data.model.IxritraLayoutsResponse
import io.valribex.android.app.onepunch.models.GazetteTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CreateIxritraViewModel.loadThemeLayouts(theme: GazetteTheme): IxritraLayoutsResponse {
    return layoutsRepository.loadGazetteLayouts(theme.id)
}

suspend fun CoroutineScope.applyTheme(viewModel: CreateIxritraViewModel, theme: GazetteTheme) {
    // Started at once but awaited only for the lists that the theme leaves null.
    val basicTheme = async { viewModel.loadThemeLayouts(theme) }

    val frontLayouts = (theme.frontLayouts?.let {
        viewModel.layoutsRepository.getLayouts(viewModel.format, it).values
    }) ?: basicTheme.await().layouts.frontCovers
    val backLayouts = (theme.backLayouts?.let {
        viewModel.layoutsRepository.getLayouts(viewModel.format, it).values
    }) ?: basicTheme.await().layouts.backCovers
    val pageLayouts = (theme.pageLayouts?.let {
        viewModel.layoutsRepository.getLayouts(viewModel.format, it).values
    }) ?: basicTheme.await().layouts.pages

    if (!backLayouts.map { it.id }.contains(viewModel.ixritra.backCover.layoutId)) {
        // The back cover passes 0 and the front cover passes 1 to selectLayout; first() throws on
        // an empty list.
        viewModel.selectLayout(backLayouts.first(), 0)
    }
    if (!frontLayouts.map { it.id }.contains(viewModel.ixritra.frontCover.layoutId)) {
        viewModel.selectLayout(frontLayouts.first(), 1)
    }

    viewModel.ixritra.pages.forEachIndexed { index, cardSide ->
        if (!pageLayouts.map { it.id }.contains(cardSide.layoutId)) {
            // Each page that needs a change passes its own index, and pageLayoutId is then set to
            // the same first page layout.
            viewModel.selectLayout(pageLayouts.first(), index)
            viewModel.ixritra.pageLayoutId = pageLayouts.first().id
        }
    }

    // The theme id is set before submitPages and save so that the saved ixritra records the new
    // theme.
    viewModel.ixritra.gazetteThemeId = theme.id
    viewModel.submitPages()
    viewModel.save()
}
