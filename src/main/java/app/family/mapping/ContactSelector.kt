package app.family.mapping

/**
 * The add-reader view model's contact mapper. It holds no member: `ContactListLoader` maps the
 * stored contacts to their rows itself.
 */
class ContactSelector
