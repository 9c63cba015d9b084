package com.app.tuotuorepair.components;

import android.content.Intent;

import com.app.tuotuorepair.components.data.CompConf;

import java.lang.reflect.Type;

public interface IComponent {

    //组件配置信息
    CompConf getCompConf();

    //唯一 key
    String getKey();

    /**
     * @return 获取组件值
     */
    <T> T getValue(Class<T> cType);

    /**
     * @return 获取组件值
     */
    <T> T getValue(Type ctType);

    /**
     * 组件内部 onActivityResult 回调
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 验证组件值
     *
     * @return true 值正确；false 值不正确
     */
    boolean checkValue();

    /**
     * 验证self 数据，子组件重写此方法实现此功能，子组件中操作activity 数据
     *
     * @return true 验证通过; false 验证失败
     */
    boolean checkSelf();

    /**
     * @return 组件是否为配置组件
     */
    boolean isConfig();

    /**
     * 是否设置值
     */
    boolean isEditable();

    /**
     * show and hide change visibility; AbsComp hides with GONE, so a hidden component takes no
     * layout space and isShow reports false.
     */
    void show();

    void hide();

    boolean isShow();

    /**
     * 是否需要保存组件草稿
     */
   boolean isNeedDraft();
}
