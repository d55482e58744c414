/*
 * Builds a modifier during composition. It asks parent, or DefaultEffectFactory.instance when
 * parent is null, to create an EffectInstance from config and the composer. It then remembers an
 * EffectModifier for that instance. Recompositions that yield the same instance get back the same
 * remembered modifier, and a new instance or an empty slot causes a rebuild.
 */
package app.compose.draw

import composition.ComposedGroups
import interaction.InteractionSource
import interaction.MutableInteractionSource
import modifier.Modifier
import runtime.Composer

class ComposedModifier(
    val parent: EffectFactory?,
    config: MutableInteractionSource
) : (Modifier, Composer, Int) -> Modifier {
    val config: InteractionSource = config

    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ): Modifier {
        ComposedGroups.start(
            changed,
            modifier,
            "\$this\$composed",
            composer,
            -353972293
        )
        val instance: EffectInstance = (parent ?: DefaultEffectFactory.instance).create(config, composer)
        // Reuses the remembered modifier unless the effect instance changed
        composer.startGroup(1157296644)
        val invalid = composer.changed(instance)
        var cached = composer.rememberedValue()
        if (invalid || cached === Composer.Companion.empty) {
            cached = EffectModifier(instance)
            composer.updateRememberedValue(cached)
        }
        composer.endGroup()
        val composed = cached as EffectModifier
        // This second endGroup balances the group opened by ComposedGroups.start, so it must stay
        // after the one that closes the remember group.
        composer.endGroup()
        return composed
    }
}
