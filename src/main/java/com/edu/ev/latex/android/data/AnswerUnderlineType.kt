package com.edu.ev.latex.android.data

/** The underline of an answer blank: solid or dashed. */
enum class AnswerUnderlineType {
    LINE,
    DASHED_LINE
}
