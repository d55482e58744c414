package io.valribex.android.app.onepunch.models

import ze.b_2

enum class Face(val value: String) {
    @b_2("front") FRONT("front"),
    @b_2("back") BACK("back"),
    /**
     * UNKNOWN carries no annotation, unlike FRONT and BACK.
     */
    UNKNOWN("");
}
