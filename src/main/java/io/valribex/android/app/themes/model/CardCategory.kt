package io.valribex.android.app.themes.model

data class CardCategory(
    val name: String,
    val id: Int,
    val code: String,
    val previewUrl: String,
) {

    // Hashing and printing start with the id, ahead of the name.
    override fun hashCode(): Int {
        // Equality is still the generated one over all four fields, so equal categories hash
        // equally.
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + code.hashCode()
        return 31 * result + previewUrl.hashCode()
    }

    override fun toString(): String =
        "CardCategory(id=$id, name=$name, code=$code, previewUrl=$previewUrl)"
}
