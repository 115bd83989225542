package com.client.hbollyoodstarquiz

import android.app.Activity
import android.os.Looper
import android.support.v4.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start: Robolectric is the Android host. Launches the launcher activity that the manifest
 * names, lets the splash delay pass and prints the activity then showing and the texts on it.
 * Run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        println("Launched " + activity.javaClass.simpleName)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        intent = shadowOf(app).nextStartedActivity
        activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        val fragment = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content_frame)
        println("Showing " + activity.javaClass.simpleName + " with " + fragment?.javaClass?.simpleName)
        texts(activity.window.decorView).filter { it.isNotEmpty() }.forEach { println("  " + it) }
    }
}
