/*
 * Defines the fixed set of analytics events, each pairing a constant name with a parameter map
 * built from its constructor arguments. Because the constructors are private, only classes nested
 * here can define new events.
 */
package io.valribex.android.app.analytics

import java.math.BigDecimal

abstract class Event private constructor(
    val name: String,
    val params: HashMap<String, Any> = EMPTY) {

  class SelectCategory(categoryName: String) : Event(CATEGORY_SELECT_EVENT, hashMapOf("category_name" to categoryName))

  /**
   * Draft kinds differ only in event name. For example, Card("a4") gives the name "card.draft" and
   * the params {format=a4}.
   */
  abstract class Draft private constructor(
      val format: String,
      event: String
  ) : Event(event, hashMapOf("format" to format)) {
    class Card(format: String) : Draft(format, CARD_DRAFT_CREATION)
    class Ixritra(format: String) : Draft(format, IXRITRA_DRAFT_CREATION)
    class Gazette(format: String) : Draft(format, GAZETTE_DRAFT_CREATION)
  }
  /**
   * type defaults to "credits" and appears only in params. currency and amount are also kept as
   * fields, which trackers read directly.
   */
  class Pay(val currency: String, val amount: BigDecimal, type: String = "credits") : Event(PAY_EVENT, hashMapOf("currency" to currency, "amount" to amount, "type" to type))
  class SignUp(val registrationMethod: String) : Event(SIGN_UP_EVENT, hashMapOf("registration_method" to registrationMethod))

  companion object {
    private const val CATEGORY_SELECT_EVENT = "category.select"

    private const val CARD_DRAFT_CREATION = "card.draft"
    private const val IXRITRA_DRAFT_CREATION = "ixritra.draft"
    private const val GAZETTE_DRAFT_CREATION = "gazette.draft"

    private const val PAY_EVENT = "pay"
    private const val SIGN_UP_EVENT = "sign_up"
  }
}
