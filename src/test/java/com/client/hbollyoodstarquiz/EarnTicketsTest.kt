/*
 * Robolectric tests of the earn-tickets dialog opened from the home screen and from the quiz. A
 * watched video or a successful Facebook share adds 20 tickets to both categories, and a cancelled
 * share or a missing connection only shows a toast. The counts start at 10, so one grant gives 30
 * and a second one gives 50.
 */
package com.client.hbollyoodstarquiz

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The earn-tickets dialog, from home and from the quiz. */
@RunWith(RobolectricTestRunner::class)
class EarnTicketsTest {
    /**
     * Taps the earn-tickets entry and returns whatever dialog() gives after the tap.
     */
    private fun openDialog(activity: Activity) = activity.tap(R.id.lin_earn_tickets).let { dialog() }

    private fun assertGranted(tickets: Int) {
        assertEquals(tickets, db().getTicketCount("bollywood"))
        assertEquals(tickets, db().getTicketCount("hollywood"))
        assertEquals("You won 20 Tickets", dialog().text(R.id.txt_text))
    }

    /** A share ends with the chooser's result: RESULT_OK is a share, anything else a cancel. */
    private fun share(activity: Activity, resultCode: Int) {
        val earn = dialog()
        earn.tap(R.id.lin_share_facebook)
        // The activity the share button started; handing a result code back to the activity for it
        // lets the result reach the share callback through onActivityResult.
        val chooser = shadowApp.nextStartedActivity
        shadowOf(activity).receiveResult(chooser, resultCode, null)
        idle()
    }

    /** A share that succeeds gives 20 tickets each; a cancelled one only toasts. */
    private fun assertShareGrantsAndCancelToasts(activity: Activity, tickets: Int) {
        openDialog(activity)
        share(activity, Activity.RESULT_OK)
        assertGranted(tickets)
        openDialog(activity)
        share(activity, Activity.RESULT_CANCELED)
        assertEquals("Canceled", toast())
        assertEquals(tickets, db().getTicketCount("bollywood"))
    }

    @Test
    fun homeDialogShowsEachCategoryAndAVideoGivesTwentyTicketsEach() {
        val main = startApp()
        // Records one hollywood movie as played with 10 points, so only the hollywood line of the
        // dialog shows points while bollywood stays at 0.
        db().updateMovie(db().getMovieName("6", "hollywood", "0")[0].id!!, "5", "10", "1", false)
        val earn = openDialog(main)
        assertEquals(" Box Office Points : 0", earn.text(R.id.txt_bolly_box_office_points))
        assertEquals(" Box Office Points : 10", earn.text(R.id.txt_holly_box_office_points))
        assertEquals("Tickets : 10", earn.text(R.id.txt_holly_tickets))
        earn.tap(R.id.lin_watch_video)
        // 10 starting tickets plus 20 from the video make 30 in each category.
        assertGranted(30)
        assertEquals("TICKETS : 30", earn.text(R.id.txt_bolly_tickets))
        earn.tap(R.id.txt_done)
        assertFalse(earn.isShowing)
    }

    @Test
    fun homeVideoWithoutAConnectionOnlyToasts() {
        val main = startApp()
        (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).allNetworkInfo
            .forEach { shadowOf(it).setConnectionStatus(NetworkInfo.State.DISCONNECTED) }
        openDialog(main).tap(R.id.lin_watch_video)
        assertEquals("Check Your internet connection", toast())
        assertEquals(10, db().getTicketCount("bollywood"))
    }

    @Test
    fun homeFacebookShareGivesTwentyTicketsEachAndACancelToasts() {
        assertShareGrantsAndCancelToasts(startApp(), 30)
    }

    @Test
    fun quizVideoAndShareGiveTwentyTicketsEach() {
        val quiz = startQuiz()
        val earn = openDialog(quiz)
        earn.tap(R.id.lin_watch_video)
        assertGranted(30)
        assertEquals("Tickets : 30", earn.text(R.id.txt_holly_tickets))
        assertEquals("TICKETS : 30", quiz.text(R.id.txt_tickets))
        // The video already brought both counts to 30, so the share checks against 50 and the quiz
        // header must show the new total.
        assertShareGrantsAndCancelToasts(quiz, 50)
        assertTrue(quiz.text(R.id.txt_tickets).endsWith("50"))
    }
}
