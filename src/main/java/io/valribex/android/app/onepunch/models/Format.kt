/*
 * Describes a product format: it is read from JSON through Gson field names, priced against a
 * user's draft, and passed between Android components as a Parcelable. getPrice picks its formula
 * from family. Gazette formats cost a flat credits value. Ixritra formats add a charge for each
 * page beyond the minimum, plus the options cost. Any other format is priced as a card, either
 * through its bundle option or through the options the draft has switched on. writeToParcel and
 * CREATOR.createFromParcel must write and read the fields in the same order, and nested Side and
 * Page objects follow the same rule.
 */
package io.valribex.android.app.onepunch.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.drafts.Draft
import io.valribex.android.app.iguane.models.Position
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.ixritra.Ixritra
import io.valribex.android.app.ixritra.Quantity
import io.valribex.android.app.ixritra.options.Option
import io.valribex.android.app.ixritra.options.OptionsMapper
import kotlin.math.roundToInt

data class Format(
    val id: Int,
    val code: String,
    val family: Family?,
    val name: String,
    val credits: Int,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("published_at") val publishedAt: Long,
    @SerializedName("cumulative_options") val cumulativeOptions: Boolean,
    val sides: List<Side>,
    val size: Size,

    val page: Page,
    val options: List<Option>,

    @Deprecated("Not used anymore, fetch gazette theme families")
    val themes: List<GazetteTheme>
) : Parcelable {
    /**
     * The bundle option is the first option whose settings are non-null. Both this getter and
     * getBundleSettings return null when no option has settings.
     */
    fun getBundleOption(): Option? = options.firstOrNull { it.settings != null }
    fun getBundleSettings(): BundleSettings? = getBundleOption()?.settings

    fun isGreeting(): Boolean = isGreeting(code)
    fun isIxritra(): Boolean = family == Family.IXRITRA
    fun isGazette(): Boolean = family == Family.GAZETTE

    /**
     * Example for Ixritra: credits 10, page.quantity.min 4, a draft with 6 pages and page.credits
     * 1.5 give 10 + (2 * 1.5 = 3.0, rounded to 3) = 13, plus the options cost. Only the extra-page
     * product is rounded. A draft with fewer pages than the minimum makes the extra term negative.
     */
    fun getPrice(draft: Draft): Int {
        if (isGazette()) return credits

        return if (isIxritra()) {
            // Ixritra formats expect a Ixritra draft; any other draft type throws
            // ClassCastException.
            draft as Ixritra
            val basePrice = credits + ((draft.pages.size - page.quantity.min) * page.credits).roundToInt()
            val optionsPrice = OptionsMapper.getOptionsCost(options, draft.options)
            basePrice + optionsPrice
        }
        else {
            // Every family other than GAZETTE and IXRITRA reaches this branch, including GIFT_CARD
            // and a null family, so the draft is cast to Card.
            draft as Card
            if (draft.isBundle()) {
                // requireNotNull throws IllegalArgumentException if no option has settings. The !!
                // on the option's credits, the settings and the draft quantity throw if any of
                // them is null.
                val bundleOption = requireNotNull(getBundleOption())
                // Multiplication binds first. For example, bundle credits 5, step credits 2 and
                // quantity 3 give 5 + 2 * 3 = 11.
                bundleOption.credits!! + bundleOption.settings!!.step.credits * draft.quantity!!
            } else {
                // An option counts only when the draft maps its code to true. A missing key gives
                // null, which is not equal to true, so that option is skipped. Every counted
                // option must have non-null credits.
                credits + options.filter { draft.options[it.code] == true }.sumOf { it.credits !! }
            }
        }
    }

    /**
     * Gazette and Ixritra use the page size. Other formats use the first side's size, or the
     * format's own size when sides is empty.
     */
    fun getSideSize() = if (isGazette() || isIxritra()) page.size else if(sides.isNotEmpty()) sides.first().size else size

    object Codes {
        const val POSTCARD = "postcard"
        const val GREETING_CARD = "greeting_card"
        const val GREETING_CARD_SET = "set_of_greeting_cards"
    }

    enum class Family {
        @SerializedName("card") CARD,
        @SerializedName("ixritra") IXRITRA,
        @SerializedName("gazette") GAZETTE,
        @SerializedName("gift_card") GIFT_CARD
    }

    data class Side(
        val id: Long,
        val position: Position,
        val size: Size,
        val face: Face,
        @SerializedName("layout_ids") val layoutIds: List<Int>,
        @SerializedName("ordered_layout_ids") val orderedLayoutIds: List<Int>
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Each list is written with its size first, so createFromParcel knows how many ints to
         * read back. The face is written by enum name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            position.writeToParcel(dest, flags)
            size.writeToParcel(dest, flags)
            dest.writeString(face.name)
            dest.writeInt(layoutIds.size)
            layoutIds.forEach { dest.writeInt(it) }
            dest.writeInt(orderedLayoutIds.size)
            orderedLayoutIds.forEach { dest.writeInt(it) }
        }

        companion object CREATOR : Parcelable.Creator<Side> {
            /**
             * Face.valueOf throws if the stored name no longer matches an enum constant.
             */
            override fun createFromParcel(parcel: Parcel): Side {
                return Side(
                    parcel.readLong(),
                    Position.CREATOR.createFromParcel(parcel),
                    Size.CREATOR.createFromParcel(parcel),
                    Face.valueOf(parcel.readString() !!),
                    List(parcel.readInt()) { parcel.readInt() },
                    List(parcel.readInt()) { parcel.readInt() },
                )
            }

            override fun newArray(size: Int): Array<Side?> = arrayOfNulls(size)
        }
    }

    data class Page(
        val credits: Double,
        val quantity: Quantity,
        val size: Size
    ): Parcelable {
        override fun describeContents(): Int = 0

        /**
         * This field order must match the Page constructor arguments read in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(credits)
            quantity.writeToParcel(dest, flags)
            size.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<Page> {
            override fun createFromParcel(parcel: Parcel): Page {
                return Page(
                    parcel.readDouble(),
                    Quantity.CREATOR.createFromParcel(parcel),
                    Size.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Callers can check a format code here without a Format instance. Both the single greeting
         * card code and the set code count as greeting.
         */
        fun isGreeting(formatCode: String): Boolean {
            return formatCode == Codes.GREETING_CARD ||
                    formatCode == Codes.GREETING_CARD_SET
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Format> {
            override fun createFromParcel(parcel: Parcel): Format {
                // A family flag of 0 means null. Any other value means the family name string
                // follows, matching the way writeToParcel stores it.
                return Format(
                    parcel.readInt(),
                    parcel.readString() !!,
                    if (parcel.readInt() == 0) null else Family.valueOf(parcel.readString() !!),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    List(parcel.readInt()) {
                        Side.createFromParcel(parcel)
                    },
                    Size.CREATOR.createFromParcel(parcel),
                    Page.createFromParcel(parcel),
                    List(parcel.readInt()) { Option.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) { GazetteTheme.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<Format?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the contract with CREATOR. A new field must be written and read at the same
     * position in both. cumulativeOptions is written as 1 or 0 because the reader tests it with !=
     * 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(code)
        if (family == null) writeInt(0) else {
            writeInt(1)
            writeString(family.name)
        }
        writeString(name)
        writeInt(credits)
        writeLong(updatedAt)
        writeLong(publishedAt)
        writeInt(if (cumulativeOptions) 1 else 0)

        writeInt(sides.size)
        sides.forEach { it.writeToParcel(dest, flags) }
        size.writeToParcel(dest, flags)

        page.writeToParcel(dest, flags)
        writeInt(options.size)
        options.forEach { it.writeToParcel(dest, flags) }

        // Themes are still written even though they are deprecated, because createFromParcel still
        // reads them. Dropping this on one side only would misalign the parcel.
        writeInt(themes.size)
        themes.forEach { it.writeToParcel(dest, flags) }
    }
}
