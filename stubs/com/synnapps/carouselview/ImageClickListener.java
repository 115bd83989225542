// Stand-in for CarouselView (served by no registry here): a tap on a page.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
