/*
 * Turns options plus a map from option code to chosen choice code into view items that flag the
 * chosen choice, and sums the credits of the chosen choices.
 */
package io.valribex.android.app.ixritra.options

object OptionsMapper {

    fun toViewItem(options: List<Option>, selected: Map<String, String>): List<OptionViewItem> {
        return options.map { option ->
            OptionViewItem(
                    option.code,
                    option.name,
                    option.choices!!.map { choice ->
                        ChoiceViewItem(
                                choice.code,
                                choice.name,
                                choice.credits,
                                selected[option.code] == choice.code)
                    }
            )
        }
    }

    fun getOptionsCost(options: List<Option>, selected: Map<String, String>): Int {
        return options.sumBy {
            // Throws if an option has null choices or no choice matches its selected code, so
            // every option needs a valid selection here.
            it.choices!!.firstOrNull { option -> option.code == selected[it.code] }!!.credits
        }
    }
}
