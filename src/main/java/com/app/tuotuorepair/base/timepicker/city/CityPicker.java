/*
 * Shows a province, city and district wheel picker over area data from the caller. showCity builds
 * a fixed configuration, makes a new CustomCityPicker for the given context, attaches the caller's
 * click listener and opens it. Each call replaces the picker held in the field.
 */
package com.app.tuotuorepair.base.timepicker.city;

import android.content.Context;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.List;

public class CityPicker {
    //自定义的选择控件
    private CustomCityPicker customCityPicker = null;


    /**

     * 自定义的选择地址
     *
     * @param context
     */

    public void showCity(Context context, List<CustomCityData> list, OnCustomCityPickerItemClickListener onCustomCityPickerItemClickListener) {

        // No wheel loops, five rows are visible, and the middle line is drawn in #E6E6E6 with
        // shadows on.
        CustomConfig customConfig = new CustomConfig.Builder()
                .title("选择城市") //标题
                .visibleItemsCount(5) //显示item 的个数
                .setCityData(list) //设置城市数据
                .provinceCyclic(false)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .setLineHeigh(1) // 中间横线高度
                .drawShadows(true)// 滚轮显示阴影效果
                .setLineColor("#E6E6E6")//中间横线的颜色
                .build();
        // The picker is new on each call, so its config and listener must be set before
        // showCityPicker opens it.
        customCityPicker = new CustomCityPicker(context);
        customCityPicker.setCustomConfig(customConfig);
        customCityPicker.setOnCustomCityPickerItemClickListener(onCustomCityPickerItemClickListener);
        customCityPicker.showCityPicker();
    }
}
