/*
 * Exception for code reached while no user is connected, naming the tag.
 */
package io.valribex.android.app.utils.exceptions

class UserShouldBeConnectedException(tag: String) :
    IllegalStateException("User should be connected to access : $tag")
