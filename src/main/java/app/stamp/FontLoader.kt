package app.stamp

import android.content.res.Resources
import android.graphics.Typeface

object FontLoader {

    /**
     * Load un Typeface depuis un dossier d'assets donné (layouts ou stickers),
     * avec fallback en cas d'erreur.
     *
     * @param resources Resources utilisées pour accéder aux assets
     * @param fontName  Nom de la police, sans extension
     * @return Typeface chargé ou fallback
     */
    @JvmStatic
    fun loadLayoutFont(resources: Resources, fontName: String): Typeface {
        // Tries fonts/layouts, then fonts/stickers, then the bundled peacock_georges font. A
        // failure to load that last font is not caught and propagates.
        return try {
            Typeface.createFromAsset(resources.assets, "fonts/layouts/$fontName.ttf")
        } catch (ignored: RuntimeException) {
            try {
                Typeface.createFromAsset(resources.assets, "fonts/stickers/$fontName.ttf")
            } catch (ignoredAgain: RuntimeException) {
                Typeface.createFromAsset(resources.assets, "fonts/layouts/peacock_georges.ttf")
            }
        }
    }
}
