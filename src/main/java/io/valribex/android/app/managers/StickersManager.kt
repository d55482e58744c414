/*
 * Holds a fixed catalog of sticker artwork grouped into named pages, each pairing a tab icon with
 * an ordered list of drawable resource ids. The five page values are private and are reachable
 * from outside only through STICKER_PAGES. That list's order, not the order the pages are declared
 * in, is the order callers receive. Nothing here is reassigned after initialization, so the
 * catalog holds no changing state, and any page or sticker count change means editing these lists
 * and shipping matching drawables.
 */
package io.valribex.android.app.managers

import io.valribex.android.R

/**
 * As a Kotlin object, its properties are built once by the JVM class initializer on first access,
 * running top to bottom in source order; every later access returns those same Page instances.
 */
object StickersManager {
    
    /**
     * A data class, so two pages are equal when name, icon and the full stickers list match. Both
     * icon and each stickers entry are R.drawable ids, which are plain Ints generated at build
     * time, so the type cannot tell a drawable id from any other integer. An empty stickers list
     * is allowed by the type; none of the pages below has one.
     */
    data class Page(
        val name: String,
        val icon: Int,
        val stickers: List<Int>
    )
    
    /**
     * Forty ids, with suffixes running from 58 through 97 in ascending order. A sticker's position
     * in this list, not its suffix, is its index within the page, so sticker_emoji_58 is index 0
     * and sticker_emoji_97 is index 39.
     */
    private val EMOJI = Page(
        "emoji",
        R.drawable.icon_stickers_emoji,
        listOf(
            R.drawable.sticker_emoji_58,
            R.drawable.sticker_emoji_59,
            R.drawable.sticker_emoji_60,
            R.drawable.sticker_emoji_61,
            R.drawable.sticker_emoji_62,
            R.drawable.sticker_emoji_63,
            R.drawable.sticker_emoji_64,
            R.drawable.sticker_emoji_65,
            R.drawable.sticker_emoji_66,
            R.drawable.sticker_emoji_67,
            R.drawable.sticker_emoji_68,
            R.drawable.sticker_emoji_69,
            R.drawable.sticker_emoji_70,
            R.drawable.sticker_emoji_71,
            R.drawable.sticker_emoji_72,
            R.drawable.sticker_emoji_73,
            R.drawable.sticker_emoji_74,
            R.drawable.sticker_emoji_75,
            R.drawable.sticker_emoji_76,
            R.drawable.sticker_emoji_77,
            R.drawable.sticker_emoji_78,
            R.drawable.sticker_emoji_79,
            R.drawable.sticker_emoji_80,
            R.drawable.sticker_emoji_81,
            R.drawable.sticker_emoji_82,
            R.drawable.sticker_emoji_83,
            R.drawable.sticker_emoji_84,
            R.drawable.sticker_emoji_85,
            R.drawable.sticker_emoji_86,
            R.drawable.sticker_emoji_87,
            R.drawable.sticker_emoji_88,
            R.drawable.sticker_emoji_89,
            R.drawable.sticker_emoji_90,
            R.drawable.sticker_emoji_91,
            R.drawable.sticker_emoji_92,
            R.drawable.sticker_emoji_93,
            R.drawable.sticker_emoji_94,
            R.drawable.sticker_emoji_95,
            R.drawable.sticker_emoji_96,
            R.drawable.sticker_emoji_97
        )
    )
    
