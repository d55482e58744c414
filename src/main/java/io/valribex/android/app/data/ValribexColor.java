/*
 * Names and resolves the colour choices offered for stickers and card text. Each instance pairs a
 * string name with an Android colour resource id. getValribexColorsWithType builds the full
 * palette for a Type, and getValribexColorForName rebuilds an instance from a name using only the
 * card-text resources. getColor turns the resource into a colour value through ColorManager and
 * falls back to ColorManager.DEFAULT_RES_COLOR when the resource is missing. equals and hashCode
 * treat names case-insensitively, so instances can be matched against palette entries whatever
 * their letter case.
 */
package io.valribex.android.app.data;

import io.valribex.android.R;
import io.valribex.android.app.managers.customize.ColorManager;

import java.util.ArrayList;

public class ValribexColor {

    //Sticker Colors
    public static final String BLUE = "blue";
    public static final String WHITE = "white";
    public static final String YELLOW = "yellow";
    public static final String ORANGE = "orange";
    public static final String RED = "red";
    public static final String DARK_RED = "red_dark";
    public static final String PINK = "pink";
    public static final String LIGHT_PURPLE = "purple_light";
    public static final String PURPLE = "purple";
    public static final String DARK_PURPLE = "purple_dark";
    public static final String DARK_BLUE = "blue_dark";
    public static final String NIGHT_BLUE = "blue_night";
    public static final String DUCK_GREEN = "green_duck";
    public static final String GREEN = "green";
    public static final String LIGHT_GREEN = "green_light";
    public static final String GRAY = "gray";
    public static final String DARK_GRAY = "gray_dark";
    public static final String BLACK = "black";

    //Verso Colors
    public static final String ORANGE_METAL = "orange_metal";
    public static final String PURPLE_VIOLET = "purple_violet";
    public static final String PINK_DARK = "pink_dark";
    public static final String GRAY_METAL = "gray_metal";
    public static final String BLUE_DARKER = "blue_darker";
    public static final String YELLOW_MUSTARD = "yellow_mustard";
    public static final String GREEN_DARK = "green_dark";
    public static final String TURQUOISE_DARK = "turquoise_dark";

    /**
     * Picks which palette getValribexColorsWithType builds. Both palettes use some of the same names
     * (black, blue, red, pink, blue_dark, green_light, gray, gray_dark), but each maps them to
     * different resources.
     */
    public enum Type {
        CARD_TEXT,
        STICKER
    }


    /**
     * Android colour resource id, not a colour value; getColor may overwrite it with the default
     * resource.
     */
    private int resourceColor;
    /**
     * Palette key such as "blue_dark", kept in the caller's letter case, which equals and hashCode
     * ignore.
     */
    private String name;

    /**
     * Default is black with the sticker resource customize_color_18, not the
     * customize_verso_color_1 that getValribexColorForName gives "black".
     */
    public ValribexColor() {
        name = BLACK;
        resourceColor = R.color.customize_color_18;
    }

    /**
     * Stores both values as given; nothing checks that the name and resource belong to the same
     * palette, and whether the resource exists is only checked when getColor runs.
     */
    public ValribexColor(String name, int color) {
        this.name = name;
        this.resourceColor = color;
    }

    public String getName() {
        return name;
    }

    /**
     * Checks the resource on each call; when it is missing, the field itself is replaced by
     * ColorManager.DEFAULT_RES_COLOR, so getResourceColor returns the default from then on.
     */
    public int getColor() {
        if(!ColorManager.isColorResourceExisting(resourceColor)) {
            resourceColor = ColorManager.DEFAULT_RES_COLOR;
            return ColorManager.colorFromResource(resourceColor);
        }
        return ColorManager.colorFromResource(resourceColor);
    }

    public int getResourceColor() {
        return resourceColor;
    }

