/*
 * Robolectric test of the more-apps screen: the pager holds 11 pages, and tapping the last page
 * opens its store page through ACTION_VIEW. Back creates an interstitial ad and finishes the
 * activity.
 */
package com.client.hbollyoodstarquiz

import android.content.Intent
import android.support.v4.view.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoreAppsTest {
    @Test
    fun pagesThroughTheAppsOpensTheTappedOneAndAsksForAnAdOnBack() {
        startApp().tap(R.id.lin_more_apps)
        val more = follow(MoreApps::class.java)
        val pager = more.findViewById<ViewPager>(R.id.moreAppsPager)
        assertEquals(11, pager.adapter!!.count)
        pager.setCurrentItem(10, false)
        idle()
        // The pager keeps only the current page and its neighbours as children, so the page is
        // found by its text rather than by position.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { texts(it) == listOf("Pedometer") }
        page.tap()
        val intent = shadowApp.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.client.pedometer", intent.dataString)

        more.onBackPressed()
        idle()
        assertNotNull(more.mInterstitialAd)
        assertTrue(more.isFinishing)
    }
}
