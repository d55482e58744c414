package app.family.mapping

/** Maps posts for the gazette screens; they only create it so far. */
class PostEditor