    /**
     * Returns a new list on each call in a fixed order: the 18 STICKER entries use
     * customize_color_1 to 18 in sequence, and the 16 CARD_TEXT entries use
     * customize_verso_color_1 to 16.
     */
    public static ArrayList<ValribexColor> getValribexColorsWithType(Type type) {
        ArrayList<ValribexColor> additionalColors = new ArrayList<>();

        switch (type) {
            case STICKER:
                additionalColors.add(new ValribexColor(BLUE, R.color.customize_color_1));
                additionalColors.add(new ValribexColor(WHITE, R.color.customize_color_2));
                additionalColors.add(new ValribexColor(YELLOW, R.color.customize_color_3));
                additionalColors.add(new ValribexColor(ORANGE, R.color.customize_color_4));
                additionalColors.add(new ValribexColor(RED, R.color.customize_color_5));
                additionalColors.add(new ValribexColor(DARK_RED, R.color.customize_color_6));
                additionalColors.add(new ValribexColor(PINK, R.color.customize_color_7));
                additionalColors.add(new ValribexColor(LIGHT_PURPLE, R.color.customize_color_8));
                additionalColors.add(new ValribexColor(PURPLE, R.color.customize_color_9));
                additionalColors.add(new ValribexColor(DARK_PURPLE, R.color.customize_color_10));
                additionalColors.add(new ValribexColor(DARK_BLUE, R.color.customize_color_11));
                additionalColors.add(new ValribexColor(NIGHT_BLUE, R.color.customize_color_12));
                additionalColors.add(new ValribexColor(DUCK_GREEN, R.color.customize_color_13));
                additionalColors.add(new ValribexColor(GREEN, R.color.customize_color_14));
                additionalColors.add(new ValribexColor(LIGHT_GREEN, R.color.customize_color_15));
                additionalColors.add(new ValribexColor(GRAY, R.color.customize_color_16));
                additionalColors.add(new ValribexColor(DARK_GRAY, R.color.customize_color_17));
                additionalColors.add(new ValribexColor(BLACK, R.color.customize_color_18));
                break;

            // Every name here maps through getValribexColorForName to the same resource it gets in
            // this list, so a card-text colour rebuilt from its name gets the same resource back.
            case CARD_TEXT:
                additionalColors.add(new ValribexColor(BLACK, R.color.customize_verso_color_1));
                additionalColors.add(new ValribexColor(BLUE, R.color.customize_verso_color_2));
                additionalColors.add(new ValribexColor(ORANGE_METAL, R.color.customize_verso_color_3));
                additionalColors.add(new ValribexColor(RED, R.color.customize_verso_color_4));
                additionalColors.add(new ValribexColor(PURPLE_VIOLET, R.color.customize_verso_color_5));
                additionalColors.add(new ValribexColor(PINK, R.color.customize_verso_color_6));
                additionalColors.add(new ValribexColor(PINK_DARK, R.color.customize_verso_color_7));
                additionalColors.add(new ValribexColor(GRAY_METAL, R.color.customize_verso_color_8));
                additionalColors.add(new ValribexColor(BLUE_DARKER, R.color.customize_verso_color_9));
                additionalColors.add(new ValribexColor(DARK_BLUE, R.color.customize_verso_color_10));
                additionalColors.add(new ValribexColor(YELLOW_MUSTARD, R.color.customize_verso_color_11));
                additionalColors.add(new ValribexColor(GREEN_DARK, R.color.customize_verso_color_12));
                additionalColors.add(new ValribexColor(TURQUOISE_DARK, R.color.customize_verso_color_13));
                additionalColors.add(new ValribexColor(LIGHT_GREEN, R.color.customize_verso_color_14));
                additionalColors.add(new ValribexColor(GRAY, R.color.customize_verso_color_15));
                additionalColors.add(new ValribexColor(DARK_GRAY, R.color.customize_verso_color_16));
                break;
        }

        return additionalColors;
    }

    //search ValribexColor by Name
    public static ValribexColor getValribexColorForName(String name) {
        int color;
        // Null or empty names return the no-argument default rather than going through the match
        // chain.
        if(name == null || name.isEmpty()) return new ValribexColor();

        // Matching ignores case, and only card-text resources are used, so a sticker-only name
        // such as "yellow" falls through to the final else and gets customize_verso_color_1.
        if(name.equalsIgnoreCase("black")) {
            color = R.color.customize_verso_color_1;
        }else if(name.equalsIgnoreCase("blue")) {
            color = R.color.customize_verso_color_2;
        } else if(name.equalsIgnoreCase("orange_metal")) {
            color = R.color.customize_verso_color_3;
        } else if(name.equalsIgnoreCase("red")) {
            color = R.color.customize_verso_color_4;
        } else if(name.equalsIgnoreCase("purple_violet")) {
            color = R.color.customize_verso_color_5;
        } else if(name.equalsIgnoreCase("pink")) {
            color = R.color.customize_verso_color_6;
        } else if(name.equalsIgnoreCase("pink_dark")) {
            color = R.color.customize_verso_color_7;
        } else if(name.equalsIgnoreCase("gray_metal")) {
            color = R.color.customize_verso_color_8;
        } else if(name.equalsIgnoreCase("blue_darker")) {
            color = R.color.customize_verso_color_9;
        } else if(name.equalsIgnoreCase("blue_dark")) {
            color = R.color.customize_verso_color_10;
        } else if(name.equalsIgnoreCase("yellow_mustard")) {
            color = R.color.customize_verso_color_11;
        } else if(name.equalsIgnoreCase("green_dark")) {
            color = R.color.customize_verso_color_12;
        } else if(name.equalsIgnoreCase("turquoise_dark")) {
            color = R.color.customize_verso_color_13;
        } else if(name.equalsIgnoreCase("green_light")) {
            color = R.color.customize_verso_color_14;
        } else if(name.equalsIgnoreCase("gray")) {
            color = R.color.customize_verso_color_15;
        } else if(name.equalsIgnoreCase("gray_dark")) {
            color = R.color.customize_verso_color_16;
        } else {
            // Unknown names keep their text but get the black card-text resource; for example,
            // "teal" yields name "teal" with customize_verso_color_1.
            color = R.color.customize_verso_color_1;
        }

        // The name is kept exactly as passed, so "Blue" returns name "Blue" with
        // customize_verso_color_2.
        return new ValribexColor(name, color);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ValribexColor))
            return false;
        ValribexColor color = (ValribexColor) obj;
        // Both sides go through getColor, which can first swap a missing resource for the default,
        // so the comparison is on resolved colour values, not resource ids; names are compared
        // ignoring case.
        return color.getColor() == getColor() && color.getName().equalsIgnoreCase(getName());
    }

    @Override
    public int hashCode() {
        // Hashes only the name, folding each character through upper then lower case so "Gray" and
        // "gray" hash alike, in line with the case-insensitive name check in equals; a null name
        // hashes to 0.
        int hash = 0;
        if (name != null) {
            for (char c : name.toCharArray()) {
                hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
            }
        }
        return hash;
    }
}
