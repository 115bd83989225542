package com.client.hbollyoodstarquiz

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Each row shows one character of chararray; hashmap is keyed by lower-case characters and decides
 * whether that character is revealed.
 */
public class MovieListAdapter(var context: Context?, var chararray: CharArray, var hashmap: HashMap<Char, String>) : RecyclerView.Adapter<ViewHolderNew>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderNew {
        // Inflate layout
        var view = LayoutInflater.from(context).inflate(R.layout.movie_list_item, parent, false)
        return ViewHolderNew(view)
    }

    override fun getItemCount(): Int {
        // Return number of items
        return chararray.size
    }

    override fun onBindViewHolder(holder: ViewHolderNew, position: Int) {
        // This is where you modify each view of the layout.
        // Get data for the row position as parameter.
        if (hashmap.get(chararray[position].toLowerCase())!!.equals("0")) {
            holder.bindView('_')
        } else {
            holder.bindView(chararray[position])
        }
    }

}
