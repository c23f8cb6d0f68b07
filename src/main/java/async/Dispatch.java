/*
 * Holds the coroutine IO dispatcher in a static field for Java callers.
 */
package async;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class Dispatch {
    public static final CoroutineDispatcher background = Dispatchers.getIO();
}
