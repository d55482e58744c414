package io.valribex.android.app.iguane.models

/**
 * What the user chose for one component of a side, stored under the component's key.
 */
abstract class BaseCustomization
