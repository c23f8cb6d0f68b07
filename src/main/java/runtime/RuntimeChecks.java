/*
 * Static wrappers that let Java code call Kotlin's runtime helpers. The two check methods and
 * checkNotNull throw on a null value, and areEqual compares two values with null handled on either
 * side. throwUninitialized throws for the named lateinit property, and throwOnFailure rethrows the
 * exception of a failed Result.
 */
package runtime;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin runtime checks under the names the Java files call them by.
 */
public final class RuntimeChecks {
    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
