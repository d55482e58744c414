package app.checkout

import io.valribex.android.app.iguane.models.Layout

class LayoutSorter(private val orderIds: List<Int>) : (List<Layout>) -> List<Layout> {
  // Layouts whose id is not in orderIds get index -1 and therefore come first.
  override fun invoke(layouts: List<Layout>): List<Layout> = layouts.sortedWith { layout0, layout1 ->
    val indexOf0 = orderIds.indexOf(layout0.id)
    val indexOf1 = orderIds.indexOf(layout1.id)
    // The sort is stable. Example: orderIds [5, 3] and ids 3, 9, 5 give 9 (-1), 5 (0), 3 (1).
    indexOf0 - indexOf1
  }
}
