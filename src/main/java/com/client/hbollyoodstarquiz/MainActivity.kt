/*
 * Hosts the quiz menu as a single screen whose content frame swaps between the home, scoreboard,
 * how-to-play, settings and star fragments, with a banner ad loaded on creation. Each menu button
 * stops the background tone, empties the back stack and pushes its fragment under a tag that
 * onBackPressed recognises, so back pops it and returns to home, where back instead offers to
 * exit. Background audio runs in PlayAudioService, started or stopped according to the stored
 * sound setting. onResume advances a stored counter that onCreate checks; once it passes three,
 * onCreate resets it and requests a rewarded video, which the listener shows as soon as it loads.
 */
package com.client.hbollyoodstarquiz

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class MainActivity : AppCompatActivity(), RewardedVideoAdListener {

    /**
     * Created in onCreate with applicationContext and a null second argument.
     */
    var db: DatabaseHelper? = null

    var mInterstitialAd: InterstitialAd? = null
    /**
     * Holds the last exit dialog built by callExitDialog.
     */
    var alert: AlertDialog? = null

    var adView: AdView? = null
    var adRequest: AdRequest? = null
    /**
     * Resume counter for this instance only; onResume adds to it when the stored value is 0 and
     * otherwise overwrites it from storage.
     */
    var count = 0

    /**
     * Assigned in onCreate and replaced after each completed video, so onDestroy and the callbacks
     * act on the current instance.
     */
    lateinit var rewardedAd: RewardedVideoAd

    @SuppressLint("RestrictedApi", "WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")

        adRequest = AdRequest.Builder().build()
        adView = findViewById<AdView>(R.id.adView)

        adView?.loadAd(adRequest)

        // The activity registers itself as the listener, so loading, failure and completion arrive
        // at the callbacks below.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this)
        rewardedAd.setRewardedVideoAdListener(this)
        var sharedPreferenceClass =SharedPreferenceClass(applicationContext)
        Log.d("MainActivity",sharedPreferenceClass.getadtime().toString())
        // Show a rewarded ad once the screen has been resumed more than three times
        if (sharedPreferenceClass.getadtime() > 3) {
            sharedPreferenceClass.setadtime(0)
            loadRewardedAd()
        }

        // The stored sound setting decides whether the menu tone plays on entry.
        if (sharedPreferenceClass.getSoundValue()) {
            playAudio()
        } else {
            stopAudio()
        }
        db = DatabaseHelper(applicationContext, null)

        // Sends a plain-text share intent whose message embeds the app_string resource.
        findViewById<LinearLayout>(R.id.lin_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                stopAudio()
                var shareIntent: Intent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Download Bollywood Hollywood Movies Quiz - Guess the stars app at " + getResources().getString(
                        R.string.app_string
                    ) + " and get to Guess the movie name of your favorite celebrity. Download Now!"
                )
                shareIntent.type = "text/plain"
                startActivity(shareIntent)
            }
        })
        // Each menu button follows the same order: stop the tone, drop any fragment already
        // pushed, then replace the frame and push with a tag that onBackPressed lists.
        findViewById<LinearLayout>(R.id.lin_score_board).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                stopAudio()
                clearBackStack()

                var fragment = ScoreboardFragment()
                var transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content_frame, fragment)
                transaction.addToBackStack("from_score")
                transaction.commit()
            }
        })
        findViewById<LinearLayout>(R.id.lin_how_to_play).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                stopAudio()
                clearBackStack()

                var fragment = HowtoPlayFrgament()
                var transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content_frame, fragment)
                transaction.addToBackStack("from_how_to_play")
                transaction.commit()
            }
        })

        findViewById<LinearLayout>(R.id.lin_settings).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                stopAudio()
                clearBackStack()

                var fragment = SettingFragment()
                var transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content_frame, fragment)
                transaction.addToBackStack("setting")
                transaction.commit()
            }
        })
        // A recreated activity keeps the screens and back stack it restored.
        if (savedInstanceState != null) return
        // Home is added without a back stack entry, so it is the base that every pop returns to.
        var fragment = HomeFragment()
        var transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content_frame, fragment)

        transaction.commit()

        // Missing extras become empty strings, so the comparison below simply fails.
        var redirect: String = intent.getStringExtra("redirect") ?: ""
        var type: String = intent.getStringExtra("type") ?: ""
        if(redirect.equals("starfragment")){
            stopAudio()

            // Committed after the home transaction, so the star screen sits over home and back
            // returns there; the type extra is passed as the fragment argument.
            var fragment = StarFragment()
            var transaction = supportFragmentManager.beginTransaction()
            var bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            transaction.replace(R.id.content_frame, fragment)
            transaction.addToBackStack("from_star")

            transaction.commit()

        }


    }

    /**
     * Queues one popBackStack for each entry counted at the start; the pops run asynchronously but
     * ahead of the transaction the caller commits next.
     */
    private fun clearBackStack() {
        val fm = supportFragmentManager
        val backStackCount = fm.backStackEntryCount
        for (i in 0 until backStackCount) {
            supportFragmentManager.popBackStack()

        }
    }



    /**
     * Back is handled here without calling super: the tone restarts or stays off according to the
     * sound setting, a pushed menu screen is popped, and on the home screen the exit dialog
     * appears.
     */
    override fun onBackPressed() {
        var sp = SharedPreferenceClass(this)
        if (sp.getSoundValue()) {
            playAudio()
        } else {
            stopAudio()
        }
        // The fragment is read before popping, so finding a HomeFragment means back was pressed on
        // the home screen itself.
        var f = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (supportFragmentManager.backStackEntryCount > 0) {
            val entry =
                supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
            val fragmentTag = entry.name
            // Only entries pushed under this activity's own four tags are popped; an untagged or
            // differently named entry stays.
            if (fragmentTag != null && (fragmentTag == "from_score" || fragmentTag == "from_star" || fragmentTag == "from_how_to_play" || fragmentTag == "setting")) {
                supportFragmentManager.popBackStack()
            }
        }

        if (f is HomeFragment) {
            callExitDialog()

        }
    }

    /**
     * Starts PlayAudioService with the game tone's raw resource id as the media_file extra.
     */
    fun playAudio() {
        var serviceIntent = Intent(this@MainActivity, PlayAudioService::class.java)
        serviceIntent.putExtra("media_file", R.raw.gametone);
        startService(serviceIntent)
    }

    fun stopAudio() {
        var serviceIntent = Intent(this@MainActivity, PlayAudioService::class.java)
        serviceIntent.putExtra("media_file", R.raw.gametone);
        stopService(serviceIntent)
    }


    /**
     * Stops the tone whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        stopAudio()

    }

    override fun onDestroy() {
        super.onDestroy()
        stopAudio()
        // Releases the current rewarded video instance together with the activity.
        rewardedAd.destroy(this)

    }


    /**
     * Yes ends every activity in this task through finishAffinity, and because the dialog is not
     * cancelable, only Yes or No can close it.
     */
    fun callExitDialog() {
        // Initialize a new instance of alert dialog builder object
        val builder = AlertDialog.Builder(this)

        // Set a title for alert dialog
        builder.setTitle("Exit")

        // Ask the final question
        builder.setCancelable(false)
        builder.setMessage("Are you sure you want to exit the application?")

        // Set the alert dialog yes button click listener
        builder.setPositiveButton("Yes") { dialog, which ->
            finishAffinity()
        }

        // Set the alert dialog no button click listener
        builder.setNegativeButton("No") { dialog, which ->
            dialog.dismiss()
        }
        alert = builder.create()
        alert!!.show()
    }

    override fun onRewarded(p0: RewardItem?) {
    }

    /**
     * Shows the video the moment it loads, so a load is requested only when the counter passes
     * three or after a failure.
     */
    override fun onRewardedVideoAdLoaded() {
        rewardedAd.show()
    }

    /**
     * The finished instance is destroyed and a fresh one is registered, so a later loadRewardedAd
     * still reports to this activity.
     */
    override fun onRewardedVideoCompleted() {
        rewardedAd.destroy(this)
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this)
        rewardedAd.setRewardedVideoAdListener(this)
    }

    override fun onRewardedVideoAdClosed() {
    }

    override fun onRewardedVideoAdLeftApplication() {
    }

    override fun onRewardedVideoAdOpened() {

    }

    /**
     * Each failed load immediately requests another.
     */
    override fun onRewardedVideoAdFailedToLoad(errorcode: Int) {
        loadRewardedAd()
    }

    override fun onRewardedVideoStarted() {

    }

    /**
     * The ad unit id is read from the rewarded_ads string resource.
     */
    fun loadRewardedAd() {
        rewardedAd.loadAd(resources.getString(R.string.rewarded_ads), AdRequest.Builder().build())

    }

    /**
     * Example: stored 2 gives count 3 and stores 3; stored 3 gives 4, which the next onCreate sees
     * as above three, so it resets storage to 0 and loads a video; a stored 0 instead adds one to
     * this instance's own count.
     */
    override fun onResume() {
        super.onResume()
        var sp = SharedPreferenceClass(applicationContext)
        if(sp.getadtime()==0) {
            count++
        }
        else{
            count=sp.getadtime()+1
        }
        sp.setadtime(count)
    }
}
