package io.valribex.android.app.user

import io.valribex.android.app.user.data.User
import reflect.TypeReference

/**
 * The subclass keeps User as its generic supertype, so the type survives erasure at runtime.
 */
class UserTypeReference : TypeReference<User>()
