/*
 * Contract with one query: whether the implementer currently holds nothing.
 */
package com.app.tuotuorepair.fragments;

public interface ICustomModule {

    boolean isEmpty();

}
