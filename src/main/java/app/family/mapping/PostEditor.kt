package app.family.mapping

/** The gazette view models create it (lazily) and call none of its members. */
class PostEditor
