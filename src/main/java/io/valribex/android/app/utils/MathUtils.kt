/*
 * Rotates a point around an origin by a whole number of degrees and returns a new point.
 */
package io.valribex.android.app.utils

import kotlin.math.cos
import kotlin.math.sin

object MathUtils {

    fun rotatePointFromOrigin(point: CGPoint, origin: CGPoint, angle: Int): CGPoint {
        // xnew = cos(α)(x –origin(x)) - sin(α)(y - origin(y))
        // ynew = sin(α)(x - origin(x)) + cos(α)(y - origin(y))
        val dx = point.x - origin.x
        val dy = point.y - origin.y
        // Standard 2D rotation of the offset. For example, point (2,1) around (1,1) by 90° gives
        // offset (0,1), so the result is about (1,2).
        val x = dx * cos(Math.toRadians(angle.toDouble())) - sin(Math.toRadians(angle.toDouble())) * dy
        val y = dx * sin(Math.toRadians(angle.toDouble())) + cos(Math.toRadians(angle.toDouble())) * dy
        return CGPoint((origin.x + x).toFloat(), (origin.y + y).toFloat())
    }
}
