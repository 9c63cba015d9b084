package com.app.tuotuorepair.base;

import android.content.Context;

/**
 * What a presenter may ask of any screen: a loading state, a short message and a context.
 */
public interface IBaseView {

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    Context getContext();
}
