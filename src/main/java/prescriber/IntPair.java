/*
 * Mutable holder for two ints, first and second, set in the constructor.
 */
package prescriber;

public final class IntPair {

    int first = 0;
    int second = 0;

    public IntPair(int first, int second) {
        this.second = second;
        this.first = first;
    }
}
