/*
 * Outcomes of a LaTeX parse that are reported to the parse listener.
 */
package app.questioncard.latex;

public enum ParseResult {
    FAILED,
    EMPTY,
    SUCCESS_NO_PRINTABLE_WORDS,
    SUCCESS_OTHERS;
}
