/*
 * Runs the quiz for one star and one category. It loads that star's movies from DatabaseHelper and
 * draws the current name as tiles through MovieListAdapter, which is given hashmap to decide which
 * characters show. checkAnswer and showName change hashmap and redraw the tiles; movieGuessed pays
 * points and tickets at most once per movie and marks it played, while buyHint and showName spend
 * tickets or mark movies played through the same database. Tickets are earned through a rewarded
 * video or a Facebook share, and both end in grantTickets; a share result arrives only because
 * onActivityResult hands it to callbackManager. After each database change, refreshCounts reads
 * the header values again.
 */
package com.client.hbollyoodstarquiz

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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

/**
 * The quiz for one star: the star's movies one at a time as letter tiles, guessed a letter or the
 * whole name at a time, with paid hints and the earn-tickets dialog.
 */
class QuestionActivity : AppCompatActivity(), RewardedVideoAdListener {
    /**
     * Created in onCreate; every method below dereferences it with !!, so none of them may run
     * before onCreate.
     */
    var db: DatabaseHelper? = null
    /**
     * grantTickets writes to these two labels only when they are set; nothing in this class
     * assigns them.
     */
    var txt_bolly_tickets: TextView? = null
    var txt_holly_tickets: TextView? = null
    /**
     * Receives the activity results in onActivityResult; shareOnFacebook registers its share
     * callback on it.
     */
    var callbackManager: CallbackManager? = null
    var shareDialog: ShareDialog? = null
    /**
     * Its listener is this activity, so completion and close events arrive in the onRewarded*
     * methods below.
     */
    private var mRewardedVideoAd: RewardedVideoAd? = null

