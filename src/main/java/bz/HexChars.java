/*
 * Upper-case hex digit table: index n gives the character for value n, from 0 to 15.
 */
package bz;

public abstract class HexChars {
    public static final char[] DIGITS = "0123456789ABCDEF".toCharArray();
}