    /**
     * Thirty ids, suffixes 01 through 30, so here a list index is the suffix minus one:
     * sticker_holiday_01 is index 0 and sticker_holiday_30 is index 29.
     */
    private val HOLIDAY = Page(
        "holiday",
        R.drawable.icon_stickers_holiday,
        listOf(
            R.drawable.sticker_holiday_01,
            R.drawable.sticker_holiday_02,
            R.drawable.sticker_holiday_03,
            R.drawable.sticker_holiday_04,
            R.drawable.sticker_holiday_05,
            R.drawable.sticker_holiday_06,
            R.drawable.sticker_holiday_07,
            R.drawable.sticker_holiday_08,
            R.drawable.sticker_holiday_09,
            R.drawable.sticker_holiday_10,
            R.drawable.sticker_holiday_11,
            R.drawable.sticker_holiday_12,
            R.drawable.sticker_holiday_13,
            R.drawable.sticker_holiday_14,
            R.drawable.sticker_holiday_15,
            R.drawable.sticker_holiday_16,
            R.drawable.sticker_holiday_17,
            R.drawable.sticker_holiday_18,
            R.drawable.sticker_holiday_19,
            R.drawable.sticker_holiday_20,
            R.drawable.sticker_holiday_21,
            R.drawable.sticker_holiday_22,
            R.drawable.sticker_holiday_23,
            R.drawable.sticker_holiday_24,
            R.drawable.sticker_holiday_25,
            R.drawable.sticker_holiday_26,
            R.drawable.sticker_holiday_27,
            R.drawable.sticker_holiday_28,
            R.drawable.sticker_holiday_29,
            R.drawable.sticker_holiday_30
        )
    )
    
    /**
     * Forty ids, suffixes 49 through 88 in ascending order; as with the emoji page, indexes start
     * at 0 for sticker_love_49 and end at 39 for sticker_love_88.
     */
    private val LOVE = Page(
        "love",
        R.drawable.icon_stickers_love,
        listOf(
            R.drawable.sticker_love_49,
            R.drawable.sticker_love_50,
            R.drawable.sticker_love_51,
            R.drawable.sticker_love_52,
            R.drawable.sticker_love_53,
            R.drawable.sticker_love_54,
            R.drawable.sticker_love_55,
            R.drawable.sticker_love_56,
            R.drawable.sticker_love_57,
            R.drawable.sticker_love_58,
            R.drawable.sticker_love_59,
            R.drawable.sticker_love_60,
            R.drawable.sticker_love_61,
            R.drawable.sticker_love_62,
            R.drawable.sticker_love_63,
            R.drawable.sticker_love_64,
            R.drawable.sticker_love_65,
            R.drawable.sticker_love_66,
            R.drawable.sticker_love_67,
            R.drawable.sticker_love_68,
            R.drawable.sticker_love_69,
            R.drawable.sticker_love_70,
            R.drawable.sticker_love_71,
            R.drawable.sticker_love_72,
            R.drawable.sticker_love_73,
            R.drawable.sticker_love_74,
            R.drawable.sticker_love_75,
            R.drawable.sticker_love_76,
            R.drawable.sticker_love_77,
            R.drawable.sticker_love_78,
            R.drawable.sticker_love_79,
            R.drawable.sticker_love_80,
            R.drawable.sticker_love_81,
            R.drawable.sticker_love_82,
            R.drawable.sticker_love_83,
            R.drawable.sticker_love_84,
            R.drawable.sticker_love_85,
            R.drawable.sticker_love_86,
            R.drawable.sticker_love_87,
            R.drawable.sticker_love_88
        )
    )
    
