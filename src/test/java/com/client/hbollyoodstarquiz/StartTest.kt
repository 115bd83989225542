/*
 * Robolectric tests of what starting the app leaves in its database. Each test runs startApp (the
 * splash, its 2-second delay, then MainActivity) before it checks anything. Each check reads
 * through a new DatabaseHelper from db(). The tests cover the first start's seeded rows, a second
 * start that must keep played progress, and the upgrade hook.
 */
package com.client.hbollyoodstarquiz

import android.database.DatabaseUtils
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstStartSeedsTheTablesAndOpensHome() {
        val main = startApp()
        assertTrue(main.content() is HomeFragment)
        assertNotNull(main.findViewById<AdView>(R.id.adView))
        // Once the first start has run, the stored first-install flag reads false.
        assertFalse(SharedPreferenceClass(app).readFirstInstallStatus())
        val db = db()
        assertEquals(45L, DatabaseUtils.queryNumEntries(db.readableDatabase, DatabaseHelper.TABLE_NAME))
        assertEquals(15L, DatabaseUtils.queryNumEntries(db.readableDatabase, DatabaseHelper.ACTOR_TABLE_NAME))
        assertEquals(10, db.getTicketCount("bollywood"))
        assertEquals(10, db.getTicketCount("hollywood"))
        assertEquals("Sholay", db.getMovieName("1", "bollywood", "0")[0].movie_name)
    }

    @Test
    fun secondStartKeepsWhatWasPlayed() {
        startApp()
        val movie = db().getMovieName("6", "hollywood", "0")[0]
        // Changes one seeded hollywood movie and the ticket count so that the second start can be
        // checked for keeping these values instead of reseeding them.
        db().updateMovie(movie.id!!, "5", "10", "1", false)
        db().updateTicketCount("hollywood", 5)
        startApp()
        assertEquals(10, db().getTotalScore("hollywood"))
        assertEquals(15, db().getTicketCount("hollywood"))
        assertEquals("1", db().getMovieName("6", "hollywood", "0")[0].is_played)
    }

    @Test
    fun anUpgradeRecreatesTheThreeTables() {
        startApp()
        val helper = db()
        // Calls the upgrade hook directly, from version 1 to 2. The three tables must still exist
        // but hold no rows, so the upgrade does not seed them again.
        helper.onUpgrade(helper.writableDatabase, 1, 2)
        for (table in listOf(DatabaseHelper.TABLE_NAME, DatabaseHelper.ACTOR_TABLE_NAME, DatabaseHelper.TICKET_TABLE_NAME))
            assertEquals(0L, DatabaseUtils.queryNumEntries(helper.readableDatabase, table))
    }
}
