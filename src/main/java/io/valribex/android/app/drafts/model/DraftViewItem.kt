/*
 * Bundles a draft with its preview item and environment into one value.
 */
package io.valribex.android.app.drafts.model

import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.product.model.PreviewViewItem

data class DraftViewItem(
    val draft: Draft,
    val previewViewItem: PreviewViewItem,
    val environment: Environment,
)
