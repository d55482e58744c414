package io.valribex.android.app.themes.domain

/**
 * A CardFamily row with the CardCategory rows whose familyId is its id, as
 * IxritraDao.observeFamilies returns them.
 */
class CardFamilyWithCategories(val family: CardFamilyEntity, val categories: List<CardCategoryEntity>)
