/*
 * Holds one subscription record read from JSON, with each private field tied to a key through
 * @JsonKey and only some of them exposed through getters. The nested Plan describes the subscribed
 * plan by id, name and kind. Status lists the allowed status values, each tagged with the JSON
 * string it maps from. equals compares every field, including the plan, so two records match only
 * when all mapped values agree.
 */
package io.valribex.android.app.carteblanche.model

import java.math.BigDecimal
import json.JsonKey

class Subscription {

    @JsonKey("id")
    private var id = 0

    @JsonKey("status")
    private var status: Status? = null

    @JsonKey("last_payment_status")
    private var paymentStatus: String? = null

    /**
     * Holds a count of months between bills, as its JSON key states, and stays 0 until a value is
     * mapped in.
     */
    @JsonKey("billing_frequency_in_months")
    private var billingFrequency = 0

    @JsonKey("price")
    private var price: BigDecimal? = null

    @JsonKey("next_invoice_price")
    private var nextInvoicePrice: BigDecimal? = null

    @JsonKey("currency")
    private var currency: String? = null

    @JsonKey("cancel_at_period_end")
    private var cancelAtPeriodEnd = false

    /**
     * The timestamps are nullable Longs, so unlike the primitive fields they can hold no value at
     * all.
     */
    @JsonKey("current_period_ends_at")
    private var periodEndsAt: Long? = null

    @JsonKey("started_at")
    private var startedAt: Long? = null

    @JsonKey("ended_at")
    private var endedAt: Long? = null

    @JsonKey("name")
    private var name: String? = null

    @JsonKey("subscription_plan")
    private var plan: Plan? = null

    fun getStatus(): Status? {
        return status
    }

    fun isCancelAtPeriodEnd(): Boolean {
        return cancelAtPeriodEnd
    }

    fun getCurrency(): String? {
        return currency
    }

    fun getId(): Int {
        return id
    }

    fun getName(): String? {
        return name
    }

    fun getNextInvoicePrice(): BigDecimal? {
        return nextInvoicePrice
    }

    class Plan {

        @JsonKey("id")
        private var id = 0

        @JsonKey("name")
        private var name: String? = null

        @JsonKey("kind")
        private var kind: String? = null
        fun getKind(): String? {
            return kind
        }

        fun getName(): String? {
            return name
        }

        /**
         * Plans match when id, name and kind all match, where two null names or two null kinds
         * count as equal.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Plan) return false
            val plan = o
            if (id != plan.id) return false
            // With a non-null name this uses string equality; otherwise it requires the other
            // plan's name to be null too.
            if (if (name != null) name != plan.name else plan.name != null) return false
            return if (kind != null) kind == plan.kind else plan.kind == null
        }

        /**
         * Mixes id, name and kind with the multiply-by-31 scheme. For example, id 2 becomes 62
         * before name's hash is added.
         */
        override fun hashCode(): Int {
            var result = id
            val temp = name!!.hashCode()
            result = 31 * result + temp
            result = 31 * result + kind!!.hashCode()
            return result
        }

        override fun toString(): String {
            return "Plan(id=" + id + ", name=" + name + ", kind=" + kind + ')'
        }
    }

    /**
     * Compares all thirteen fields in declaration order and returns false at the first difference.
     * The plan comes last and is compared through Plan.equals.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Subscription) return false
        val that = o
        if (id != that.id) return false
        // Status is an enum, so identity comparison gives the same result as equals, and two nulls
        // also pass.
        if (status !== that.status) return false
        if (if (paymentStatus != null) paymentStatus != that.paymentStatus else that.paymentStatus != null) return false
        if (billingFrequency != that.billingFrequency) return false
        // BigDecimal.equals also checks scale, so a price of 9.9 and one of 9.90 count as
        // different.
        if (price != that.price) return false
        if (nextInvoicePrice != that.nextInvoicePrice) return false
        if (if (currency != null) currency != that.currency else that.currency != null) return false
        if (cancelAtPeriodEnd != that.cancelAtPeriodEnd) return false
        // For Long? values, != checks value equality, not boxed identity.
        if (if (periodEndsAt != null) periodEndsAt != that.periodEndsAt else that.periodEndsAt != null) return false
        if (if (startedAt != null) startedAt != that.startedAt else that.startedAt != null) return false
        if (if (endedAt != null) endedAt != that.endedAt else that.endedAt != null) return false
        return if (if (name != null) name != that.name else that.name != null) false else plan == that.plan
    }

    /**
     * Folds the fields in the same order equals checks them, multiplying by 31 before each step.
     * The boolean adds 1 or 0, and the nullable timestamps and name add 0 when null.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + status!!.hashCode()
        result = 31 * result + paymentStatus!!.hashCode()
        result = 31 * result + billingFrequency
        result = 31 * result + price!!.hashCode()
        result = 31 * result + nextInvoicePrice!!.hashCode()
        result = 31 * result + currency!!.hashCode()
        result = 31 * result + if (cancelAtPeriodEnd) 1 else 0
        result = 31 * result + if (periodEndsAt != null) periodEndsAt.hashCode() else 0
        result = 31 * result + if (startedAt != null) startedAt.hashCode() else 0
        result = 31 * result + if (endedAt != null) endedAt.hashCode() else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + plan!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "Subscription(id=" + id + ", status=" + status + ", paymentStatus=" + paymentStatus + ", billingFrequency=" + billingFrequency + ", price=" + price + ", nextInvoicePrice=" + nextInvoicePrice + ", currency=" + currency + ", cancelAtPeriodEnd=" + cancelAtPeriodEnd + ", periodEndsAt=" + periodEndsAt + ", startedAt=" + startedAt + ", endedAt=" + endedAt + ", name=" + name + ", plan=" + plan + ')'
    }

    fun getPeriodEndsAt(): Long? {
        return periodEndsAt
    }

    fun getPlan(): Plan? {
        return plan
    }

    enum class Status(private val code: String) {
        @JsonKey("active")
        ACTIVE("active"),

        @JsonKey("pending")
        PENDING("pending"),

        @JsonKey("canceled")
        CANCELED("canceled"),

        @JsonKey("expired")
        EXPIRED("expired"),

        @JsonKey("unpaid")
        UNPAID("unpaid"),

        @JsonKey("active_without_stripe_confirmation")
        ACTIVE_WITHOUT_STRIPE_CONFIRMATION("active_without_stripe_confirmation");

        fun getCode(): String {
            return code
        }

    }

}
