/*
 * Product describes a purchasable item: its two prices (regular and subscription credits), layout
 * data (sides, size, page), options and themes. It is Parcelable so it can be passed between
 * Android components. Pricing goes through calculateCredits, which picks a base price from the
 * subscription flag and then branches on family. Gazette keeps the base, ixritra adds extra-page
 * and option credits, and every other family treats the draft as a Card. Side and Page are nested
 * Parcelable values written inside the product's parcel, so each Parcel constructor must read
 * fields in exactly the order its writeToParcel writes them.
 */
package io.valribex.android.app.onepunch.models

import android.os.Parcel
import android.os.Parcelable

import ixritra.options.OptionItemsMapper

import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.drafts.model.Draft
import io.valribex.android.app.iguane.models.Position
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.ixritra.model.Ixritra
import io.valribex.android.app.ixritra.model.Quantity
import io.valribex.android.app.ixritra.options.model.Option

import json.JsonKey

import kotlin.math.roundToInt

/**
 * JsonKey maps the snake_case JSON keys onto the camelCase properties; family is nullable and is
 * parcelled behind a presence flag.
 */
class Product(
    val id: Int,
    val code: String,
    val family: Family?,
    val name: String,
    val credits: Int,
    @JsonKey("subscription_credits") val subscriptionCredits: Int,
    @JsonKey("updated_at") val updatedAt: Long,
    @JsonKey("published_at") val publishedAt: Long,
    @JsonKey("cumulative_options") val cumulativeOptions: Boolean,
    val sides: List<Side>,
    val size: Size,
    val page: Page,
    val options: List<Option>,
    val themes: List<GazetteTheme>,
) : Parcelable {

    /**
     * Gazette and ixritra products take the page size. Every other family, including a null
     * family, takes the first side's size, or the product size when sides is empty.
     */
    fun size(): Size =
        if (!isGazette() && !isIxritra())
            sides.firstOrNull()?.size ?: size
        else
            page.size

    /**
     * For example, an ixritra product with base 10, page credits 1.5, a minimum of 20 and a
     * 23-page draft gives 10 + round(4.5) = 15, plus the selected option credits.
     */
    fun calculateCredits(draft: Draft, isSubscription: Boolean): Int {
        val baseCredits = if (isSubscription) subscriptionCredits else credits
        if (isGazette()) {
            return baseCredits
        }
        return if (isIxritra()) {
            // The bare cast throws ClassCastException when the draft is not an Ixritra; once it
            // succeeds, draft is smart-cast so pages and options can be read.
            draft as Ixritra
            // Pages beyond the quantity minimum are charged per page, plus the selected options
            return baseCredits +
                    (page.credits * (draft.pages.size - page.quantity.min)).roundToInt() +
                    OptionItemsMapper.sumSelectedCredits(options, draft.options)
        } else {
            // The same cast rule applies here: any family other than gazette or ixritra must come
            // with a Card draft.
            draft as Card
            return if (draft.isBundle) {
                // requireNotNull throws IllegalArgumentException when no option has settings. For
                // example, base 5, option credits 2, step credits 3 and quantity 4 give 5 + 2 + 12
                // = 19; any null among credits, settings or quantity throws.
                val optionWithSettings = requireNotNull(getFirstOptionWithSettings())
                baseCredits + optionWithSettings.credits!! + optionWithSettings.settings!!.step.credits * draft.quantity!!
            } else {
                // Only the options enabled on the card are added
                baseCredits +
                        options.filter { draft.options[it.code] == true }
                            .sumBy { it.credits!! }
            }
        }
    }

    /**
     * Returns the first match in list order, or null when no option has settings; the bundle
     * branch above depends on this order.
     */
    fun getFirstOptionWithSettings(): Option? =
        options.find { it.settings != null }

    /**
     * A null family is neither gazette nor ixritra, so such products take the card path in size
     * and calculateCredits.
     */
    fun isGazette(): Boolean {
        return family == Family.GAZETTE
    }

    fun isIxritra(): Boolean {
        return family == Family.IXRITRA
    }

    fun isCumulativeOptions(): Boolean {
        return cumulativeOptions
    }

    /**
     * Only the two greeting-card codes match; POSTCARD does not.
     */
    fun isGreetingCard(): Boolean {
        return isGreetingCardCode(code)
    }

    class Side(
        val id: Long,
        val position: Position,
        val size: Size,
        val face: Face,
        @JsonKey("layout_ids") val layoutIds: List<Int>,
        @JsonKey("ordered_layout_ids") val orderedLayoutIds: List<Int>,
    ) : Parcelable {

        /**
         * Reads fields in the same order writeToParcel writes them. Each list is a count followed
         * by that many ints, and Face.valueOf throws on a name that is not an enum constant.
         */
        constructor(source: Parcel) : this(
            source.readLong(),
            Position.CREATOR.createFromParcel(source),
            Size.CREATOR.createFromParcel(source),
            Face.valueOf(source.readString()!!),
            mutableListOf<Int>().apply { repeat(source.readInt()) { add(source.readInt()) } },
            mutableListOf<Int>().apply { repeat(source.readInt()) { add(source.readInt()) } },
        )

        override fun describeContents(): Int = 0

        /**
         * The field order here is the contract with the parcel constructor, so both must change
         * together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeLong(id)
            position.writeToParcel(this, flags)
            size.writeToParcel(this, flags)
            writeString(face.name)
            writeInt(layoutIds.size)
            layoutIds.forEach { writeInt(it) }
            writeInt(orderedLayoutIds.size)
            orderedLayoutIds.forEach { writeInt(it) }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Side> = object : Parcelable.Creator<Side> {
                override fun createFromParcel(source: Parcel): Side = Side(source)
                override fun newArray(size: Int): Array<Side?> = arrayOfNulls(size)
            }
        }

        override fun toString(): String {
            return "Side(id=$id, position=$position, size=$size, face=$face, layoutIds=$layoutIds, orderedLayoutIds=$orderedLayoutIds)"
        }

        /**
         * Equal only when every field matches, including both layout id lists in their order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Side) return false

            if (id != other.id) return false
            if (position != other.position) return false
            if (size != other.size) return false
            if (face != other.face) return false
            if (layoutIds != other.layoutIds) return false
            if (orderedLayoutIds != other.orderedLayoutIds) return false

            return true
        }

        /**
         * Combines the same fields as equals with the usual multiplier 31, so equal sides hash
         * alike.
         */
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + position.hashCode()
            result = 31 * result + size.hashCode()
            result = 31 * result + face.hashCode()
            result = 31 * result + layoutIds.hashCode()
            result = 31 * result + orderedLayoutIds.hashCode()
            return result
        }
    }

    /**
     * credits is the per-page charge used in calculateCredits, and quantity.min is the page count
     * covered by the base price.
     */
    class Page(
        val credits: Double,
        val quantity: Quantity,
        val size: Size,
    ) : Parcelable {

        constructor(source: Parcel) : this(
            source.readDouble(),
            Quantity.CREATOR.createFromParcel(source),
            Size.CREATOR.createFromParcel(source),
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeDouble(credits)
            quantity.writeToParcel(this, flags)
            size.writeToParcel(this, flags)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Page> = object : Parcelable.Creator<Page> {
                override fun createFromParcel(source: Parcel): Page = Page(source)
                override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
            }
        }

        override fun toString(): String {
            return "Page(credits=$credits, quantity=$quantity, size=$size)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Page) return false

            // compareTo is used so that NaN equals NaN and 0.0 differs from -0.0, which keeps
            // equals consistent with Double.hashCode.
            if (credits.compareTo(other.credits) != 0) return false
            if (quantity != other.quantity) return false
            if (size != other.size) return false

            return true
        }

        override fun hashCode(): Int {
            var result = credits.hashCode()
            result = 31 * result + quantity.hashCode()
            result = 31 * result + size.hashCode()
            return result
        }
    }

    /**
     * Family is read as an int flag, then a name only when the flag is nonzero; the boolean is an
     * int where nonzero means true, and each list is a count followed by its elements.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readInt().let { if (it == 0) null else Family.valueOf(source.readString()!!) },
        source.readString()!!,
        source.readInt(),
        source.readInt(),
        source.readLong(),
        source.readLong(),
        source.readInt() != 0,
        mutableListOf<Side>().apply { repeat(source.readInt()) { add(Side.CREATOR.createFromParcel(source)) } },
        Size.CREATOR.createFromParcel(source),
        Page.CREATOR.createFromParcel(source),
        mutableListOf<Option>().apply { repeat(source.readInt()) { add(Option.CREATOR.createFromParcel(source)) } },
        mutableListOf<GazetteTheme>().apply { repeat(source.readInt()) { add(GazetteTheme.CREATOR.createFromParcel(source)) } },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        writeString(code)
        // Writes 1 followed by the family name, or 0 alone when family is null, matching the flag
        // the constructor reads.
        writeInt(family?.let {
            1
        } ?: 0)
        family?.let { writeString(family.name) }
        writeString(name)
        writeInt(credits)
        writeInt(subscriptionCredits)
        writeLong(updatedAt)
        writeLong(publishedAt)
        // The boolean travels as 1 or 0 because it is written with writeInt.
        writeInt(if (cumulativeOptions) 1 else 0)
        // Each list is preceded by its size so the constructor knows how many elements to read
        // back.
        writeInt(sides.size)
        sides.forEach { it.writeToParcel(this, flags) }
        size.writeToParcel(this, flags)
        page.writeToParcel(this, flags)
        writeInt(options.size)
        options.forEach { it.writeToParcel(this, flags) }
        writeInt(themes.size)
        themes.forEach { it.writeToParcel(this, flags) }
    }

    /**
     * The JsonKey values are the JSON names each constant is mapped from.
     */
    enum class Family {
        @JsonKey("card")
        CARD,

        @JsonKey("ixritra")
        IXRITRA,

        @JsonKey("gazette")
        GAZETTE,

        @JsonKey("gift_card")
        GIFT_CARD,

        @JsonKey("family_space")
        FAMILY_SPACE,
    }

    /**
     * Compares every property, including nested sides, page, options and themes, through their own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product) return false

        if (id != other.id) return false
        if (code != other.code) return false
        if (family != other.family) return false
        if (name != other.name) return false
        if (credits != other.credits) return false
        if (subscriptionCredits != other.subscriptionCredits) return false
        if (updatedAt != other.updatedAt) return false
        if (publishedAt != other.publishedAt) return false
        if (cumulativeOptions != other.cumulativeOptions) return false
        if (sides != other.sides) return false
        if (size != other.size) return false
        if (page != other.page) return false
        if (options != other.options) return false
        if (themes != other.themes) return false

        return true
    }

    /**
     * Starts from id and folds in the same fields as equals; a null family contributes 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + code.hashCode()
        result = 31 * result + (family?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + credits
        result = 31 * result + subscriptionCredits
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + publishedAt.hashCode()
        result = 31 * result + (if (cumulativeOptions) 1 else 0)
        result = 31 * result + sides.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + page.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + themes.hashCode()
        return result
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
            override fun createFromParcel(source: Parcel): Product = Product(source)
            override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
        }

        /**
         * Used by isGreetingCard and callable with a raw code before any Product exists.
         */
        fun isGreetingCardCode(code: String): Boolean = code == Codes.GREETING_CARD || code == Codes.GREETING_CARD_SET
    }

    /**
     * Code strings compared against Product.code.
     */
    object Codes {
        const val POSTCARD = "postcard"
        const val GREETING_CARD = "greeting_card"
        const val GREETING_CARD_SET = "set_of_greeting_cards"
    }

    /**
     * Nested sides, page, options and themes appear through their own toString output.
     */
    override fun toString(): String {
        return "Product(id=$id, code=$code, family=$family, name=$name, credits=$credits, subscriptionCredits=$subscriptionCredits, updatedAt=$updatedAt, publishedAt=$publishedAt, cumulativeOptions=$cumulativeOptions, sides=$sides, size=$size, page=$page, options=$options, themes=$themes)"
    }
}
