/*
 * Builds and shows a fresh earn-tickets dialog on the question screen each time the bound view is
 * tapped. It reads box office points and ticket counts for the "bollywood" and "hollywood"
 * categories from the activity's db and writes them into the dialog's labels. The share and video
 * rows get listeners that hold this object, so they reach the activity through it.
 */
package com.client.hbollyoodstarquiz

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

internal class EarnTicketsClickListener(val activity: QuestionActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val dialog = Dialog(this.activity)
        dialog.setContentView(R.layout.earn_ticket_dialog)
        val txt_bolly_box_office_points = dialog.findViewById<TextView>(R.id.txt_bolly_box_office_points)
        val txt_get_bolly = dialog.findViewById<TextView>(R.id.txt_get_bolly)
        val txt_get_holly = dialog.findViewById<TextView>(R.id.txt_get_holly)
        // Ticket labels are stored on the activity rather than in locals, so the activity can
        // reach this dialog's views. Each new dialog replaces the earlier references.
        this.activity.txt_bolly_tickets = dialog.findViewById<TextView>(R.id.txt_bolly_tickets)
        val txt_holly_box_office_points = dialog.findViewById<TextView>(R.id.txt_holly_box_office_points)
        this.activity.txt_holly_tickets = dialog.findViewById<TextView>(R.id.txt_holly_tickets)
        val txt_done = dialog.findViewById<TextView>(R.id.txt_done)
        val lin_share_facebook = dialog.findViewById<LinearLayout>(R.id.lin_share_facebook)
        val lin_watch_video = dialog.findViewById<LinearLayout>(R.id.lin_watch_video)
        // Back presses and outside taps are ignored, so only the Done row closes the dialog.
        dialog.setCancelable(false)
        txt_bolly_box_office_points.setText(" Box Office Points : " + this.activity.db!!.getTotalScore("bollywood").toString())
        this.activity.txt_bolly_tickets!!.setText("Tickets : " + this.activity.db!!.getTicketCount("bollywood"))
        txt_holly_box_office_points.text = " Box Office Points : " + this.activity.db!!.getTotalScore("hollywood").toString()
        this.activity.txt_holly_tickets!!.text = "Tickets : " + this.activity.db!!.getTicketCount("hollywood")
        lin_share_facebook.setOnClickListener(ShareFacebookListener(this))
        lin_watch_video.setOnClickListener(WatchVideoListener(this))
        txt_get_bolly.setOnClickListener(GetBollyNoOpListener)
        txt_get_holly.setOnClickListener(GetHollyNoOpListener)
        txt_done.setOnClickListener(DialogDismissListener(dialog))
        // A transparent background lets the layout's own drawing show instead of the default
        // dialog frame. The next line makes the window span the full width and fit its content
        // height.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

}
