/*
 * Click listener that dismisses the given hint dialog when its view is tapped.
 */
package com.client.hbollyoodstarquiz

import android.app.Dialog
import android.view.View

internal class HintDialogDismissListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }

}
