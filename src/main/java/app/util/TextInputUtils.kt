/*
 * Utilities for reading, writing and testing the text in a TextInputLayout's edit text. It also
 * calls a composable lambda directly as a Function2 with a Composer and 1, and maps primitive
 * classes to their wrapper classes. dpToPx converts using the view's display metrics, so 16 dp at
 * density 2 gives 32f.
 */
package app.util

import android.util.TypedValue
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.google.android.material.textfield.TextInputLayout

object TextInputUtils {
    /**
     * A layout with no edit text, or no text, yields "", so isEditTextEmpty reports true.
     */
    @JvmStatic
    fun getEditTextText(textInputLayout: TextInputLayout) = textInputLayout.editText?.text?.toString().orEmpty()
    /**
     * When there is no edit text, the call does nothing.
     */
    @JvmStatic
    fun setEditTextText(textInputLayout: TextInputLayout, value: String?) { textInputLayout.editText?.setText(value) }
    @JvmStatic
    fun isEditTextEmpty(textInputLayout: TextInputLayout): Boolean = getEditTextText(textInputLayout).isEmpty()
    // 컴파일된 composable 람다를 주어진 composer로 직접 호출한다.
    @JvmStatic
    fun ComposeFunction(composer: Composer, composable: @Composable () -> Unit) { (composable as Function2<Composer, Int, Unit>).invoke(composer, 1) }
    /**
     * 이 메서드는 기본 클래스를 해당 랩퍼 클래스로 변환합니다.
     *
     * @return 래퍼 클래스, 원시 타입이 아니면 입력 클래스 그대로
     */
    @JvmStatic
    fun Class<*>?.wrapPrimitiveClass(): Class<*>? = when (this) {
        // The primitive int class maps to the Integer class, and the other primitives follow the
        // same pattern.
        Int::class.javaPrimitiveType    -> Int::class.javaObjectType
        Float::class.javaPrimitiveType  -> Float::class.javaObjectType
        Byte::class.javaPrimitiveType   -> Byte::class.javaObjectType
        Double::class.javaPrimitiveType -> Double::class.javaObjectType
        Long::class.javaPrimitiveType   -> Long::class.javaObjectType
        Char::class.javaPrimitiveType   -> Char::class.javaObjectType
        Boolean::class.javaPrimitiveType-> Boolean::class.javaObjectType
        Short::class.javaPrimitiveType  -> Short::class.javaObjectType
        // Void.TYPE maps to the Void class, and a null receiver or a non-primitive class is
        // returned unchanged through else.
        Void.TYPE                       -> Void::class.java
        else -> this
    }

    /**
     * dp to pixel
     *
     * @param view A view within this resources hierarchy
     */
    @JvmStatic
    fun dpToPx(_dp: Int, view: View): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        _dp.toFloat(),
        view.resources.displayMetrics
    )
}
