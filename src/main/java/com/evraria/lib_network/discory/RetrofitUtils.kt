package com.evraria.lib_network.discory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit's baseUrl throws IllegalArgumentException when a URL with a path does not end in '/'.
 */
object RetrofitUtils {
    /**
     * A builder that reads JSON replies and lets service methods return AndroidObservable.
     */
    @JvmStatic
    fun getRetrofitBuilder(baseUrl: String): Retrofit.Builder = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(AndroidObservable.Factory)
}
