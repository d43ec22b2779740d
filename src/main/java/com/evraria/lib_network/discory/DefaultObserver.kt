package com.evraria.lib_network.discory

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * An Observer that hands each result to onSuccess and a failure's message to onError.
 */
abstract class DefaultObserver<T : Any> : Observer<T> {
    abstract fun onSuccess(response: T)
    abstract fun onError(message: String?)

    /**
     * Both do nothing, so a stream that completes without items reaches neither onSuccess nor
     * onError.
     */
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: T) = onSuccess(t)
    /**
     * Only the message is passed on, and it may be null. The throwable itself is dropped.
     */
    override fun onError(e: Throwable) = onError(e.message)
    override fun onComplete() {}
}
