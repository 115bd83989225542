/*
 * Shared click listener whose handler does nothing when its view is tapped.
 */
package com.client.hbollyoodstarquiz

import android.view.View

internal object GetBollyNoOpListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
