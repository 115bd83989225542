package com.client.hbollyoodstarquiz

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// Helpers shared by the tests: the app as it starts, and what its screens show.

val app get() = RuntimeEnvironment.getApplication()
val shadowApp get() = shadowOf(app)

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(cls, intent).setup().get()

/** The activity last started, which must be of this class, built from its intent. */
fun <T : Activity> follow(cls: Class<T>): T {
    val intent = shadowApp.nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    return launch(cls, intent)
}

/** The launcher as the app starts: the splash, its 2-second delay, then MainActivity. */
fun startApp(): MainActivity {
    launch(SplashScreen::class.java)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    return follow(MainActivity::class.java)
}

/** The quiz of one star, opened after a first start has seeded the database. */
fun startQuiz(id: String = "1", type: String = "bollywood"): QuestionActivity {
    startApp()
    return launch(QuestionActivity::class.java,
        Intent(app, QuestionActivity::class.java).putExtra("celebrity_id", id).putExtra("type", type))
}

fun db() = DatabaseHelper(app, null)

fun View.tap() {
    performClick()
    idle()
}

fun Activity.tap(id: Int) = findViewById<View>(id).tap()
fun Dialog.tap(id: Int) = findViewById<View>(id).tap()
fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

fun AppCompatActivity.content(): Fragment? = supportFragmentManager.findFragmentById(R.id.content_frame)

fun resId(view: ImageView) = view.drawable?.let { shadowOf(it).createdFromResId } ?: 0

/** The texts shown in this view and below it. */
fun texts(view: View): List<String> = when {
    !view.isShown -> listOf()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> listOf()
}

fun dialog(): Dialog = ShadowDialog.getLatestDialog()
/** Taps a button of the yes/no dialog last shown. */
fun alertButton(which: Int) = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(which).tap()

fun toast(): String? = ShadowToast.getTextOfLatestToast()

/** Back asks first: No keeps the activity open, and Yes on a second Back closes it. */
fun backAsksThenNoStaysAndYesCloses(activity: Activity) {
    activity.onBackPressed()
    assertTrue(dialog().isShowing)
    alertButton(DialogInterface.BUTTON_NEGATIVE)
    assertFalse(dialog().isShowing)
    assertFalse(activity.isFinishing)
    activity.onBackPressed()
    alertButton(DialogInterface.BUTTON_POSITIVE)
    assertTrue(activity.isFinishing)
}

/** The last of what next() hands out until it runs dry. */
fun <T> last(next: () -> T?): T? {
    var last: T? = null
    while (true) last = next() ?: return last
}

/** Taps the carousel page that shows this picture. */
fun tapPicture(activity: Activity, position: Int, picture: Int) {
    val pager = activity.findViewById<ViewGroup>(R.id.carouselView).getChildAt(0) as ViewPager
    pager.setCurrentItem(position, false)
    idle()
    (0 until pager.childCount).map { pager.getChildAt(it) as ImageView }.first { resId(it) == picture }.tap()
}
