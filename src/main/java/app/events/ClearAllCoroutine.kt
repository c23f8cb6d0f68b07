package app.events

import com.dratetec.clickni.MainActivity

suspend fun clearAllCoroutine(activity: MainActivity, pages: List<EventEntity>) {
    val dispatcher = k5.e0_2.b
    // The pages are deleted in this block before search is toggled.
    com.bumptech.glide.c_2.Z(dispatcher) {
        clearPagesCoroutine(
            activity, pages
        )
    }
    activity.toggleSearch()
}
