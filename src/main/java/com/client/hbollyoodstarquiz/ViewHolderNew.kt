/*
 * Shows one character of a word as a boxed letter image inside a RecyclerView row. bindView is
 * called with each character and picks a drawable: letters match either case, digits have their
 * own boxes, '_' shows an empty box and a space hides the image while still taking up its place in
 * the layout.
 */
package com.client.hbollyoodstarquiz

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

class ViewHolderNew(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up once when the holder is created, and reused every time the holder is bound again.
     */
    val img_alphabet: ImageView = view.findViewById(R.id.img_alphabet)

    fun bindView(character: Char) {
        // Visibility is reset first because a recycled holder may still be hidden from an earlier
        // space; without it, any character bound after a space in that holder would stay
        // invisible.
        img_alphabet.visibility = View.VISIBLE
        if (character == ' ') {
            // INVISIBLE rather than GONE keeps the cell's width, so a space still separates words
            // in the row.
            img_alphabet.visibility = View.INVISIBLE
        } else if (character == '_') {
            img_alphabet.setImageResource(R.drawable.box_blank_2x)
        } else {
            // A character outside A to Z, a to z and 0 to 9 only prints a message, so the view
            // keeps the image and visibility set just above, which means whatever drawable it last
            // showed.
            when (character) {
                'A', 'a' -> img_alphabet.setImageResource(R.drawable.box_a_2x)
                'B', 'b' -> img_alphabet.setImageResource(R.drawable.box_b_2x)
                'C', 'c' -> img_alphabet.setImageResource(R.drawable.box_c_2x)
                'D', 'd' -> img_alphabet.setImageResource(R.drawable.box_d_2x)
                'E', 'e' -> img_alphabet.setImageResource(R.drawable.box_e_2x)
                'F', 'f' -> img_alphabet.setImageResource(R.drawable.box_f_2x)
                'G', 'g' -> img_alphabet.setImageResource(R.drawable.box_g_2x)
                'H', 'h' -> img_alphabet.setImageResource(R.drawable.box_h_2x)
                'I', 'i' -> img_alphabet.setImageResource(R.drawable.box_i_2x)
                'J', 'j' -> img_alphabet.setImageResource(R.drawable.box_j_2x)
                'K', 'k' -> img_alphabet.setImageResource(R.drawable.box_k_2x)
                'L', 'l' -> img_alphabet.setImageResource(R.drawable.box_l_2x)
                'M', 'm' -> img_alphabet.setImageResource(R.drawable.box_m_2x)
                'N', 'n' -> img_alphabet.setImageResource(R.drawable.box_n_2x)
                'O', 'o' -> img_alphabet.setImageResource(R.drawable.box_o_2x)
                'P', 'p' -> img_alphabet.setImageResource(R.drawable.box_p_2x)
                'Q', 'q' -> img_alphabet.setImageResource(R.drawable.box_q_2x)
                'R', 'r' -> img_alphabet.setImageResource(R.drawable.box_r_2x)
                'S', 's' -> img_alphabet.setImageResource(R.drawable.box_s_2x)
                'T', 't' -> img_alphabet.setImageResource(R.drawable.box_t_2x)
                'U', 'u' -> img_alphabet.setImageResource(R.drawable.box_u_2x)
                'V', 'v' -> img_alphabet.setImageResource(R.drawable.box_v_2x)
                'W', 'w' -> img_alphabet.setImageResource(R.drawable.box_w_2x)
                'X', 'x' -> img_alphabet.setImageResource(R.drawable.box_x_2x)
                'Y', 'y' -> img_alphabet.setImageResource(R.drawable.box_y_2x)
                'Z', 'z' -> img_alphabet.setImageResource(R.drawable.box_z_2x)
                '0' -> img_alphabet.setImageResource(R.drawable.box_0_2x)
                '1' -> img_alphabet.setImageResource(R.drawable.box_1_2x)
                '2' -> img_alphabet.setImageResource(R.drawable.box_2_2x)
                '3' -> img_alphabet.setImageResource(R.drawable.box_3_2x)
                '4' -> img_alphabet.setImageResource(R.drawable.box_4_2x)
                '5' -> img_alphabet.setImageResource(R.drawable.box_5_2x)
                '6' -> img_alphabet.setImageResource(R.drawable.box_6_2x)
                '7' -> img_alphabet.setImageResource(R.drawable.box_7_2x)
                '8' -> img_alphabet.setImageResource(R.drawable.box_8_2x)
                '9' -> img_alphabet.setImageResource(R.drawable.box_9_2x)
                else -> print("otherwise")
            }
        }
    }
}
