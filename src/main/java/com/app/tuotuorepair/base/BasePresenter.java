/*
 * Presenter contract with a single destroy method for teardown.
 */
package com.app.tuotuorepair.base;

public interface BasePresenter {

    void destroy();
}
