package io.valribex.android.app.data.model

/**
 * Declares no members; CreateGazetteRequest and CreateIxritraRequest both implement it as a
 * shared type.
 */
interface CreateOrderRequest
