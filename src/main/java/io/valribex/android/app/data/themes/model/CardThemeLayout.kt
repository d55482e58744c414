/*
 * Models a Gson-parsed card layout made of an id, timestamps, a foreground flag and a list of
 * zones. Each Zone stores a rectangle as its centre, size and angle. From these it derives its
 * top-left corner, the corner of its bounding box after rotation, scaled sizes and a Size.
 * rotatedBounds builds on left, top and the rotate extension, while rotatedWidth and rotatedHeight
 * use trigonometry that depends on the sign of the angle.
 */
package io.valribex.android.app.data.themes.model

import app.geometry.FloatPoint
import app.geometry.rotate
import io.valribex.android.app.iguane.models.Size
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import com.google.gson.annotations.SerializedName

data class CardThemeLayout(
    @SerializedName("id")
    val id: Int,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("updated_at")
    val updatedAt: Long,
    @SerializedName("theme_foreground")
    val foreground: Boolean,
    @SerializedName("zones")
    val zones: List<Zone>,
) {

    data class Zone(
        @SerializedName("center_x")
        var centerX: Int,
        @SerializedName("center_y")
        var centerY: Int,
        @SerializedName("width")
        var width: Int,
        @SerializedName("height")
        var height: Int,
        @SerializedName("angle")
        var angle: Int
    ) {
        // Top-left corner of the bounding box of the zone rotated about its centre
        val rotatedBounds: FloatPoint
            get() {
                if (angle != 0) {
                    val topLeft = FloatPoint(left.toFloat(), top.toFloat())
                    val topRight = FloatPoint((centerX + (width.toDouble()/2)).toFloat(), top.toFloat())
                    val bottomLeft = FloatPoint(left.toFloat(), (centerY + (height.toDouble()/2)).toFloat())
                    val bottomRight = FloatPoint((centerX + (width.toDouble()/2)).toFloat(), (centerY + (height.toDouble()/2)).toFloat())
                    val pivot = FloatPoint(centerX.toFloat(), centerY.toFloat())

                    // Each corner is rotated about the centre by angle. The smallest x and the
                    // smallest y across all four give the top-left of the bounding box, which need
                    // not be any single corner.
                    val topLeftPrime = topLeft.rotate(pivot,angle)
                    val topRightPrime = topRight.rotate(pivot,angle)
                    val bottomLeftPrime = bottomLeft.rotate(pivot,angle)
                    val bottomRightPrime = bottomRight.rotate(pivot,angle)

                    val xArray = arrayListOf(topLeftPrime.x, topRightPrime.x, bottomLeftPrime.x, bottomRightPrime.x)
                    val yArray = arrayListOf(topLeftPrime.y, topRightPrime.y, bottomLeftPrime.y, bottomRightPrime.y)

                    // The lists always hold four values, so minOrNull never returns null here.
                    val x = xArray.minOrNull()!!
                    val y = yArray.minOrNull()!!
                    return FloatPoint(x, y)
                } else {
                    return FloatPoint(left.toFloat(), top.toFloat())
                }
            }
        val rotatedWidth: Double
            get() {
                // Only negative angles give a value, which is |sin(angle)|·width; for example,
                // angle -30 and width 100 give 50.0, and zero or positive angles give 0.0.
                return if (angle < 0) {
                    abs(sin(Math.toRadians(angle.toDouble())) * width)
                } else {
                    0.0
                }
            }
        val rotatedHeight: Double
            get() {
                return if (angle > 0) {
                    // For positive angles, cos(180 − (|angle| + 90)) degrees equals sin(angle);
                    // for example, angle 30 and height 80 give 40.0, and zero or negative angles
                    // give 0.0.
                    cos(Math.toRadians(180 - (abs(angle.toDouble()) + 90))) * height
                } else {
                    0.0
                }
            }

        /**
         * Multiplies the zone's own width by the given factor, where the parameter shadows the
         * property; for example, width 200 and factor 0.5 give 100f.
         */
        fun scaleWidth(width: Double) : Float {
            return (this.width * width).toFloat()
        }

        fun scaleHeight(height: Double) : Float {
            return (this.height * height).toFloat()
        }

        val left: Double
            get() {
                // Dividing as a Double keeps half pixels; for example, centerX 10 and width 5 give
                // a left of 7.5.
                return centerX - (width.toDouble() / 2)
            }

        val top: Double
            get() {
                return centerY - (height.toDouble() / 2)
            }

        val size: Size
            get() {
                return Size(width.toDouble(), height.toDouble())
            }
    }

}
