/*
 * Runs the home screen: a sound toggle, links to the two quiz categories and to MoreApps, and a
 * dialog for earning tickets. Tickets come from finishing a rewarded video ad or from a successful
 * Facebook share. Either way, 20 tickets are added to both "bollywood" and "hollywood" in
 * DatabaseHelper, the ticket labels stored in fields are refreshed, and an achievement dialog
 * appears. onCreateView must run first, because it creates db, the ad instance, shareDialog and
 * callbackManager, which later code reads with !!. Share results reach the share callback only
 * through onActivityResult.
 */
package com.client.hbollyoodstarquiz

import android.app.ActionBar
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

class HomeFragment : Fragment(), RewardedVideoAdListener {
    /**
     * Built in onCreateView; onActivityResult hands it activity results so that the share callback
     * registered in shareOnFacebook gets called.
     */
    var callbackManager: CallbackManager? = null
    /**
     * Taken from MobileAds in onCreateView with this fragment as listener; the load, show and
     * lifecycle calls all use it with !!.
     */
    private var mRewardedVideoAd: RewardedVideoAd? = null
    var shareDialog: ShareDialog? = null
    /**
     * These two labels point into the earn-tickets dialog opened most recently; they are set only
     * when that dialog opens, and both reward paths write to them.
     */
    var txt_bolly_tickets: TextView? = null
    var txt_holly_tickets:TextView? = null
    var db: DatabaseHelper?=null
    /**
     * Set to true when a video finishes and back to false when the next ad loads.
     */
    var videoWatched=false


    /**
     * Each of these ad events requests a new ad, so one is ready for the next tap on "watch
     * video".
     */
    override fun onRewardedVideoAdLeftApplication() {
        loadRewardedVideoAd()
    }

    override fun onRewardedVideoAdClosed() {
        loadRewardedVideoAd()
    }

