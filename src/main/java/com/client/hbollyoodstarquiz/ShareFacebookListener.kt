/*
 * Passes a tap on to the activity's Facebook share, reaching the activity through the earn-tickets
 * listener that created this one.
 */
package com.client.hbollyoodstarquiz

import android.view.View

internal class ShareFacebookListener(val listener: EarnTicketsClickListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        this.listener.activity.shareOnFacebook()
    }

}
