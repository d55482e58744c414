/*
 * Brings a draft's cover and page layouts in line with a theme, then refreshes the draft. Each
 * layout list comes from the theme's own code list when it has one, and otherwise from one
 * background load for the theme id. Any side whose layout id is not in its list gets that list's
 * first layout. The theme id is then recorded, pages are updated without auto-assignment, and the
 * new draft is handled.
 */
package app.ixritra.ui2

import editor.IxritraViewModel
import io.valribex.android.app.onepunch.models.GazetteTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class IxritraLayoutSync(
    private val theme: GazetteTheme,
    private val viewModel: IxritraViewModel,
) {
    suspend fun sync(scope: CoroutineScope) {

        // The load starts at once so it can run while the theme lists are resolved. It is awaited
        // only where a theme list is null, and each await returns the same result.
        val layoutsAsync =
            scope.async {
                viewModel.ixritraRepo.loadIxritraLayouts(
                    theme.id,
                )
            }

        // Layouts listed by the theme win; otherwise the ones loaded for the theme are used
        val frontCoverLayouts =
            theme.frontLayouts
                ?.let { codes ->
                    viewModel.ixritraRepo
                        .getLayouts(viewModel.product, codes, null)
                        .values
                }
                ?: layoutsAsync.await().layouts.frontCovers

        val backCoverLayouts =
            theme.backLayouts
                ?.let { codes ->
                    viewModel.ixritraRepo
                        .getLayouts(viewModel.product, codes, null)
                        .values
                }
                ?: layoutsAsync.await().layouts.backCovers

        val pageLayouts =
            theme.pageLayouts
                ?.let { codes ->
                    viewModel.ixritraRepo
                        .getLayouts(viewModel.product, codes, null)
                        .values
                }
                ?: layoutsAsync.await().layouts.pages

        // Position 0 is the back cover, 1 the front cover and i + 2 page i. first() throws if the
        // chosen list is empty.
        if (!backCoverLayouts.map { it.id } .contains(viewModel.ixritra.backCover.layoutId)) {
            viewModel.applyLayout(0, backCoverLayouts.first())
        }

        if (!frontCoverLayouts.map { it.id } .contains(viewModel.ixritra.frontCover.layoutId)) {
            viewModel.applyLayout(1, frontCoverLayouts.first())
        }

        val pagesLayoutsIds = pageLayouts.map { it.id }

        viewModel.ixritra.pages.mapIndexed { i, p ->
            if (!pagesLayoutsIds.contains(p.layoutId)) {
                viewModel.applyLayout(i + 2, pageLayouts.first())
                viewModel.ixritra.pageLayoutId = pageLayouts.first().id
            }
        }

        viewModel.ixritra.gazetteThemeId = theme.id

        viewModel.updatePages(autoAssignment = false)

        viewModel.handleNewDraft()
    }
}
