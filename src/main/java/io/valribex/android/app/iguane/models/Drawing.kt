package io.valribex.android.app.iguane.models

import json.JsonKey

/**
 * A drawing or signature area ("drawing" in the layout JSON). Its customization is an
 * Image.Customization holding the drawn picture; the inherited default is shown until then.
 */
class Drawing protected constructor() : Image() {
    @JsonKey("color")
    val colors: List<String> = emptyList()
}
