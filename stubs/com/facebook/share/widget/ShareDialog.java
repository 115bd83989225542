// Stand-in for the Facebook SDK: shares through the system's share chooser instead of Facebook.
// The chooser is started for a result from the fragment or activity, and the callback manager
// turns that result into the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    /** Within 16 bits, as support fragments require. */
    static final int REQUEST_CODE = 0x5a4e;

    private final Fragment fragment;
    private final Activity activity;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public ShareDialog(Activity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content.getQuote() + " " + content.getContentUrl());
        Intent chooser = Intent.createChooser(send, "Share");
        if (fragment != null) {
            fragment.startActivityForResult(chooser, REQUEST_CODE);
        } else {
            activity.startActivityForResult(chooser, REQUEST_CODE);
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback);
    }
}
