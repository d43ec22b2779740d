/*
 * Runs the video lookup. Each request builds a new Retrofit service and reports onLoad to the
 * listener. It then ties the observable to a lifecycle owner and routes the outcome through
 * VideoMessageObserver.
 */
package com.evraria.function_remove_watermark.network

import androidx.lifecycle.LifecycleOwner
import com.evraria.function_remove_watermark.entity.EeApiEntity
import com.evraria.lib_base.listener.BaseCallBackListener
import com.evraria.lib_network.discory.RetrofitUtils
import retrofit2.Retrofit

object EeApiUtils {

    /**
     * Every call builds a fresh builder for this base URL.
     * The system property eeapi.base.url points it elsewhere (the stand-in in stubs/eeapi).
     */
    private fun getEeApiRetrofit(): Retrofit.Builder {
        return RetrofitUtils.getRetrofitBuilder(System.getProperty("eeapi.base.url", " https://eeapi.cn/api/"))
    }

    private fun getEeApiServices(): EeApiService {
        // Nothing is cached, so every lookup builds Retrofit and the service proxy again.
        return getEeApiRetrofit().build().create(EeApiService::class.java)
    }

    fun getVideoMessage(
        lifecycleOwner: LifecycleOwner,
        url: String,
        callBackListener: BaseCallBackListener<EeApiEntity>
    ) {
        // onLoad fires before the service is built or the request is sent, so listeners can show
        // progress first.
        callBackListener.onLoad()
        getEeApiServices().getVideoMessage(
            token = "YOUR_EEAPI_TOKEN",
            uid = "3216",
            url = url)
            .with(lifecycleOwner).subscribe(VideoMessageObserver(callBackListener))
    }

}
