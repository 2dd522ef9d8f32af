/*
 * Callback for a slider tap, passing the tapped slide's index.
 */
package com.module.shop.Interface;

public interface SliderItemClickListener {
    void onSliderItemClick(int position);
}
