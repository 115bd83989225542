package com.client.hbollyoodstarquiz

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        val open = { intent: Intent -> launch(Class.forName(intent.component!!.className) as Class<Activity>, intent) }
        println("Launched " + open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).javaClass.simpleName)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val activity = open(shadowOf(app).nextStartedActivity)
        val fragment = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content_frame)
        println("Showing " + activity.javaClass.simpleName + " with " + fragment?.javaClass?.simpleName)
        texts(activity.window.decorView).filter { it.isNotEmpty() }.forEach { println("  " + it) }
    }
}
