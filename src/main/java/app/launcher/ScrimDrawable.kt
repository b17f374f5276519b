/*
 * Builds the colour list once per call, then returns a PaintDrawable whose shader factory makes a
 * fresh LinearGradient for each size it is given. The colours are spaced evenly along the gradient
 * and clamped beyond its ends.
 */
package app.launcher

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.Gravity

/**
 * A scrim along one edge: the colour at full strength at the edge the gravity names, fading out
 * towards the other side through [stops] colours on an eased (cubic) curve, so the fade shows no band.
 */
object ScrimDrawable {
    @JvmStatic
    fun create(baseColor: Int, stops: Int, gravity: Int): Drawable {
        // At least two colours, so count - 1 never divides by zero.
        val count = maxOf(stops, 2)
        val alpha = android.graphics.Color.alpha(baseColor)
        val rgb = baseColor and 0x00ffffff
        val colors = IntArray(count) { i ->
            val fraction = i / (count - 1f)
            // Example: stops 3 and alpha 255 give strengths 1, 0.125 and 0, so alphas 255, 32 and
            // 0, all over the base RGB.
            val strength = (1f - fraction) * (1f - fraction) * (1f - fraction)
            (Math.round(alpha * strength) shl 24) or rgb
        }
        val horizontal = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
        val vertical = gravity and Gravity.VERTICAL_GRAVITY_MASK
        val drawable = PaintDrawable()
        drawable.shape = RectShape()
        drawable.shaderFactory = object : android.graphics.drawable.ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                // The gradient runs from the named edge (strongest) to the opposite one.
                val x0 = if (horizontal == Gravity.RIGHT) width.toFloat() else 0f
                // Without LEFT or RIGHT both x ends are 0, and without TOP or BOTTOM both y ends
                // are 0, so that axis adds no fade; TOP with LEFT fades diagonally.
                val x1 = when (horizontal) {
                    Gravity.LEFT -> width.toFloat()
                    Gravity.RIGHT -> 0f
                    else -> 0f
                }
                val y0 = if (vertical == Gravity.BOTTOM) height.toFloat() else 0f
                val y1 = when (vertical) {
                    Gravity.TOP -> height.toFloat()
                    Gravity.BOTTOM -> 0f
                    else -> 0f
                }
                return LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP)
            }
        }
        return drawable
    }
}
