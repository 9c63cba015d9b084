/*
 * Module contract exposing data of type T, emptiness and editability.
 */
package com.app.tuotuorepair.fragments;

public interface IModule<T> {

    T getData();
    boolean isEmpty();
    boolean isEditable();

}
