/*
 * Describes a rotated rectangle in a theme layout, stored in Realm and read from JSON as a center,
 * a size and an angle. The edges come from the center plus or minus half the size. The
 * get...WithRatio methods then scale them by a caller-supplied ratio to map layout units onto a
 * view. The rotation offsets and canvasTopLeft give the shift a rotated zone needs so that its
 * drawn bounds start at the right spot; toString prints that point too, so it runs the full corner
 * rotation.
 */
package io.valribex.android.app.data.themes

import com.google.gson.annotations.SerializedName
import io.valribex.android.app.utils.CGPoint
import io.valribex.android.app.utils.MathUtils
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects

open class LayoutZone(

        @SerializedName("center_x")
        var centerX: Double = 0.0,

        @SerializedName("center_y")
        var centerY: Double = 0.0,

        @SerializedName("width")
        var width: Double = 0.0,

        @SerializedName("height")
        var height: Double = 0.0,

        @SerializedName("angle")
        var angle: Double = 0.0,

        @LinkingObjects("zones")
        val layout: RealmResults<ThemeLayout>? = null

) : RealmObject() {

    // An absolute left of a zone view (a left corner)
    val left: Double
        get() = centerX - width / 2

    // An absolute top of a zone view (a top corner)
    val top: Double
        get() = centerY - height / 2

    // A rotation compensation by the horizontal axis
    val rotationOffsetX: Double
        get() {
            val rotation = angle
            if (rotation > 0) {
                // For a positive angle in degrees, cos(90 - |angle|) equals sin(angle), so this is
                // height times sin(angle); angle 30 with height 100 gives 50.
                return kotlin.math.cos(Math.toRadians(180 - (90 + kotlin.math.abs(rotation)))) * height
            }

            return 0.0
        }

    // A rotation compensation by the vertical axis
    val rotationOffsetY: Double
        get() {
            val rotation = angle
            if (rotation < 0) {
                // Only negative angles count here: angle -30 with width 100 gives |sin(-30°)| *
                // 100 = 50.
                return kotlin.math.abs(kotlin.math.sin(Math.toRadians(rotation)) * width)
            }

            return 0.0
        }

    /**
     * Each ratio method multiplies a layout value by the ratio and narrows it to Float; ratio 0.5
     * with top 40 gives 20f.
     */
    fun getTopWithRatio(ratio: Double): Float {
        return (ratio * top).toFloat()
    }

    fun getLeftWithRatio(ratio: Double): Float {
        return (ratio * left).toFloat()
    }

    fun getHeightWithRatio(ratio: Double): Float {
        return (ratio * height).toFloat()
    }

    fun getWidthWithRatio(ratio: Double): Float {
        return (ratio * width).toFloat()
    }

    // Compensated top corner (left) of a zone view
    val canvasTopLeft: CGPoint
        get() {

            // The four unrotated corners, each built from the center plus or minus half the width
            // and height.
            val localTopCorner = CGPoint(left.toFloat(), top.toFloat())
            val localTopRightCorner = CGPoint((centerX + width / 2).toFloat(), top.toFloat())
            val localBottomLeftCorner = CGPoint(left.toFloat(), (centerY + height / 2).toFloat())
            val localBottomRightCorner = CGPoint((centerX + width / 2).toFloat(), (centerY + height / 2).toFloat())
            val center = CGPoint(centerX.toFloat(), centerY.toFloat())

            if( angle != 0.0) {
                val rotatedTopCorner = MathUtils.rotatePointFromOrigin(localTopCorner, center, angle)
                val rotatedTopRightCorner = MathUtils.rotatePointFromOrigin(localTopRightCorner, center, angle)
                val rotatedBottomLeftCorner = MathUtils.rotatePointFromOrigin(localBottomLeftCorner, center, angle)
                val rotatedBottomRightCorner = MathUtils.rotatePointFromOrigin(localBottomRightCorner, center, angle)

                val allX = listOf(rotatedTopCorner.x, rotatedTopRightCorner.x, rotatedBottomLeftCorner.x, rotatedBottomRightCorner.x)
                val allY = listOf(rotatedTopCorner.y, rotatedTopRightCorner.y, rotatedBottomLeftCorner.y, rotatedBottomRightCorner.y)

                // The smallest x and y over the rotated corners form the top-left of their
                // axis-aligned bounding box; each list always has four items, so min() is never
                // null.
                val minX = allX.min()!!
                val minY = allY.min()!!
                return CGPoint(minX, minY)
            }
            else {
                return CGPoint(left.toFloat(), top.toFloat())
            }
        }

    override fun toString(): String {
        return "Zone[$width, $height] from ($centerX, $centerY) rotation = $angle. Point TopLeft = $canvasTopLeft"
    }
}
