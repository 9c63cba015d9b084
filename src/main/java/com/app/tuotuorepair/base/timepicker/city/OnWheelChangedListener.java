package com.app.tuotuorepair.base.timepicker.city;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() is invoked when wheel is changed.
 *
 */
public interface OnWheelChangedListener {

	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
