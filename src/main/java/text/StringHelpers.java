/*
 * Gives Java access to Kotlin's trim, which drops leading and trailing whitespace.
 */
package text;

import kotlin.text.StringsKt;

public final class StringHelpers {
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
