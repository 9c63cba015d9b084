/*
 * Picker fragment contract: take search keywords and back presses, expose the picker activity.
 */
package com.app.tuotuorepair.fragments;

import com.app.tuotuorepair.activities.MemberPickerActivity;

public interface ISearch {

    void onSearch(String keyword);

    void onBackPressed();

    MemberPickerActivity getMemberUi();
}
