package io.valribex.android.app.utils.exceptions

import java.io.IOException

/**
 * This exception can be thrown when a visitor try to make a forbidden Api call.
 */
class UnauthorizedForVisitorException(visitorToken: List<String>, urlPath: String) :
    IOException("This api call <$urlPath> is not authorized for visitor <$visitorToken>")
