package com.zalvovan.common.util;

/**
 * Receives the result of an asynchronous call.
 */
public interface ICallback<T> {
    void callback(T t);
}
