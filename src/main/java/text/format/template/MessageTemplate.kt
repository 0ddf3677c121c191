package text.format.template

import parse.FormatContext
import parse.errors.ParseException

/**
 * Template for a message.
 *
 * The template consists of the text of the message and placeholders for the arguments.
 * Placeholders `#1`, `#2`, ... mark spots where runtime arguments are inserted when
 * formatting the message. A backslash skips the character after it, and `%` skips the
 * rest of the line.
 *
 * @property code The template code for the message.
 * */
class MessageTemplate internal constructor(private val code: String, private val argCount: Int) {

    /**
     * Literal parts of the template, parsed when the message is first formatted.
     * */
    private var literals: ArrayList<String>? = null

    /**
     * List of indexes of arguments, which appear in the message.
     * */
    private var argIndexes: ArrayList<Int>? = null

    /**
     * Total length of the literals, calculated during template parsing.
     * */
    private var offset: Int = 0

    /**
     * Inserts the specified [arguments] into the template to produce a formatted message.
     *
     * @param x Formatting context, used when reporting a parse error.
     *
     * @param arguments Arguments to insert into the placeholders.
     *
     * @return Formatted message.
     * */
    fun format(x: FormatContext?, arguments: List<String>?): String {
        /* Make sure that the template is parsed into the array of literals and indexes
         * of the arguments. */
        var literals = this.literals
        if (literals == null) {
            val limit = code.length
            /* Message indexing starts with 1, but for convenience we decrement message
             * indexes by 1 so they start from 0. */
            literals = ArrayList()
            this.offset = 0
            argIndexes = ArrayList()
            @Suppress("NAME_SHADOWING")
            var offset = 0
            var index = 0
            while (index < limit) {
                // Skipped characters, including a backslash with the character after it and a `%`
                // comment, stay in the literal text and are only kept from being read as
                // placeholders.
                when (val c = code[index]) {
                    '\\' -> index += 2
                    '%' -> {
                        /* Skip the rest of the line, including the line break. */
                        index++
                        while (index < limit && code[index] != '\n') {
                            index++
                        }
                        // Steps past the line break, or past the end when there is none.
                        index++
                    }
                    '#' -> {
                        index++
                        if (index < limit) {
                            val argIndex = code[index++].code
                            if (argIndex >= '1'.code && argIndex <= '9'.code) {
                                /* Compute length of the literal as this is the first time we
                                 * reach it while processing this message template. */
                                val length = index - 2 - offset
                                this.offset += length
                                literals.add(code.substring(offset, offset + length))
                                /* Compute the arguments order number. */
                                var n = argIndex - '0'.code
                                offset = index
                                // Further digits, including 0, extend the number, so "#12" means
                                // argument 12. Only the first digit must be 1-9; "#0" or "#x"
                                // stays in the literal text.
                                while (offset < limit) {
                                    val digit = code[offset]
                                    if (digit < '0' || digit > '9') break
                                    n = n * 10 + digit.code - '0'.code
                                    offset++
                                }
                                // n is at least 1 here, so the stored zero-based index is never
                                // negative.
                                if (n > argCount)
                                    throw ParseException(x, "Argument number greater than the number of arguments")
                                argIndexes!!.add(n - 1)
                                index = offset
                            }
                        }
                    }
                    else -> index++
                }
            }
            /* Add the remaining literals */
            this.offset += code.length - offset
            // There is always one more literal than argument indexes, so the message ends with
            // this trailing literal.
            literals.add(code.substring(offset, code.length))
            this.literals = literals
        }
        /* Rebuild the complete message from its parts. */
        val initSize = arguments!!.sumOf(String::length)
        var message = ""
        for (i in 0 until argIndexes!!.size) {
            message += literals[i]
            // Placeholders may repeat or come in any order, and arguments must hold an entry for
            // every index used.
            message += arguments[argIndexes!![i]]
        }
        return message + literals[literals.size - 1]
    }

    /**
     * Returns the number of arguments for this message.
     * */
    fun getArgCount(): Int = argCount
}
