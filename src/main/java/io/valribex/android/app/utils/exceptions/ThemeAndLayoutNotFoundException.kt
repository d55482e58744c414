package io.valribex.android.app.utils.exceptions

/**
 * This exception can be thrown when a theme with a specific id cannot be found
 */
class ThemeAndLayoutNotFoundException(themeId: Int) :
    IllegalStateException("theme with id : $themeId is not found")
