/*
 * Starts a video ad when the activity reports an internet connection. Otherwise it shows a short
 * toast asking the user to check the connection.
 */
package com.client.hbollyoodstarquiz

import android.view.View
import android.widget.Toast

internal class WatchVideoListener(val listener: EarnTicketsClickListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (listener.activity.isConnectedToInternet()) {
            listener.activity.startVideoAd()
        } else {
            Toast.makeText(listener.activity, "Check Your internet connection", Toast.LENGTH_SHORT).show()
        }
    }

}
