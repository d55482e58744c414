/*
 * Turns a w7.f_2 resource into a PictureDrawable. It picks the render size from the s, t and p
 * fields of a_5, and returns the drawable wrapped in i_2. It also adds wrapView, which wraps a
 * ViewGroup in i3.t2_2.
 */
package app.util

import a7.e_2
import android.graphics.Picture
import android.graphics.drawable.PictureDrawable
import android.view.ViewGroup
import com.google.android.gms.internal.measurement.rd_2
import app.util.d2_2
import m6.g_2
import o6.u_2
import u6.i_2

object SvgTranscoder : d2_2, e_2<w7.f_2, PictureDrawable> {

    @JvmStatic
    fun ViewGroup.wrapView(): i3.t2_2 = i3.t2_2(this)
    override fun a(
        toTranscode: u_2<w7.f_2>,
        options: g_2
    ): u_2<PictureDrawable>? {
        val svgDrawable: w7.f_2 = toTranscode.get()
        val picture: Picture =
            with(svgDrawable.a_5) {
                when {
                    // Both sizes are given as non-percent values, so each is resolved and rounded
                    // up, for example 100.2 to 101.
                    s != null && s!!.b != w7.f_2.d1_2.percent
                            && t != null && t!!.b != w7.f_2.d1_2.percent
                    -> {
                        svgDrawable.d(
                            Math.ceil(s!!.a(svgDrawable.b).toDouble()).toInt(),
                            Math.ceil(t!!.a(svgDrawable.b).toDouble()).toInt()
                        )
                    }

                    // The width comes from s and the height from p's ratio: with width 100, c 4
                    // and d 3, the height is 75.
                    s != null && p != null    -> {
                        val width = s!!.a(svgDrawable.b)
                        val height = p!!.let {
                            (it.d * width / it.c)
                        }

                        svgDrawable.d(
                            Math.ceil(width.toDouble()).toInt(),
                            Math.ceil(height.toDouble()).toInt())
                    }

                    // The same ratio is used the other way, taking the height from t.
                    t != null && p != null   -> {
                        val height = t!!.a(svgDrawable.b)
                        val width = p!!.let {
                            (it.c * height / it.d)
                        }

                        svgDrawable.d(
                            Math.ceil(width.toDouble()).toInt(),
                            Math.ceil(height.toDouble()).toInt()
                        )
                    }

                    else -> {
                        // With no usable size information, the picture falls back to 512 by 512.
                        svgDrawable.d(512, 512)
                    }
                }
            }

        val pictureDrawable = PictureDrawable(picture)

        return i_2(pictureDrawable)
    }

    override fun zza(): Any = rd_2.b.zza().zzc()
}
