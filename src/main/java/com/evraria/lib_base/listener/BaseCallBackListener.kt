package com.evraria.lib_base.listener

/**
 * Result of a request: onLoad when it starts, then onSuccess or onError.
 */
abstract class BaseCallBackListener<T> {
    abstract fun onLoad()
    abstract fun onSuccess(data: T)
    /**
     * message may be null when the failure has no text.
     */
    abstract fun onError(message: String?)
}
