/*
 * An Image subtype that adds nothing but its type, which ImageRenderer checks to hide video
 * images.
 */
package io.valribex.android.app.iguane.models

class VideoImage(default: String, type: String, key: String, position: Position, size: Size, isStatic: Boolean, isRequired: Boolean, label: String)
    : Image(default, type, key, position, size, isStatic, isRequired, label) {

}
