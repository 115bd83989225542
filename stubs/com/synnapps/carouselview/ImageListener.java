// Stand-in for CarouselView (served by no registry here): fills a page's picture.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
