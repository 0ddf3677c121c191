/*
 * Holds two static ints shared by every user of the class.
 */
package ui.touch;

public final class IntPair {
    public static int first;
    public static int second;
}
