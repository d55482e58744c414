/*
 * Plain pair of question and answer text, with no JSON name mappings.
 */
package io.valribex.android.app.data.model

data class QuestionAnswer(
    val question: String,
    val answer: String)
