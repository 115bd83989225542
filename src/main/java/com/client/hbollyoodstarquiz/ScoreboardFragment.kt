/*
 * Shows the stored total scores for the two quiz categories and offers a home button back to
 * HomeFragment. Both totals are read from DatabaseHelper once, when the view is built, so they
 * show what was stored at that moment.
 */
package com.client.hbollyoodstarquiz

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class ScoreboardFragment : Fragment() {
    var txt_bollyood_score: TextView?=null
    var txt_hollyood_score: TextView?=null
    var img_home_btn: ImageView? =null
    var db: DatabaseHelper? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.fragment_scoreboard, container, false)
        // context!! throws if the fragment is not attached; the helper is kept in db for the two
        // score reads below.
        db = DatabaseHelper(context!!, null)

        txt_bollyood_score =v.findViewById<TextView>(R.id.txt_bollyood_score)
        txt_hollyood_score=v.findViewById<TextView>(R.id.txt_hollywood_score)
        img_home_btn=v.findViewById<ImageView>(R.id.home_btn)

        img_home_btn!!.setOnClickListener{
            // This screen's back stack entry is popped and HomeFragment replaces what content_frame
            // shows, so screens do not pile up.
            fragmentManager!!.popBackStack()
            val nextScreen = fragmentManager!!.beginTransaction()
            nextScreen.replace(R.id.content_frame, HomeFragment())
            nextScreen.commit()
        }

        // The category keys are passed as lowercase strings, and a total of 120 shows as "120 Box
        // Office Points".
        txt_bollyood_score!!.text = (db!!.getTotalScore("bollywood").toString()+" Box Office Points")
        txt_hollyood_score!!.text= (db!!.getTotalScore("hollywood").toString()+" Box Office Points")

        return v
    }
}
