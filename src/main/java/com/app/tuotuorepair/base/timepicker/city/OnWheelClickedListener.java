package com.app.tuotuorepair.base.timepicker.city;

/**
 * Fired for taps on a wheel item, separately from scroll and value-change callbacks.
 */
public interface OnWheelClickedListener {
	
	/**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
