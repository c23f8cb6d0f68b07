/*
 * Gives Java callers the coroutine scope of a LifecycleOwner; jobs in that scope are cancelled
 * when the owner is destroyed.
 */
package async;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

public final class Scopes {
    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
