/*
 * Captures the User type as a Gson TypeToken for deserialization.
 */
package io.valribex.android.app.user

import io.valribex.android.app.user.data.User
import com.google.gson.reflect.TypeToken

class UserTypeReference : TypeToken<User>()
