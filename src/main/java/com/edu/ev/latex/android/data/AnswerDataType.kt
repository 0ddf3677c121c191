package com.edu.ev.latex.android.data

/** What an answer blank shows: its marker, a text, a drawable, or a child view. */
enum class AnswerDataType {
    NONE,
    STRING,
    DRAWABLE,
    VIEW
}
