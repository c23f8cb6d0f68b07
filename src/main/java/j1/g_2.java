/*
 * Static short-named wrappers over Kotlin's runtime checks. p and o throw on a null parameter or
 * expression value, naming it, and i0 rethrows a failed Result's exception.
 */
package j1;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin runtime checks under their short names.
 */
public final class g_2 {
    public static void p(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void o(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void i0(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
