/*
 * Component whose key, position, size, label and hide options are set after construction; its
 * lateinit properties throw if read before then, and isStatic and isRequired default to false.
 */
package io.valribex.android.app.iguane.models

import json.JsonKey

class Recipient : Component() {

    override lateinit var key: String

    override lateinit var position: Position

    override lateinit var size: Size

    @JsonKey("static")
    override var isStatic = false

    private lateinit var type: String

    @JsonKey("required")
    override var isRequired = false

    @JsonKey("label")
    override lateinit var label: String

    @JsonKey("hide-on-options")
    override lateinit var hideOnOptions: List<Map<String, Boolean>>

}
