/*
 * Gives Java access to Kotlin's array indexOf, which returns the first index of an equal element,
 * otherwise -1.
 */
package collections;

import kotlin.collections.ArraysKt;

public final class ArrayLookup {
    public static <T> int indexOf(T[] array, T element) {
        return ArraysKt.indexOf(array, element);
    }
}
