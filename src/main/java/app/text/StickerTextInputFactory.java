/*
 * Builds the default text-input description for sticker customization from literal values alone.
 * One static factory returns a new TextInput on each call and keeps no state between calls. The
 * configuration offers eighteen hex colors and fifteen font families, each font limited to the
 * single size 30. It uses top vertical alignment and left horizontal alignment. The box is 250 by
 * 60 and sits at position 0, 0.
 */
package app.text;

import io.valribex.android.app.iguane.models.FontDescription;
import io.valribex.android.app.iguane.models.Position;
import io.valribex.android.app.iguane.models.Size;
import io.valribex.android.app.iguane.models.TextInput;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;

/**
 * Has no fields, and its one method is static.
 */
public final class StickerTextInputFactory {

    /**
     * Static, so callers need no instance; every call allocates new lists and objects rather than
     * returning a cached value.
     */
    @JvmStatic
    public static TextInput createTextInput() {
        // Arguments are positional, so their order must match the TextInput constructor: vertical
        // alignments, a flag, colors, fonts, horizontal alignments, three strings, position, size,
        // two flags, a fourth string and an empty list. To add a color or font, extend the
        // matching list. Every font repeats its own size list of 30, so a different size means
        // editing each entry. The existing colors all use six hex digits after a leading #.
        return new TextInput(
                CollectionsKt.listOf(
                        TextInput.VAlignment.TOP
                ),
                false,
                CollectionsKt.listOf(
                        "#52B3D9",
                        "#FFFFFF",
                        "#FAEA3C",
                        "#FFB13F",
                        "#FF9689",
                        "#C71A94",
                        "#FF3D98",
                        "#C4698F",
                        "#9CC7CD",
                        "#053761",
                        "#2D73F6",
                        "#C9A512",
                        "#8DDABC",
                        "#0D4645",
                        "#A2D738",
                        "#8B8B8B",
                        "#71D4DE",
                        "#000000"
                ),
                CollectionsKt.listOf(
                        new FontDescription(
                                "ATypewriterForMe",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "SansitaSwashed-Bold",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "Mali-Regular",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "Antonio-Bold",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "caveat-bold",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "Dosis-SemiBold",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "IndieFlower-Regular",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "Cardenio Modern Std",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "Grandstander-Medium",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "RobotoMono-BoldItalic",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "Lemonada-Light",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "DancingScript-Bold",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "Fraunces_144pt_SuperSoft-Bold",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "Domine-Bold",
                                CollectionsKt.listOf(30)
                        ),
                        new FontDescription(
                                "Georges",
                                CollectionsKt.listOf(30)
                        )
                ),
                CollectionsKt.listOf(
                        TextInput.Alignment.LEFT
                ),
                "Text",
                "text_input",
                "sticker_fake_input",
                new Position(
                        0d,
                        0d
                ),
                new Size(
                        250d,
                        60d
                ),
                true,
                false,
                "Sticker customization",
                CollectionsKt.emptyList()
        );
    }
}
