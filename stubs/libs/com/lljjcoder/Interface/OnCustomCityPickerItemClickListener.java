// Stand-in for citypicker's OnCustomCityPickerItemClickListener: told of the chosen province, city and district, or of a cancel.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

public abstract class OnCustomCityPickerItemClickListener {
    public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
    }

    public void onCancel() {
    }
}
