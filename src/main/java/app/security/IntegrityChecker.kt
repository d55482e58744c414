package app.security

import h8.f_2

object IntegrityChecker {
    @JvmField
    var enabled = false

    @JvmField
    var sampleEnabled = false

    /**
     * MTML 모델로 무결성 검사를 수행한다.
     * 결과가 "none"이면 false, 검사가 이미 차단된 상태이거나 처리 중 오류가 나면 false를 반환한다.
     */
    fun checkIntegrity(cardPin: String?): Boolean {
        // When r8.a_2.b(this) returns true, no check runs and the result is false.
        if (r8.a_2.b(this)) return false

        return try {
            var resultText: String? = null

            if (!r8.a_2.b(this)) {
                try {
                    val result = FloatArray(30) { 0F }
                    val extra = arrayOf<String?>(cardPin)

                    // A null result or a null first element becomes "none", which makes the method
                    // return false.
                    resultText = f_2.f(f_2.a_2.MTML_INTEGRITY_DETECT, arrayOf(result), extra)?.get(0) ?: "none"
                } catch (e: Throwable) {
                    r8.a_2.a(this, e)
                    return false
                }
            }

            "none" != resultText
        } catch (e: Throwable) {
            r8.a_2.a(this, e)
            false
        }
    }
}
