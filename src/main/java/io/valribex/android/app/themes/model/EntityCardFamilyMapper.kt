/*
 * Declares a class with no constructor parameters, members or body.
 */
package io.valribex.android.app.themes.model

class EntityCardFamilyMapper
