/*
 * Models a theme layout whose zones are rectangles given by centre, size and rotation angle in
 * layout units. Each Zone derives its unrotated left and top edges from the centre, scales edges
 * and size by a caller-supplied ratio for drawing, and computes rotation offsets. canvasTopLeft
 * passes the four corners, the centre and the angle to MathUtils.rotatePointFromOrigin and keeps
 * the smallest x and y among the returned points.
 */
package io.valribex.android.app.data.themes

import com.google.gson.annotations.SerializedName
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.utils.CGPoint
import io.valribex.android.app.utils.MathUtils
import kotlin.math.cos
import kotlin.math.sin

data class CardThemeLayout(
    @SerializedName("id") val id: Int,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("theme_foreground") val foreground: Boolean,
    @SerializedName("zones") val zones: List<Zone>
) {

    data class Zone(
        @SerializedName("center_x") val centerX: Int,
        @SerializedName("center_y") val centerY: Int,

        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
        @SerializedName("angle") val angle: Int
    ) {

        /**
         * Half the width is taken as a Double so odd widths keep the half unit: centerX 100 and
         * width 51 give 74.5.
         */
        val left: Double
            get() = centerX - width.toDouble() / 2

        val top: Double
            get() = centerY - height.toDouble() / 2

        fun getTopWithRatio(ratio: Double): Float {
            return (top * ratio).toFloat()
        }

        fun getLeftWithRatio(ratio: Double): Float {
            return (left * ratio).toFloat()
        }

        fun getHeightWithRatio(ratio: Double): Float {
            return (height * ratio).toFloat()
        }

        fun getWidthWithRatio(ratio: Double): Float {
            return (width * ratio).toFloat()
        }


        fun size() : Size {
            return Size(width.toDouble(), height.toDouble())
        }


        /**
         * For positive angles, cos(180 - (90 + |angle|)) equals cos(90 - angle), which is
         * sin(angle), so the offset is height times sin(angle); for example, height 100 and angle
         * 30 give 50. Zero or negative angles give 0.
         */
        val rotationOffsetX: Double
            get() = if (angle > 0) height * cos(Math.toRadians(180 - (90 + Math.abs(angle.toDouble())))) else 0.0

        /**
         * Only negative angles produce an offset, equal to width times |sin(angle)|; for example,
         * width 200 and angle -30 give 100.
         */
        val rotationOffsetY: Double
            get() = if (angle < 0) Math.abs(width * sin(Math.toRadians(angle.toDouble()))) else 0.0


        val canvasTopLeft: CGPoint
            get() {
                // An unrotated zone skips the corner work and returns its plain left and top
                // edges.
                if (angle != 0) {

                    val angle = angle
                    val tl = CGPoint(
                        left.toFloat(),
                        top.toFloat()
                    )
                    val tr = CGPoint(
                        (centerX + width.toDouble() / 2).toFloat(),
                        top.toFloat()
                    )
                    val bl = CGPoint(
                        left.toFloat(),
                        (centerY + height.toDouble() / 2).toFloat()
                    )
                    val br = CGPoint(
                        (centerX + width.toDouble() / 2).toFloat(),
                        (centerY + height.toDouble() / 2).toFloat()
                    )

                    val centreX = centerX
                    val centreY: Int = centerY

                    val centre = CGPoint(
                        centreX.toFloat(),
                        centreY.toFloat()
                    )

                    val rotatedTL = MathUtils.rotatePointFromOrigin(tl, centre, angle)
                    val rotatedTR = MathUtils.rotatePointFromOrigin(tr, centre, angle)
                    val rotatedBL = MathUtils.rotatePointFromOrigin(bl, centre, angle)
                    val rotatedBR = MathUtils.rotatePointFromOrigin(br, centre, angle)

                    val allx = arrayListOf(rotatedTL.x, rotatedTR.x, rotatedBL.x, rotatedBR.x)
                    val ally = arrayListOf(rotatedTL.y, rotatedTR.y, rotatedBL.y, rotatedBR.y)

                    // The smallest x and y among the four returned corners form the top-left
                    // point; both lists always hold four entries, so minOrNull cannot return null
                    // here.
                    var x = allx.minOrNull()!!
                    var y = ally.minOrNull()!!

                    return CGPoint(x, y)
                } else {
                    return CGPoint(
                        left.toFloat(),
                        top.toFloat()
                    )
                }
            }

    }

}
