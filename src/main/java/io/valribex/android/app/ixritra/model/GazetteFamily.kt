/*
 * Family read from JSON and linked to a product id, with a name, a position, two timestamps and
 * its categories, and with value equality written out by hand.
 */
package io.valribex.android.app.ixritra.model

import json.JsonKey

/**
 * The family of a newspaper, tied to a product.
 */
class GazetteFamily {
  @JsonKey("id")
  var id = 0

  @JsonKey("product_id")
  var productId = 0

  /**
   * This is lateinit, as categories is: toString, hashCode and equals throw
   * UninitializedPropertyAccessException until both are set.
   */
  @JsonKey("name")
  lateinit var name: String

  @JsonKey("position")
  var position = 0

  @JsonKey("updated_at")
  var updatedAt: Long = 0

  @JsonKey("published_at")
  var publishedAt: Long = 0

  @JsonKey("categories")
  lateinit var categories: List<GazetteCategory>

  override fun toString(): String {
    return "GazetteFamily(id=$id, productId=$productId, name=$name, position=$position, updatedAt=$updatedAt, publishedAt=$publishedAt, categories=$categories)"
  }

  override fun hashCode(): Int {
    var result = id
    result = 31 * result + productId
    result = 31 * result + name.hashCode()
    result = 31 * result + position
    result = 31 * result + updatedAt.hashCode()
    result = 31 * result + publishedAt.hashCode()
    result = 31 * result + categories.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GazetteFamily) return false

    if (id != other.id) return false
    if (productId != other.productId) return false
    if (name != other.name) return false
    if (position != other.position) return false
    if (updatedAt != other.updatedAt) return false
    if (publishedAt != other.publishedAt) return false
    // List equality calls GazetteCategory.equals on each element in order, so families differ if
    // any category field differs or the categories come in another order.
    if (categories != other.categories) return false

    return true
  }
}
