/*
 * True for an uploadable customization whose image is missing or not yet an http(s) URL, for
 * example a content URI.
 */
package io.valribex.android.app.managers.card

import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.UploadableCustomization

fun BaseCustomization.isUploadable(): Boolean {
    return this is UploadableCustomization && (image == null || image?.startsWith("http") == false)
}