    /**
     * A failed load sends a new request straight away, with no delay or limit.
     */
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        loadRewardedVideoAd()
    }

    /**
     * The reward is given here, when the video completes, and not in onRewarded. The instance is
     * fetched again and the listener set again before reloading.
     */
    override fun onRewardedVideoCompleted() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity)
        mRewardedVideoAd!!.rewardedVideoAdListener = this
        videoWatched = true
        db!!.updateTicketCount("bollywood",20)
        db!!.updateTicketCount("hollywood",20)
        // These labels use "TICKETS : ", while the dialog fills them with "Tickets : ".
        txt_bolly_tickets!!.text="TICKETS : "+db!!.getTicketCount("bollywood").toString()
        txt_holly_tickets!!.text="TICKETS : "+db!!.getTicketCount("hollywood").toString()
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.achievement_dialog)
        val txt_text = dialog.findViewById<TextView>(R.id.txt_text)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        txt_text.text = "You won 20 Tickets"
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        // The achievement dialog takes 90% of the screen width and 70% of its height; on a
        // 1080x1920 display that is 972x1344 pixels.
        val width = (metrics.widthPixels * 0.9).toInt()
        val height = (metrics.heightPixels * 0.7).toInt()
        dialog.window!!.setLayout(width, height)
        dialog.show()
        loadRewardedVideoAd()
    }

    /**
     * This only reloads; the ticket grant already happened in onRewardedVideoCompleted.
     */
    override fun onRewarded(reward: RewardItem?) {
        loadRewardedVideoAd()
    }

    override fun onRewardedVideoAdLoaded() {
        videoWatched=false

    }

    override fun onRewardedVideoAdOpened() {
    }

    override fun onRewardedVideoStarted() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Order matters here: the Facebook SDK is initialised before the CallbackManager and
        // ShareDialog are made, and the ad listener is set before loadRewardedVideoAd so that load
        // callbacks reach this fragment.
        val view=inflater.inflate(R.layout.fragment_home, container, false)
        val img_sound: ImageView = view.findViewById(R.id.sound)
        db = DatabaseHelper(context!!, null)
        val prefConfig = SharedPreferenceClass(context!!.applicationContext)
        FacebookSdk.sdkInitialize(context!!.applicationContext)
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity)
        mRewardedVideoAd!!.rewardedVideoAdListener = this
        loadRewardedVideoAd()
        // The starting icon shows the stored sound preference; the click handler below reads the
        // current state back from this icon.
        if(prefConfig.getSoundValue())
            img_sound.setImageResource(R.drawable.sound_on)
        else
            img_sound.setImageResource(R.drawable.sound_off)

        // Switches the stored preference, the icon and MainActivity playback together so all three
        // agree; the cast needs the host activity to be a MainActivity.
        img_sound.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The icon currently shown tells whether sound is on
                if (img_sound.drawable.constantState == resources.getDrawable(R.drawable.sound_on).constantState) {
                    prefConfig.setSoundValue(false)
                    img_sound.setImageResource(R.drawable.sound_off)
                    (activity as MainActivity).stopAudio()
                } else {
                    prefConfig.setSoundValue(true)
                    img_sound.setImageResource(R.drawable.sound_on)
                    (activity as MainActivity).playAudio()
                }
            }
        })

        // Starts MainActivity with "redirect" set to "starfragment" and the category in "type";
        // the Hollywood handler below differs only in that value.
        view.findViewById<LinearLayout>(R.id.lin_bollywood).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("redirect", "starfragment")
                intent.putExtra("type", "bollywood")
                startActivity(intent)
            }

        })
        view.findViewById<LinearLayout>(R.id.lin_hollywood).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("redirect", "starfragment")
                intent.putExtra("type", "hollywood")
                startActivity(intent)
            }

        })

        view.findViewById<LinearLayout>(R.id.lin_more_apps).setOnClickListener(object : View.OnClickListener {

            override fun onClick(p0: View?) {

                val intent = Intent(context, MoreApps::class.java)
                startActivity(intent)
            }

        })
        // Each click builds a new dialog and points the ticket label fields at its views. Rewards
        // earned while it is open then show up in it.
        view.findViewById<LinearLayout>(R.id.lin_earn_tickets).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val dialog = Dialog(context)
                dialog.setContentView(R.layout.earn_ticket_dialog)

                val txt_bolly_box_office_points = dialog.findViewById<TextView>(R.id.txt_bolly_box_office_points)
                val txt_get_bolly = dialog.findViewById<TextView>(R.id.txt_get_bolly)
                val txt_get_holly = dialog.findViewById<TextView>(R.id.txt_get_holly)
                 txt_bolly_tickets = dialog.findViewById<TextView>(R.id.txt_bolly_tickets)
                val txt_holly_box_office_points = dialog.findViewById<TextView>(R.id.txt_holly_box_office_points)
                txt_holly_tickets = dialog.findViewById<TextView>(R.id.txt_holly_tickets)
                val txt_done = dialog.findViewById<TextView>(R.id.txt_done)
                val lin_share_facebook = dialog.findViewById<LinearLayout>(R.id.lin_share_facebook)
                val lin_watch_video = dialog.findViewById<LinearLayout>(R.id.lin_watch_video)

                // Back and outside taps do not close it; only txt_done dismisses it.
                dialog.setCancelable(false)


                // Scores and ticket counts are read from db at the moment the dialog opens.
                txt_bolly_box_office_points.text = " Box Office Points : " + db!!.getTotalScore("bollywood").toString()
                txt_bolly_tickets!!.text = "Tickets : " + db!!.getTicketCount("bollywood").toString()
                txt_holly_box_office_points.text = " Box Office Points : " + db!!.getTotalScore("hollywood").toString()
                txt_holly_tickets!!.text = "Tickets : " + db!!.getTicketCount("hollywood").toString()

                lin_share_facebook.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        shareOnFacebook()
                    }

                })
                lin_watch_video.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // The ad is tried only when some network is connected; startVideoAd still
                        // does nothing if no ad has loaded yet.
                        if (isConnectedToInternet()) {
                            startVideoAd()
                        } else
                            Toast.makeText(activity, "Check Your internet connection", Toast.LENGTH_SHORT).show()

                    }

                })

                txt_get_bolly.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {

                    }

                })
                txt_get_holly.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                    }

                })
                txt_done.setOnClickListener { dialog.dismiss() }


                // The dialog fills the width and fits its content in height, over a transparent
                // window background.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window!!.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
                dialog.show()
            }

        })
        return view
}

    /**
     * Goes through every network the ConnectivityManager reports and returns true at the first one
     * in the CONNECTED state. It returns false when the list is null or empty, or when no network
     * is connected.
     */
    fun isConnectedToInternet(): Boolean {
        val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager != null) {
            val info = connectivityManager.allNetworkInfo
            if (info != null)
                for (i in info) {
                    if (i.state == NetworkInfo.State.CONNECTED) {
                        return true
                    }

                }
        }
        return false
    }

    /**
     * Requests an ad for the unit id in the rewarded_ads string resource; success or failure comes
     * back through the listener methods above.
     */
    private fun loadRewardedVideoAd() {
        val adRequest = AdRequest.Builder().build()
        mRewardedVideoAd!!.loadAd(resources.getString(R.string.rewarded_ads),
                adRequest)
    }

    /**
     * Shows the ad only if it has finished loading; otherwise the tap is ignored with no message.
     */
    internal fun startVideoAd() {
        if (mRewardedVideoAd!!.isLoaded) {
            mRewardedVideoAd!!.show()
        }
    }

    /**
     * Shares a Play Store link with a quote. The dialog is shown before the callback is
     * registered, and each call registers a callback again on the same shareDialog.
     */
    fun shareOnFacebook() {
        val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.client.hbollyoodstarquiz"))
                .setQuote("Download Bollywood Hollywood Movies Quiz - Guess the stars app at and get to Guess the movie name of your favorite celebrity. Download Now!")
                .build();
        shareDialog!!.show(content)

        // The result arrives after the share activity returns, passed on through onActivityResult
        // and callbackManager.
        shareDialog!!.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            // Gives the same reward as a completed video: +20 tickets in each category, labels
            // refreshed and the achievement dialog shown.
            override fun onSuccess(result: Sharer.Result) {
                db!!.updateTicketCount("bollywood",20)
                db!!.updateTicketCount("hollywood",20)
                txt_bolly_tickets!!.text="TICKETS : "+db!!.getTicketCount("bollywood").toString()
                txt_holly_tickets!!.text="TICKETS : "+db!!.getTicketCount("hollywood").toString()

                val dialog = Dialog(activity)
                dialog.setContentView(R.layout.achievement_dialog)
                val txt_text = dialog.findViewById<TextView>(R.id.txt_text)
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                txt_text.text = "You won 20 Tickets"
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val metrics = DisplayMetrics()
                activity!!.windowManager.defaultDisplay.getMetrics(metrics)
                val width = (metrics.widthPixels * 0.9).toInt()
                val height = (metrics.heightPixels * 0.7).toInt()
                dialog.window!!.setLayout(width, height)
                dialog.show()
            }

            // Cancelling gives no tickets and only shows a short toast.
            override fun onCancel() {
                Toast.makeText(context, "Canceled", Toast.LENGTH_SHORT).show()
            }

            // Errors are only printed; the user sees nothing and gets no tickets.
            override fun onError(error: FacebookException) {
                error.printStackTrace()
            }
        })
    }


    /**
     * Without this call to callbackManager, the Facebook share callback would never be invoked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager!!.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resume, pause and destroy are passed to the rewarded ad so it follows the fragment
     * lifecycle.
     */
    override fun onResume() {
        super.onResume()
        mRewardedVideoAd!!.resume(context)
    }

    override fun onPause() {
        super.onPause()
        mRewardedVideoAd!!.pause(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        mRewardedVideoAd!!.destroy(context)
    }
}
