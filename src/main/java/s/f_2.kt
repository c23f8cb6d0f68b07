/*
 * A fixed-capacity pool kept as a stack: e puts an instance into the next free slot and returns
 * false when full, while h removes the most recently added instance or returns null when empty. d
 * counts the filled slots in c. When b is nonzero, e also scans those slots and throws if the same
 * instance is already pooled.
 */
package s

open class f_2(maxPoolSize: Int, val b: Int) : i0.c_2 {
    var d: Int = 0
    val c: Array<Any?>

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        this.c = arrayOfNulls<Any?>(maxPoolSize)
    }

    override fun e(instance: Any?): Boolean {
        var added = false
        // Only the checked variant rejects an instance that is already pooled
        if (this.b != 0) {
            var inPool = false
            var i = 0
            while (true) {
                if (i >= this.d) {
                    break
                }
                if (this.c[i] === instance) {
                    inPool = true
                    break
                }
                i++
            }
            if (inPool) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        val size = this.d
        if (size < this.c.size) {
            this.c[size] = instance
            this.d = size + 1
            added = true
        }
        return added
    }

    override fun h(): Any? {
        if (this.d > 0) {
            val index = this.d - 1
            val item = this.c[index]
            // Clearing the slot drops the pool's reference to the returned object.
            this.c[index] = null
            this.d--
            return item
        }
        return null
    }
}
