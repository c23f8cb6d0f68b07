/*
 * Robolectric checks of two library pieces: an object pool driven through e and h, and
 * MainHandler's dispatcher running work on the main looper.
 */
package com.dratetec.clickni

import android.os.Looper
import app.handler.MainHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import s.f_2
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    @Test
    fun thePoolKeepsItsRules() {
        // The test expects 0 as the first argument to be rejected.
        assertThrows(IllegalArgumentException::class.java) { f_2(0, 0) }
        val pool = f_2(2, 0)
        assertNull(pool.h())
        val (a, b, c) = listOf(Any(), Any(), Any())
        assertTrue(pool.e(a))
        assertTrue(pool.e(b))
        assertFalse("full", pool.e(c))
        // Instances come back last in, first out: b before a, then null once the pool is empty.
        assertSame(b, pool.h())
        assertSame(a, pool.h())
        assertNull(pool.h())
        // With 0 as the second argument the same instance is accepted twice; with 1, as below, a
        // repeat throws.
        assertTrue("the plain pool takes an instance twice", pool.e(a) && pool.e(a))

        val checked = f_2(3, 1)
        checked.e(a)
        assertThrows(IllegalStateException::class.java) { checked.e(a) }
        assertTrue(checked.e(b))
    }

    @Test
    fun mainHandlerDispatchesOnTheMainLooper() {
        var ranOn: Looper? = null
        MainHandler.dispatcher!!.dispatch(EmptyCoroutineContext, Runnable { ranOn = Looper.myLooper() })
        // dispatch only posts the runnable; idling the main looper runs it before the looper is
        // compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Looper.getMainLooper(), ranOn)
    }
}
