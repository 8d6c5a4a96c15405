/*
 * Concatenates a prefix and an integer; negative indexes keep their sign, so ("dot", -1) gives
 * "dot-1".
 */
package strings;

/**
 * Builds the numbered resource names that GameStatus looks up with getIdentifier.
 */
public final class ResourceNames {

    /** The prefix followed by the number, e.g. ("dot", 1) gives "dot1". */
    public static String withIndex(String prefix, int index) {
        return prefix + index;
    }
}
