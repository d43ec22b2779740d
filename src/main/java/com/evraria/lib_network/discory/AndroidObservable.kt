/*
 * Lets service methods return a wrapper that callers bind to a lifecycle. Factory is registered as
 * a call adapter. For a return type AndroidObservable<X> it asks the RxJava 3 adapter for
 * Observable<X>, uses that adapter's response type, and wraps each adapted call. with(owner) then
 * subscribes on the io scheduler, delivers on the main thread, and on subscribe adds a lifecycle
 * observer that disposes the subscription at ON_DESTROY.
 */
package com.evraria.lib_network.discory

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/**
 * A service call's result; with(owner) runs it off the main thread, delivers on the main thread
 * and drops it when owner is destroyed.
 */
class AndroidObservable<T : Any>(private val observable: Observable<T>) {

    /**
     * Nothing runs until the returned Observable is subscribed, and the lifecycle observer is
     * added at that point, not when with is called.
     */
    fun with(owner: LifecycleOwner): Observable<T> = observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { disposable ->
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose()
            })
        }

    /** Makes AndroidObservable<T> return types from RxJava's Observable<T> adapter. */
    object Factory : CallAdapter.Factory() {
        private val rx = RxJava3CallAdapterFactory.create()

        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null lets Retrofit try its next factory for any other return type.
            if (getRawType(returnType) != AndroidObservable::class.java) return null
            // For AndroidObservable<User> item is User, so the inner request below is
            // Observable<User>; a raw AndroidObservable is not a ParameterizedType, and the cast
            // throws.
            val item = getParameterUpperBound(0, returnType as ParameterizedType)
            @Suppress("UNCHECKED_CAST")
            val inner = rx.get(TypeToken.getParameterized(Observable::class.java, item).type, annotations, retrofit)
                as CallAdapter<Any, Observable<Any>>
            return object : CallAdapter<Any, AndroidObservable<Any>> {
                // The body type that Gson converts is the one the RxJava adapter worked out, for
                // example User for Observable<User>.
                override fun responseType(): Type = inner.responseType()
                override fun adapt(call: Call<Any>) = AndroidObservable(inner.adapt(call))
            }
        }
    }
}
