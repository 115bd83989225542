/*
 * Stateless singleton that dismisses the dialog whichever button index was pressed.
 */
package com.client.hbollyoodstarquiz

import android.content.DialogInterface

internal object ExitDialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di!!.dismiss()
    }

}
