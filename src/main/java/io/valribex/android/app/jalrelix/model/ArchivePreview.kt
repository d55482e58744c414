/*
 * Holds a card preview (covers, pages, theme id, optional recipients, status) read from JSON. It
 * serves IArchiveDetail by aliasing its own fields: id returns productId, frontSide, backSide and
 * otherSides return the covers and pages, and sortOrder returns the theme id. Its hand-written
 * parcel layout is read back by CREATOR in the same order, so the two methods must change
 * together.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Recipient
import json.JsonKey

data class ArchivePreview(
    @JsonKey("product_id") override val productId: Int,
    @JsonKey("front_cover") val frontCover: CardSide,
    @JsonKey("back_cover") val backCover: CardSide,
    @JsonKey("pages") val pages: List<CardSide>,
    @JsonKey("theme_id") val gazetteThemeId: Int?,
    @JsonKey("recipients") override val recipients: List<Recipient>?,
    @JsonKey("status") override val status: ArchiveStatus
) : IArchiveDetail, Parcelable {

    override val id: Int
        get() = productId
    override val otherSides: List<CardSide>
        get() = pages

    override val frontSide: CardSide
        get() = frontCover
    override val backSide: CardSide
        get() = backCover
    override val sortOrder: Int?
        get() = gazetteThemeId

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id returns productId, so this slot feeds the productId constructor argument on read.
        dest.writeInt(id)
        // Covers are written front then back, matching the constructor order.
        frontCover.writeToParcel(dest, flags)
        backCover.writeToParcel(dest, flags)
        // Pages are count-prefixed; otherSides is the same list as pages.
        dest.writeInt(otherSides.size)
        for (page in otherSides) {
            page.writeToParcel(dest, flags)
        }
        if (gazetteThemeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(gazetteThemeId)
        }
        // Keeps recipients in a local so the null check and the loop use the same value.
        val recips = recipients
        // Null writes flag 0, while an empty list writes 1 then 0 and comes back as an empty
        // ArrayList.
        if (recips == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(recips.size)
            for (recipient in recips) {
                recipient.writeToParcel(dest, flags)
            }
        }
        // Status is written last here, so the reader's final valueOf depends on this position.
        dest.writeString(status.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArchivePreview> {
            override fun createFromParcel(source: Parcel): ArchivePreview {
                return ArchivePreview(
                    source.readInt(),
                    CardSide.CREATOR.createFromParcel(source),
                    CardSide.CREATOR.createFromParcel(source),
                    List(source.readInt()) {
                        CardSide.CREATOR.createFromParcel(source)
                    },
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else ArrayList<Recipient>().apply {
                        addAll(List(source.readInt()) {
                            Recipient.CREATOR.createFromParcel(source)
                        })
                    },
                    ArchiveStatus.valueOf(source.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ArchivePreview?> {
                return arrayOfNulls(size)
            }
        }
    }
}
