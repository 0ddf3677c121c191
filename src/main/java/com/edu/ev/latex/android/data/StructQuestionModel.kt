package com.edu.ev.latex.android.data

import java.io.Serializable

/** The structured question of a QuestionModel; no field of it is read. */
class StructQuestionModel : Serializable
