/*
 * Maps book-type numbers to enum constants in both directions: each constant stores its number in
 * value, Gson writes it as that number in string form through SerializedName, findByValue turns a
 * number back into a constant, and getValue reads the number but refuses UNRECOGNIZED.
 */
package com.welsato.h.model_comm.proto;

@com.bytedance.rpc.annotation.RpcKeep
public enum Model_Common$BookType {
    @com.google.gson.annotations.SerializedName("0")
    BookType_UNSPECIFIED(0),

    @com.google.gson.annotations.SerializedName("1")
    BookType_QuestionSet(1),

    @com.google.gson.annotations.SerializedName("2")
    BookType_ExaminationPaper(2),

    @com.google.gson.annotations.SerializedName("3")
    BookType_Textbook(3),

    @com.google.gson.annotations.SerializedName("7")
    BookType_ExamBook(7),

    UNRECOGNIZED(-1),
    ;

    public final int value;

    private Model_Common$BookType(int value) {
        this.value = value;
    }

    public static final int BookType_UNSPECIFIED_VALUE = 0;
    public static final int BookType_QuestionSet_VALUE = 1;
    public static final int BookType_ExaminationPaper_VALUE = 2;
    public static final int BookType_Textbook_VALUE = 3;
    public static final int BookType_ExamBook_VALUE = 7;

    /**
     * Only 0, 1, 2, 3 and 7 match; any other number, such as 4 or -1, yields null rather than
     * UNRECOGNIZED, so callers must check for null.
     */
    public static Model_Common$BookType findByValue(int value) {
        switch (value) {
            case 0:
                return BookType_UNSPECIFIED;
            case 1:
                return BookType_QuestionSet;
            case 2:
                return BookType_ExaminationPaper;
            case 3:
                return BookType_Textbook;
            case 7:
                return BookType_ExamBook;
            default:
                return null;
        }
    }

    /**
     * UNRECOGNIZED holds -1, but this throws IllegalArgumentException for it; reading the public
     * value field directly returns -1 without the check.
     */
    public final int getValue() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
