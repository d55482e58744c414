package io.valribex.android.app.history.model

import app.geometry.DateUtils2

interface IOrder {
	val orderId: Int
	val itemId: Int

	val reuseLimitAt: Long
	val cancelationLimitAt: Long

	/**
	 * Cancelable only strictly before the converted limit. Zero gets no special case here.
	 */
	val isCancelable: Boolean
		get() = System.currentTimeMillis() < DateUtils2.convertApiTime2(cancelationLimitAt)

	// A reuse limit of 0 means the order can always be reused
	val isReusable: Boolean
		get() = reuseLimitAt == 0L || System.currentTimeMillis() < DateUtils2.convertApiTime2(reuseLimitAt)
}
