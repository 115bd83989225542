/*
 * Supplies a ViewPager with one inflated page per MoreAppsModel, filling in the logo and name and
 * making a tap open the entry's app_url through an ACTION_VIEW intent. instantiateItem adds the
 * page to the container and returns the view itself as the page key. That is why isViewFromObject
 * compares the view with the key, and why destroyItem casts the key back to a View to remove it.
 */
package com.client.hbollyoodstarquiz

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * One page per app: its logo and name. A tap opens the app's address; the context is the
 * application's, so the view starts in a new task.
 */
class MoreAppAdapter(var moreAppsList: List<MoreAppsModel>, var context: Context) : PagerAdapter() {

    override fun getCount(): Int {
        return moreAppsList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val app = moreAppsList[position]
        // Inflated with attachToRoot false, so the explicit addView below is the only place the
        // page joins the container.
        val view = LayoutInflater.from(context).inflate(R.layout.more_apps_item, container, false)
        view.findViewById<ImageView>(R.id.img_app_logo).setImageResource(app.app_logo)
        view.findViewById<TextView>(R.id.txt_app_name).text = app.app_name
        view.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(app.app_url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
