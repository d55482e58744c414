/*
 * Category read from JSON, with a name, a position, two timestamps and its themes, and with value
 * equality written out by hand.
 */
package io.valribex.android.app.ixritra.model

import io.valribex.android.app.onepunch.models.GazetteTheme

import json.JsonKey

/**
 * The category of a newspaper.
 */
class GazetteCategory {
  @JsonKey("id")
  var id = 0

  /**
   * This is lateinit, as themes is: reading either one before it is set throws
   * UninitializedPropertyAccessException, and so do toString, hashCode and equals.
   */
  @JsonKey("name")
  lateinit var name: String

  @JsonKey("position")
  var position = 0

  @JsonKey("updated_at")
  var updatedAt: Long = 0

  @JsonKey("published_at")
  var publishedAt: Long = 0

  @JsonKey("themes")
  lateinit var themes: List<GazetteTheme>

  override fun toString(): String {
    return "GazetteCategory(id=$id, name=$name, position=$position, updatedAt=$updatedAt, publishedAt=$publishedAt, themes=$themes)"
  }

  /**
   * Folds the same six fields that equals compares, using a multiplier of 31, so equal categories
   * always get equal hashes.
   */
  override fun hashCode(): Int {
    var result = id
    result = 31 * result + name.hashCode()
    result = 31 * result + position
    result = 31 * result + updatedAt.hashCode()
    result = 31 * result + publishedAt.hashCode()
    result = 31 * result + themes.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GazetteCategory) return false

    if (id != other.id) return false
    if (name != other.name) return false
    if (position != other.position) return false
    if (updatedAt != other.updatedAt) return false
    if (publishedAt != other.publishedAt) return false
    if (themes != other.themes) return false

    return true
  }
}
