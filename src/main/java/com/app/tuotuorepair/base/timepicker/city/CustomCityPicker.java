package com.app.tuotuorepair.base.timepicker.city;

import android.content.Context;

/**
 * The city picker that CityPicker names without an import: the citypicker library's custom-data
 * picker (province / city / district wheels over CustomCityData), under this package.
 */
public class CustomCityPicker extends com.lljjcoder.style.citycustome.CustomCityPicker {

    public CustomCityPicker(Context context) {
        super(context);
    }
}
