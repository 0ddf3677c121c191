/*
 * Builds exceptions whose message can carry a readable location in parsed text. The context
 * constructor goes through formatMessage, which takes the error position from the FormatContext
 * and cuts the source up to 32 characters past it. It appends the line and column, the previous
 * line, a window of up to about 30 characters each side of the error with ellipses where trimmed,
 * and a caret line under the column. formatMessage also resets context.errorEnd to -1, so a
 * pending end position is used by one message only. highlight writes the text wrapped in a
 * \textcolor{red} command into the context and flushes it.
 */
package parse.errors

import parse.FormatContext

class ParseException : Exception {

    constructor(message: String) : super(message) {
    }

    constructor(context: FormatContext?, message: String) : this(formatMessage(message, context))

    companion object {
        fun formatMessage(message: String, context: FormatContext?): String {
            var pStr:String = ""
            var lStr:String = ""

            // A null context yields the message alone, without a position or excerpt.
            if (context == null) return message
            // pick a section before, at and after errorStart...
            val text: String? = context.text
            val errorEnd: Int = context.errorEnd
            // A set errorEnd takes precedence over errorStart as the reported position.
            val errorStart: Int = if (errorEnd == -1) context.errorStart else errorEnd

            val lineNumber: Int = context.lineNumber
            val columnOffset: Int = errorStart - context.lineStart
            val column: Int = columnOffset

            context.errorEnd = -1
            val preContext: Int = 30
            val postContext: Int = 30
            val pe: Int = Math.min(errorStart + postContext + 2, text!!.length)
            val ending: String = text.substring(0, pe)
            val ps: Array<String> = Regex("\n").split(ending).dropLastWhile { it.isEmpty() }.toTypedArray()
            // lineNumber is 1-based, and the lines come only from text up to pe.
            val errorLine: String = ps[lineNumber - 1]

            val preLine: String = if (lineNumber < 2) ""
                else ps[lineNumber - 2] + "\n"

            var highLight:String = "~~~^"

            val i:Int = columnOffset -1



            var pos:Int = i - preContext

            if (pos <= 0) {
                pStr = ""
                if (columnOffset < 4){
                    when (columnOffset){
                        1 -> highLight = "^"
                        2 -> highLight = "~^"
                        3 -> highLight = "~~^"
                    }
                }
                pos = 0
            } else {
                pStr = "..."
            }


            var j = i + postContext + 1
            if (j >= errorLine.length) {j = errorLine.length}
            else {
            lStr = "..."}

            val excerpt: String = errorLine.substring(pos, j)

            // For column 2 near the line start: i = 1, pos clamps to 0, highLight becomes "~^",
            // and spaces = 0 + 2 - 0 - 2 = 0, so the caret sits under character index 1.
            val spaces: CharArray = CharArray(pStr.length + column - pos - highLight.length) {' '}


            return (message + "\nat line " + lineNumber + " and column " + column + ":"
                    + "\n" + preLine
                    + pStr + excerpt + lStr
                    + "\n" + String(spaces) + highLight)
        }
        fun highlight(context: FormatContext?, text: String): String {
            if (context != null) {
                context.append("\\textcolor{red}{" + text + "}", true)
            }
            if (context != null) {
                context.flush()
            }
            return text
        }
    }
}
