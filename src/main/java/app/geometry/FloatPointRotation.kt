package app.geometry

import io.valribex.android.app.utils.CGPoint
import io.valribex.android.app.utils.MathUtils

/**
 * This point turned by [angle] degrees about [pivot].
 */
fun FloatPoint.rotate(pivot: FloatPoint, angle: Int): FloatPoint =
    MathUtils.rotatePointFromOrigin(CGPoint(x, y), CGPoint(pivot.x, pivot.y), angle).let { FloatPoint(it.x, it.y) }
