/*
 * Shows a carousel of star pictures for either the bollywood or the hollywood set, picked from the
 * "type" string in the fragment's arguments, together with that type's total score and ticket
 * count read from DatabaseHelper. Tapping a picture opens QuestionActivity with a celebrity id
 * derived from the tapped position and the same type string. The image arrays are indexed by
 * carousel position, so their order must match the position-to-id mapping in the click handler.
 */
package com.client.hbollyoodstarquiz

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ImageClickListener
import com.synnapps.carouselview.ImageListener

class StarFragment : Fragment() {

    var carouselView: CarouselView? = null
    var imageListener: ImageListener? = null
    /**
     * Seven pictures, so the bollywood carousel has pages 0 to 6.
     */
    var sampleImages_bollywood = arrayOf(R.drawable.amitabh_bachchan, R.drawable.srk_new, R.drawable.aishwarya_new, R.drawable.salman1, R.drawable.madhuri_new, R.drawable.kareena_new, R.drawable.aamir_new)
    /**
     * Eight pictures, so the hollywood carousel has pages 0 to 7.
     */
    var sampleImages_hollywood = arrayOf(R.drawable.tom_new, R.drawable.pitt_new, R.drawable.jhonny_depp, R.drawable.angelina, R.drawable.jennifer1, R.drawable.leo, R.drawable.kristen, R.drawable.robert)

    var db: DatabaseHelper? = null
    var type : String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_star, container, false)
        val bundle = arguments
        // The `!!` throws if the fragment was created without arguments; a missing "type" key
        // yields the empty string instead.
        val typeArg = bundle!!.getString("type", "")

        // Only the exact string "bollywood" selects the bollywood pictures; any other value,
        // including "", shows the hollywood set.
        if (typeArg.equals("bollywood")){
            // The page count must be set from the same array the listener reads, or the carousel
            // would ask for positions past its end.
            view.findViewById<CarouselView>(R.id.carouselView).setPageCount(sampleImages_bollywood.size)
            imageListener = object: ImageListener {
                override fun setImageForPosition(position: Int, imageView: ImageView) {
                    imageView.setImageResource(sampleImages_bollywood[position])
                }
            }
        }else{
            view.findViewById<CarouselView>(R.id.carouselView).setPageCount(sampleImages_hollywood.size)
            imageListener = object: ImageListener {
                override fun setImageForPosition(position: Int, imageView: ImageView) {
                    imageView.setImageResource(sampleImages_hollywood[position])
                }
            }
        }

        view.findViewById<CarouselView>(R.id.carouselView).setImageListener(imageListener)
        // The `!!` requires the fragment to be attached when the view is created, since context is
        // null otherwise.
        db = DatabaseHelper(this.context!!, null)

        val txtTotalBoxOfficePoints = view.findViewById<TextView>(R.id.txt_total_box_office_points)
        // Both totals are read once, when the view is created, so they only change when the view
        // is created again.
        txtTotalBoxOfficePoints.setText(db!!.getTotalScore(typeArg).toString())

        val txtTotalTickets = view.findViewById<TextView>(R.id.txt_total_tickets)
        txtTotalTickets.setText(db!!.getTicketCount(typeArg).toString())


        val typeOfMovie = view.findViewById<TextView>(R.id.type_of_movie)
        val imgBackStar = view.findViewById<ImageView>(R.id.img_back_star)

        imgBackStar.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                (activity as MainActivity).onBackPressed()
            }
        })

        // The label follows the same test as the picture choice, so an unrecognised type is
        // labelled HOLLYWOOD.
        typeOfMovie.text = if (typeArg.equals("bollywood")) "BOLLYWOOD" else "HOLLYWOOD"

        view.findViewById<CarouselView>(R.id.carouselView).setImageClickListener(object : ImageClickListener{
            override fun onClick(position: Int) {
                val intent = Intent(context, QuestionActivity::class.java)

                // The ids are not consecutive: hollywood positions 0 to 4 map to 6 to 10, and
                // positions 5 to 7 map to 13 to 15.
                if(typeArg.equals("hollywood"))
                {
                    when (position) {
                        0 -> intent.putExtra("celebrity_id", "6")
                        1 -> intent.putExtra("celebrity_id", "7")
                        2 -> intent.putExtra("celebrity_id", "8")
                        3 -> intent.putExtra("celebrity_id", "9")
                        4 -> intent.putExtra("celebrity_id", "10")
                        5 -> intent.putExtra("celebrity_id", "13")
                        6 -> intent.putExtra("celebrity_id", "14")
                        7 -> intent.putExtra("celebrity_id", "15")
                    }
                }
                else {
                    // Bollywood positions 0 to 4 map to ids 1 to 5, and positions 5 and 6 map to
                    // 11 and 12; for example, position 3 gives "4" and position 6 gives "12".
                    when (position) {
                        5 -> intent.putExtra("celebrity_id", "11")
                        6 -> intent.putExtra("celebrity_id", "12")

                        else -> {
                            intent.putExtra("celebrity_id", (position+1).toString())
                        }
                    }

                }

                // The type is passed on alongside the id.
                intent.putExtra("type",typeArg)
                startActivity(intent)
            }

        })
        return view
    }
}
