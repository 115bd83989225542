/*
 * Shows one swipeable page per promoted app, built from a fixed in-code list of entries, each with
 * an icon, a title and a store link, which is handed to MoreAppAdapter on a ViewPager. Pressing
 * back closes the screen through the default handling and then requests an interstitial ad, which
 * the listener displays once it has loaded.
 */
package com.client.hbollyoodstarquiz

import android.app.AlertDialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v4.view.ViewPager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class MoreApps : AppCompatActivity() {

    var db: DatabaseHelper? = null
    var mInterstitialAd: InterstitialAd? = null
    var alert: AlertDialog? = null
    var moreAppAdapter: MoreAppAdapter? = null
    /**
     * Filled only in onCreate; the order of the adds is the order handed to the adapter.
     */
    private var moreAppsList: MutableList<MoreAppsModel>? = null
     var viewPager: ViewPager? =null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.more_apps)

        viewPager =findViewById(R.id.moreAppsPager)
        // Adds 75 pixels of padding on the left and right inside the pager.
        viewPager!!.setPadding(75, 0, 75, 0)
        moreAppsList=ArrayList()


        // Each entry pairs a drawable, the title shown for the app and the address of its Play
        // Store page.
        moreAppsList!!.add(
            MoreAppsModel(
                R.drawable.backup_app_icon,
                "My Contact Easy Backup Restore",
                "https://play.google.com/store/apps/details?id=com.client.backupcontact&hl=en"
            )
        )
        moreAppsList!!.add(
            MoreAppsModel(
                R.drawable.ball_hit_pro,
                "Ball Hits - Fire",
                "https://play.google.com/store/apps/details?id=allinonegame.examplestudio.com.smashballhit&hl=en"
            )
        )
        moreAppsList!!.add(
            MoreAppsModel(
                R.drawable.scan_contact,
                "Smart Contact Manager Scan Contacts",
                "https://play.google.com/store/apps/details?id=com.client.scancontacts&hl=en"
            )
        )
        moreAppsList!!.add(
            MoreAppsModel(
                R.drawable.smart_contact_manager,
                "Smart Contact Manager",
                "https://play.google.com/store/apps/details?id=examplestudio.com.smartcontactmanager&hl=en"
            )
        )

        moreAppsList!!.add(
            MoreAppsModel(
                R.drawable.smash_ball_hit,
                "Smash Balls Hit",
                "https://play.google.com/store/apps/details?id=com.examplestudio.hitme&hl=en"
            )
        )

        moreAppsList!!.add(
            MoreAppsModel(
                R.drawable.finallogo,
                "Birthday Reminder & Smart Contact Manager Scan",
                "https://play.google.com/store/apps/details?id=com.client.birthday_contact"
            )
        )
        moreAppsList!!.add(
            MoreAppsModel(
                R.drawable.logo,
                "Bollywood Movie Quiz - Guess the movie",
                "https://play.google.com/store/apps/details?id=examplestudio.bollywoodmoviequiz"
            )
        )
        moreAppsList!!.add(
            MoreAppsModel(
                R.drawable.new_final1,
                "Bollywood Movie Quiz Game - Guess the Movie",
                "https://play.google.com/store/apps/details?id=com.client.Boxofficequiz"
            )
        )
        moreAppsList!!.add(
            MoreAppsModel(
                R.drawable.app_logo,
                "Bollywood Song Quiz - Guess the songs",
                "https://play.google.com/store/apps/details?id=com.client.examplestudio.bollywoodsongquiz"
            )
        )
        moreAppsList!!.add(
            MoreAppsModel(
                R.drawable.water_reminder_logo,
                "Drink Water - Reminder & Tracker",
                "https://play.google.com/store/apps/details?id=com.client.watertracker"
            )
        )
        moreAppsList!!.add(
            MoreAppsModel(
                R.drawable.pedometer_logo,
                "Pedometer",
                "https://play.google.com/store/apps/details?id=com.client.pedometer"
            )
        )





        // The adapter receives the finished list along with the application context.
        moreAppAdapter =MoreAppAdapter(moreAppsList!!, applicationContext)
        viewPager!!.setAdapter(moreAppAdapter)

    }

    /**
     * The default back handling runs first; the interstitial is then built, given its unit id from
     * resources and asked to load.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        mInterstitialAd = InterstitialAd(this)
        // set the ad unit ID
        mInterstitialAd!!.setAdUnitId(getResources().getString(R.string.intertestial))
        val adRequest = AdRequest.Builder()
            .build()
        // load the interstitial ad
        mInterstitialAd!!.loadAd(adRequest)
        // The listener shows the ad through displayInterstitial as soon as it finishes loading.
        mInterstitialAd!!.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                displayInterstitial()
            }
        })
    }

    /**
     * Guarded by isLoaded, so a call made before the ad is ready does nothing.
     */
    fun displayInterstitial() {
        if (mInterstitialAd!!.isLoaded()) {
            mInterstitialAd!!.show()
        }
    }


}