    /**
     * Forty-six ids, suffixes 01 through 46, the largest page here; index is suffix minus one, so
     * sticker_summertime_46 is index 45.
     */
    private val SUMMERTIME = Page(
        "summertime",
        R.drawable.icon_stickers_summertime,
        listOf(
            R.drawable.sticker_summertime_01,
            R.drawable.sticker_summertime_02,
            R.drawable.sticker_summertime_03,
            R.drawable.sticker_summertime_04,
            R.drawable.sticker_summertime_05,
            R.drawable.sticker_summertime_06,
            R.drawable.sticker_summertime_07,
            R.drawable.sticker_summertime_08,
            R.drawable.sticker_summertime_09,
            R.drawable.sticker_summertime_10,
            R.drawable.sticker_summertime_11,
            R.drawable.sticker_summertime_12,
            R.drawable.sticker_summertime_13,
            R.drawable.sticker_summertime_14,
            R.drawable.sticker_summertime_15,
            R.drawable.sticker_summertime_16,
            R.drawable.sticker_summertime_17,
            R.drawable.sticker_summertime_18,
            R.drawable.sticker_summertime_19,
            R.drawable.sticker_summertime_20,
            R.drawable.sticker_summertime_21,
            R.drawable.sticker_summertime_22,
            R.drawable.sticker_summertime_23,
            R.drawable.sticker_summertime_24,
            R.drawable.sticker_summertime_25,
            R.drawable.sticker_summertime_26,
            R.drawable.sticker_summertime_27,
            R.drawable.sticker_summertime_28,
            R.drawable.sticker_summertime_29,
            R.drawable.sticker_summertime_30,
            R.drawable.sticker_summertime_31,
            R.drawable.sticker_summertime_32,
            R.drawable.sticker_summertime_33,
            R.drawable.sticker_summertime_34,
            R.drawable.sticker_summertime_35,
            R.drawable.sticker_summertime_36,
            R.drawable.sticker_summertime_37,
            R.drawable.sticker_summertime_38,
            R.drawable.sticker_summertime_39,
            R.drawable.sticker_summertime_40,
            R.drawable.sticker_summertime_41,
            R.drawable.sticker_summertime_42,
            R.drawable.sticker_summertime_43,
            R.drawable.sticker_summertime_44,
            R.drawable.sticker_summertime_45,
            R.drawable.sticker_summertime_46
        )
    )
    
    /**
     * Thirty ids, suffixes 01 through 30, the same size and numbering as the holiday page, so
     * index 29 is sticker_ski_30.
     */
    private val SKI = Page(
        "ski",
        R.drawable.icon_stickers_ski,
        listOf(
            R.drawable.sticker_ski_01,
            R.drawable.sticker_ski_02,
            R.drawable.sticker_ski_03,
            R.drawable.sticker_ski_04,
            R.drawable.sticker_ski_05,
            R.drawable.sticker_ski_06,
            R.drawable.sticker_ski_07,
            R.drawable.sticker_ski_08,
            R.drawable.sticker_ski_09,
            R.drawable.sticker_ski_10,
            R.drawable.sticker_ski_11,
            R.drawable.sticker_ski_12,
            R.drawable.sticker_ski_13,
            R.drawable.sticker_ski_14,
            R.drawable.sticker_ski_15,
            R.drawable.sticker_ski_16,
            R.drawable.sticker_ski_17,
            R.drawable.sticker_ski_18,
            R.drawable.sticker_ski_19,
            R.drawable.sticker_ski_20,
            R.drawable.sticker_ski_21,
            R.drawable.sticker_ski_22,
            R.drawable.sticker_ski_23,
            R.drawable.sticker_ski_24,
            R.drawable.sticker_ski_25,
            R.drawable.sticker_ski_26,
            R.drawable.sticker_ski_27,
            R.drawable.sticker_ski_28,
            R.drawable.sticker_ski_29,
            R.drawable.sticker_ski_30
        )
    )
    
    /**
     * JvmStatic adds a static getter, so Java code can call StickersManager.getSTICKER_PAGES()
     * without going through INSTANCE. The list puts HOLIDAY at index 0 and EMOJI at index 1,
     * unlike the declaration order, so reordering entries here changes which page any caller finds
     * at a given index. Across the five pages it holds 30 + 40 + 40 + 46 + 30 = 186 sticker ids.
     * It must stay declared after the five pages: object initializers run in source order, and
     * moving it above them would read those properties before they are set, filling the list with
     * nulls.
     */
    @JvmStatic
    val STICKER_PAGES: List<Page> = listOf(
        HOLIDAY,
        EMOJI,
        LOVE,
        SUMMERTIME,
        SKI
    )
}
