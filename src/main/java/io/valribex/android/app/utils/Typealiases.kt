/*
 * Gives Android PointF and SizeF the names CGPoint and CGSize.
 */
package io.valribex.android.app.utils

import android.graphics.PointF
import android.util.SizeF

typealias CGPoint = PointF

typealias CGSize = SizeF
