/*
 * Provides a base reader whose per-element reads ignore the descriptor and index and go to the
 * matching single-value read, so one object serves both interfaces: a() and y() return this and
 * d() does nothing. Subclasses must supply the Short, Int, Long and Byte reads plus H and J. The
 * Char, Boolean, String, Float, Double and enum reads fall through to I() and throw unless
 * overridden.
 */
package com.google.crypto.tink.shaded.protobuf

import kotlinx.serialization.SerializationException

abstract class n_2 : tm.d_2, tm.b_2 {
    override fun C(descriptor: um.g1_2, index: Int): Char = h()

    override fun D(descriptor: um.g1_2, index: Int): Double = F()

    override fun G(descriptor: sm.f_2, index: Int): String = o()

    override fun e(descriptor: um.g1_2, index: Int): Byte = x()

    override fun g(descriptor: sm.f_2, index: Int): Long = r()

    override fun i(descriptor: um.g1_2, index: Int): Float = B()

    /**
     * The element's descriptor from descriptor.h(index) goes to y(), which here returns this
     * object, so the nested reader is the decoder itself.
     */
    override fun j(descriptor: um.g1_2, index: Int): tm.d_2 = y(descriptor.h(index))

    /**
     * previousValue is dropped, and the value is read fresh through p().
     */
    override fun <T> m(
        descriptor: sm.f_2,
        index: Int,
        deserializer: qm.a_2<T>,
        previousValue: T?
    ): T = p(deserializer)

    override fun <T> p(deserializer: qm.a_2<T>): T = deserializer.deserialize(this)

    // An absent value of a non-nullable type is read as null without decoding it
    override fun <T : Any> q(
        descriptor: sm.f_2,
        index: Int,
        deserializer: qm.b_2<T?>,
        previousValue: T?
    ): T? = if (!deserializer.descriptor.c() && !s()) {
        // n() runs before null is returned; the base n() is empty, so only an override does work
        // here.
        n()
        null
    } else {
        p(deserializer)
    }

    override fun t(enumDescriptor: sm.f_2): Int = I()

    override fun v(descriptor: sm.f_2, index: Int): Boolean = f()

    override fun w(descriptor: sm.f_2, index: Int): Int = l()

    override fun z(descriptor: um.g1_2, index: Int): Short = A()

    abstract override fun A(): Short

    /**
     * Float and Double have no reads of their own: unless overridden, they reach I() and throw
     * SerializationException.
     */
    override fun B(): Float = I()

    override fun F(): Double = I()

    abstract fun H(tag: o1.c_2): Boolean

    // Fails for every value kind this decoder has no typed read for
    open fun I(): Nothing = throw SerializationException("${this::class} can't retrieve untyped values")

    abstract fun J(tag: o1.i_2): Any?

    override fun a(descriptor: sm.f_2): tm.b_2 = this

    override fun d(descriptor: sm.f_2) {}

    override fun f(): Boolean = I()

    override fun h(): Char = I()

    abstract override fun l(): Int

    override fun n() {}

    override fun o(): String = I()

    abstract override fun r(): Long

    /**
     * Because this returns true, q() always reaches p() unless a subclass returns false here.
     */
    override fun s(): Boolean = true

    override fun u() {}

    abstract override fun x(): Byte

    override fun y(descriptor: sm.f_2): tm.d_2 = this
}
