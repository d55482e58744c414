package io.valribex.android.app.history.model

import io.valribex.android.app.utils.convertApiTime

interface IOrder {
	val orderId: Int
	val itemId: Int

	val reuseLimitAt: Long
	val cancelationLimitAt: Long

	/**
	 * Cancelable only strictly before the converted limit. Zero gets no special case here.
	 */
	val isCancelable: Boolean
		get() = System.currentTimeMillis() < convertApiTime(cancelationLimitAt)

	// A reuse limit of 0 means the order can always be reused
	val isReusable: Boolean
		get() = reuseLimitAt == 0L || System.currentTimeMillis() < convertApiTime(reuseLimitAt)
}
