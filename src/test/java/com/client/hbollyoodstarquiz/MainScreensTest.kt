/*
 * Robolectric tests of the main activity's screens. They cover the sound toggle with its tone
 * service, switching between the home, star, scoreboard, how-to-play and settings fragments, and
 * which celebrity id each star picture passes to the quiz. They also cover the intents sent by
 * settings and share, the back button, and the resume count that decides when a rewarded ad is
 * shown. Results are read from the fragment in content(), the started and stopped intents of
 * shadowApp, and SharedPreferenceClass.
 */
package com.client.hbollyoodstarquiz

import android.content.Intent
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreensTest {
    /**
     * Checks three things together: the stored setting, the icon's drawable, and the newest
     * started (sound on) or stopped (sound off) service intent, which must be PlayAudioService
     * with the gametone file.
     */
    private fun assertSound(main: MainActivity, on: Boolean) {
        assertEquals(on, SharedPreferenceClass(app).getSoundValue())
        assertEquals(if (on) R.drawable.sound_on else R.drawable.sound_off, resId(main.findViewById<ImageView>(R.id.sound)))
        val service = last { if (on) shadowApp.nextStartedService else shadowApp.nextStoppedService }!!
        assertEquals(PlayAudioService::class.java.name, service.component!!.className)
        assertEquals(R.raw.gametone, service.getIntExtra("media_file", 0))
    }

    /** The sound icon of the screen showing turns sound off, then on again. */
    private fun assertSoundToggles(main: MainActivity) {
        main.tap(R.id.sound)
        assertSound(main, false)
        main.tap(R.id.sound)
        assertSound(main, true)
    }

    @Test
    fun soundOnHomeTogglesTheSettingTheIconAndTheTone() {
        val main = startApp()
        assertSound(main, true)
        assertSoundToggles(main)
    }

    @Test
    fun soundOnSettingsTogglesTheSettingTheIconAndTheTone() {
        val main = startApp()
        main.tap(R.id.lin_settings)
        assertTrue(main.content() is SettingFragment)
        assertSoundToggles(main)
    }

    @Test
    fun mainActivityFollowsTheSoundSettingAtStartAndOnBack() {
        startApp()
        SharedPreferenceClass(app).setSoundValue(false)
        last { shadowApp.nextStartedService }
        // With sound off, both the launch and back stop the tone instead of starting it; after
        // sound is turned on again, back starts it.
        val main = launch(MainActivity::class.java)
        assertNull(shadowApp.nextStartedService)
        assertEquals(PlayAudioService::class.java.name, shadowApp.nextStoppedService.component!!.className)
        main.onBackPressed()
        assertNull(shadowApp.nextStartedService)
        assertEquals(PlayAudioService::class.java.name, shadowApp.nextStoppedService.component!!.className)
        SharedPreferenceClass(app).setSoundValue(true)
        main.onBackPressed()
        assertEquals(PlayAudioService::class.java.name, shadowApp.nextStartedService.component!!.className)
    }

    @Test
    fun categoryOpensItsStarScreenAndTheBackImageReturnsHome() {
        val home = startApp()
        db().updateTicketCount("hollywood", 7)
        home.tap(R.id.lin_hollywood)
        val main = follow(MainActivity::class.java)
        assertTrue(main.content() is StarFragment)
        assertEquals("HOLLYWOOD", main.text(R.id.type_of_movie))
        assertEquals("0", main.text(R.id.txt_total_box_office_points))
        // The category's 10 tickets plus the 7 added above make 17.
        assertEquals("17", main.text(R.id.txt_total_tickets))
        main.tap(R.id.img_back_star)
        assertTrue(main.content() is HomeFragment)
    }

    @Test
    fun theStarScreenRecreatedKeepsOneBackStepToHome() {
        startApp().tap(R.id.lin_bollywood)
        // Recreating the activity checks that the star screen comes back with exactly one
        // back-stack entry leading home.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowApp.nextStartedActivity).setup().recreate().get()
        assertTrue(main.content() is StarFragment)
        assertEquals(1, main.supportFragmentManager.backStackEntryCount)
        main.onBackPressed()
        idle()
        assertTrue(main.content() is HomeFragment)
    }

    @Test
    fun tappingAStarOpensItsQuizByStarFragmentsMapping() {
        startApp().tap(R.id.lin_bollywood)
        val bolly = follow(MainActivity::class.java)
        assertEquals("BOLLYWOOD", bolly.text(R.id.type_of_movie))
        // Picture position 5 must open star "11" and position 2 star "3" in bollywood; position 5
        // in hollywood opens "13".
        tapPicture(bolly, 5, R.drawable.kareena_new)
        var quiz = shadowApp.nextStartedActivity
        assertEquals(QuestionActivity::class.java.name, quiz.component!!.className)
        assertEquals("11", quiz.getStringExtra("celebrity_id"))
        assertEquals("bollywood", quiz.getStringExtra("type"))
        tapPicture(bolly, 2, R.drawable.aishwarya_new)
        assertEquals("3", shadowApp.nextStartedActivity.getStringExtra("celebrity_id"))

        bolly.tap(R.id.img_back_star)
        bolly.findViewById<android.view.View>(R.id.lin_hollywood).tap()
        val holly = follow(MainActivity::class.java)
        tapPicture(holly, 5, R.drawable.leo)
        quiz = shadowApp.nextStartedActivity
        assertEquals("13", quiz.getStringExtra("celebrity_id"))
        assertEquals("hollywood", quiz.getStringExtra("type"))
    }

    @Test
    fun scoreboardShowsEachCategorysTotalAndHomeReturns() {
        val main = startApp()
        // The first movie of two bollywood stars is recorded at 10 points each, so the scoreboard
        // shows 20 for bollywood and 0 for hollywood.
        for (id in listOf("1", "2")) db().updateMovie(db().getMovieName(id, "bollywood", "0")[0].id!!, "5", "10", "1", false)
        main.tap(R.id.lin_score_board)
        assertEquals("20 Box Office Points", main.text(R.id.txt_bollyood_score))
        assertEquals("0 Box Office Points", main.text(R.id.txt_hollywood_score))
        main.tap(R.id.home_btn)
        assertTrue(main.content() is HomeFragment)
    }

    @Test
    fun howToPlayShowsTheRules() {
        val main = startApp()
        main.tap(R.id.lin_how_to_play)
        assertTrue(main.content() is HowtoPlayFrgament)
        assertTrue(texts(main.content()!!.view!!).any { it.contains("Hint 1 costs 2 tickets") })
        main.onBackPressed()
        idle()
        assertTrue(main.content() is HomeFragment)
    }

    @Test
    fun settingsOpenThePageRateFeedbackAndMoreApps() {
        val main = startApp()
        main.tap(R.id.lin_settings)
        main.tap(R.id.btn_first)
        var intent = shadowApp.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://m.facebook.com/"))
        main.tap(R.id.btn_second)
        intent = shadowApp.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(main.getString(R.string.app_string), intent.dataString)
        main.tap(R.id.btn_third)
        // The email button sends a chooser whose wrapped intent is an ACTION_SENDTO to a mailto
        // address.
        intent = shadowApp.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:", intent.dataString)
        main.tap(R.id.btn_fourth)
        follow(MoreApps::class.java)

        // With checkActivities on, a start that no activity can handle fails, so the email button
        // falls back to its toast.
        shadowApp.checkActivities(true)
        main.tap(R.id.btn_third)
        assertEquals("There is no email client installed.", toast())
    }

    @Test
    fun shareSendsTheAppsAddress() {
        val main = startApp()
        main.tap(R.id.lin_share)
        val intent = shadowApp.nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(main.getString(R.string.app_string)))
    }

    @Test
    fun backPopsAMenuScreenThenAsksToExit() {
        val main = startApp()
        main.tap(R.id.lin_score_board)
        main.tap(R.id.lin_settings)
        main.onBackPressed()
        idle()
        assertTrue(main.content() is HomeFragment)
        backAsksThenNoStaysAndYesCloses(main)
    }

    @Test
    fun moreThanThreeResumesShowARewardedAdAtTheNextStart() {
        startApp()
        val prefs = SharedPreferenceClass(app)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // After the two activities set up so far, the count is 2; two more pause-resume rounds
        // make it 4.
        assertEquals(2, prefs.getadtime())
        controller.pause().resume().pause().resume()
        assertEquals(4, prefs.getadtime())
        // Creating the next activity with the count above three resets it to 0, and after idling a
        // different ad object is in place; the new activity's resume then counts 1.
        val next = Robolectric.buildActivity(MainActivity::class.java).create()
        val ad = next.get().rewardedAd
        assertEquals(0, prefs.getadtime())
        idle()
        assertNotSame(ad, next.get().rewardedAd)
        next.start().resume()
        assertEquals(1, prefs.getadtime())
    }
}
