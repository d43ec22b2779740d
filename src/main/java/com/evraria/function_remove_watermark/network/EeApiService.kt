/*
 * Declares the one Retrofit GET call: the video link goes in the url query, token and uid fill the
 * path, and the parsed EeApiEntity comes back as an AndroidObservable.
 */
package com.evraria.function_remove_watermark.network

import com.evraria.function_remove_watermark.entity.EeApiEntity
import com.evraria.lib_network.discory.AndroidObservable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EeApiService {

    @GET("video/{token}/{uid}")
    fun getVideoMessage(
        @Path("token") token: String,
        @Path("uid") uid: String = "3216",
        @Query("url") url: String
    ): AndroidObservable<EeApiEntity>

}