    /**
     * Both come from the launching intent, fall back to an empty string, and are passed to every
     * database query for this quiz.
     */
    var celebrity_id = ""
    var type = ""
    /**
     * is_played is updated here as well as in the database, so showing a movie again uses its new
     * state without a reload.
     */
    var movies: List<MovieNameModel> = ArrayList()
    var index = 0
    // Each lower-case character of the current name: "1" shown, "0" hidden.
    var hashmap = HashMap<Char, String>()
    /**
     * Rebuilt by showMovie for each movie; checkAnswer and showName call notifyDataSetChanged on
     * it after changing hashmap.
     */
    var adapter: MovieListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question)
        db = DatabaseHelper(applicationContext, null)
        celebrity_id = intent.getStringExtra("celebrity_id") ?: ""
        type = intent.getStringExtra("type") ?: ""
        // Must run before index is computed, since that search scans this list.
        movies = db!!.getMovieName(celebrity_id, type, "0")
        // The first movie not yet played; when all are played, the first one.
        index = Math.max(movies.indexOfFirst { it.is_played != "1" }, 0)

        FacebookSdk.sdkInitialize(applicationContext)
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        mRewardedVideoAd!!.rewardedVideoAdListener = this
        loadRewardedVideoAd()

        // Eight tiles per row; a longer name continues on the next row.
        findViewById<RecyclerView>(R.id.recycler_movie).layoutManager = GridLayoutManager(this, 8)
        findViewById<View>(R.id.btn_check).setOnClickListener { checkAnswer() }
        findViewById<View>(R.id.btn_hint1).setOnClickListener { buyHint(2) }
        findViewById<View>(R.id.btn_hint2).setOnClickListener { buyHint(5) }
        findViewById<View>(R.id.btn_hint3).setOnClickListener { showName() }
        findViewById<View>(R.id.btn_next).setOnClickListener {
            // Wraps around: with 3 movies, index 2 goes back to 0.
            index = (index + 1) % movies.size
            showMovie()
        }
        findViewById<View>(R.id.lin_earn_tickets).setOnClickListener(EarnTicketsClickListener(this))
        // Runs last, after the layout manager is set, so the first tiles have somewhere to draw.
        showMovie()
    }

    /**
     * Starts a fresh map for every movie, so letters revealed for the previous movie do not carry
     * over. Keys are lower-case characters, so repeated letters share one entry: a seven-letter
     * name with two t's and two i's has five keys. A space is always shown, and every character of
     * an already played movie is shown.
     */
    fun showMovie() {
        val movie = movies[index]
        hashmap = HashMap()
        for (c in movie.movie_name!!) {
            hashmap[c.lowercaseChar()] = if (c == ' ' || movie.is_played == "1") "1" else "0"
        }
        // The adapter gets the original-case characters, while hashmap holds only their lower-case
        // forms.
        adapter = MovieListAdapter(this, movie.movie_name!!.toCharArray(), hashmap)
        findViewById<RecyclerView>(R.id.recycler_movie).adapter = adapter
        refreshCounts()
    }

    /**
     * Reads every value from the database each time, so it also picks up changes made by hints and
     * grants; the first of three movies shows "MOVIE 1 / 3".
     */
    fun refreshCounts() {
        findViewById<TextView>(R.id.txt_movie_number).text =
            "MOVIE " + (index + 1) + " / " + db!!.getMovieCount(celebrity_id, type)
        findViewById<TextView>(R.id.txt_points).text = "BOX OFFICE POINTS : " + db!!.getTotalScore(type)
        findViewById<TextView>(R.id.txt_tickets).text = "TICKETS : " + db!!.getTicketCount(type)
    }

    fun checkAnswer() {
        val edtAnswer = findViewById<EditText>(R.id.edt_answer)
        val answer = edtAnswer.text.toString().trim()
        val movie = movies[index]
        if (answer.isEmpty()) {
            Toast.makeText(this, "Enter a letter or the movie name", Toast.LENGTH_SHORT).show()
        } else if (answer.length == 1) {
            val c = answer[0].lowercaseChar()
            // A letter in the name, in either case, reveals every tile that carries it. Guessing a
            // letter that already shows still reaches movieGuessed, which then returns early.
            if (hashmap.containsKey(c)) {
                hashmap[c] = "1"
                // Pays only when this letter was the last hidden one: after S, H, O, L and a in a
                // six-letter name, the remaining letter keeps one "0", and nothing is paid until
                // it is guessed.
                movieGuessed()
            } else {
                Toast.makeText(this, "'" + answer + "' is not in the name", Toast.LENGTH_SHORT).show()
            }
        } else if (answer.equals(movie.movie_name, ignoreCase = true)) {
            // The whole-name match ignores case but includes spaces, so "tItAnIc" matches its
            // name.
            showAllTiles()
            movieGuessed()
        } else {
            Toast.makeText(this, "Wrong answer", Toast.LENGTH_SHORT).show()
        }
        // The field is cleared and the tiles redrawn on every branch, including the rejected ones.
        edtAnswer.setText("")
        adapter!!.notifyDataSetChanged()
    }

    fun showAllTiles() {
        for (c in hashmap.keys) {
            hashmap[c] = "1"
        }
    }

    /**
     * Once every character shows, a movie not played before pays 10 points and its tickets.
     */
    fun movieGuessed() {
        val movie = movies[index]
        // Either any character still hidden, or the movie already paid once or revealed by hint 3;
        // in both cases nothing is written.
        if (hashmap.containsValue("0") || movie.is_played == "1") {
            return
        }
        val id = movie.id!!
        // The reward is the movie's own ticket count, looked up by its id.
        val tickets = db!!.getHint_ticketcount(id.toInt())
        db!!.updateMovie(id, tickets.toString(), "10", "1", false)
        // Adds those tickets to this category only: a movie worth 5 takes a count of 10 to 15.
        db!!.updateTicketCount(type, tickets)
        // Set in memory so that a second full guess of the same movie stops at the check above.
        movie.is_played = "1"
        refreshCounts()
        showAchievement("You won " + tickets + " Tickets")
    }

    /**
     * Hint 1 costs 2 tickets and hint 2 costs 5; with fewer tickets nothing is charged.
     */
    fun buyHint(cost: Int) {
        // Checked before anything is written, so 3 tickets refuse hint 2 and leave the count
        // unchanged.
        if (db!!.getTicketCount(type) < cost) {
            Toast.makeText(this, "You need " + cost + " tickets for this hint", Toast.LENGTH_SHORT).show()
            return
        }
        val id = movies[index].id!!.toInt()
        // cost only picks the hint here; any value other than 2 takes the hint-2 path.
        if (cost == 2) {
            db!!.updateHint1(type)
            showHint(db!!.getHint1(id))
        } else {
            db!!.updateHint2(type)
            showHint(db!!.getHint2(id))
        }
        refreshCounts()
    }

    /**
     * Hint 3 shows the name: the movie counts as played, with no points and no tickets.
     */
    fun showName() {
        val movie = movies[index]
        showAllTiles()
        adapter!!.notifyDataSetChanged()
        // Only an unplayed movie is written, so pressing hint 3 again on a played movie changes
        // nothing.
        if (movie.is_played != "1") {
            // Recorded as played with zero tickets and zero points; because is_played becomes "1",
            // a later correct answer stops early in movieGuessed and pays nothing.
            db!!.updateMovie(movie.id!!, "0", "0", "1", true)
            movie.is_played = "1"
            refreshCounts()
        }
        // The name text comes from the database and is shown even when the movie was already
        // played.
        showHint(db!!.getHint3(movie.id!!.toInt()))
    }

    fun showHint(text: String) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.hint_dialog)
        dialog.findViewById<TextView>(R.id.txt_hint).text = text
        dialog.findViewById<View>(R.id.txt_close).setOnClickListener(HintDialogDismissListener(dialog))
        // Set after setContentView, giving the hint dialog the full screen width.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    fun showAchievement(text: String) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.achievement_dialog)
        dialog.findViewById<TextView>(R.id.txt_text).text = text
        // The dialog has no close button of its own, so a touch outside is what dismisses it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * A watched video or a successful share gives 20 tickets to each category.
     */
    fun grantTickets() {
        // Both categories gain 20 whatever this quiz's type is, so 10 and 10 become 30 and 30.
        db!!.updateTicketCount("bollywood", 20)
        db!!.updateTicketCount("hollywood", 20)
        txt_bolly_tickets?.text = "Tickets : " + db!!.getTicketCount("bollywood")
        txt_holly_tickets?.text = "Tickets : " + db!!.getTicketCount("hollywood")
        // Refreshes this quiz's header as well as the two optional labels above.
        refreshCounts()
        showAchievement("You won 20 Tickets")
    }

    fun isConnectedToInternet(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True as soon as any network reports CONNECTED.
        return connectivityManager.allNetworkInfo.any { it.state == NetworkInfo.State.CONNECTED }
    }

    fun startVideoAd() {
        // Does nothing when no video has finished loading.
        if (mRewardedVideoAd!!.isLoaded) {
            mRewardedVideoAd!!.show()
        }
    }

    private fun loadRewardedVideoAd() {
        // The ad unit id is read from the rewarded_ads string resource.
        mRewardedVideoAd!!.loadAd(resources.getString(R.string.rewarded_ads), AdRequest.Builder().build())
    }

    fun shareOnFacebook() {
        val content = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(resources.getString(R.string.app_string)))
            .setQuote("Download Bollywood Hollywood Movies Quiz - Guess the stars app and get to Guess the movie name of your favorite celebrity. Download Now!")
            .build()
        shareDialog!!.show(content)
        // The callback is registered after show; the result only reaches it through
        // callbackManager in onActivityResult, where onSuccess grants tickets and onCancel toasts.
        shareDialog!!.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                grantTickets()
            }

            override fun onCancel() {
                Toast.makeText(this@QuestionActivity, "Canceled", Toast.LENGTH_SHORT).show()
            }

            override fun onError(error: FacebookException) {
                error.printStackTrace()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forwarding, no share result ever reaches the callback registered in
        // shareOnFacebook.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back only asks; the activity finishes only when the answer is Yes.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Do you want to leave this quiz?")
        builder.setPositiveButton("Yes") { _, _ -> finish() }
        builder.setNegativeButton("No", ExitDialogDismissListener)
        builder.create().show()
    }

    override fun onRewardedVideoCompleted() {
        // Grants tickets on a completed video and not on onRewarded, which is left empty.
        grantTickets()
    }

    override fun onRewardedVideoAdClosed() {
        // Loads the next video as soon as one closes, so startVideoAd can show it later.
        loadRewardedVideoAd()
    }

    override fun onRewarded(reward: RewardItem?) {
    }

    override fun onRewardedVideoAdLoaded() {
    }

    override fun onRewardedVideoAdOpened() {
    }

    override fun onRewardedVideoStarted() {
    }

    override fun onRewardedVideoAdLeftApplication() {
    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad instance created in onCreate.
        mRewardedVideoAd!!.destroy(this)
    }
}
