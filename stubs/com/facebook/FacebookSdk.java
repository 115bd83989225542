// Stand-in for the Facebook SDK (its service can't be reached here): the set-up call.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
