package i0

/**
 * An object pool: e releases an instance into the pool, h acquires one.
 */
interface c_2 {
    fun e(instance: Any?): Boolean

    fun h(): Any?
}
