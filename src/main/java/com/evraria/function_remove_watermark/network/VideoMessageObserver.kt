/*
 * Adapts DefaultObserver to a BaseCallBackListener by passing the parsed response to onSuccess and
 * the nullable error message to onError unchanged. It never checks the response code;
 * RemoveEeApiActivity does that itself.
 */
package com.evraria.function_remove_watermark.network

import com.evraria.function_remove_watermark.entity.EeApiEntity
import com.evraria.lib_base.listener.BaseCallBackListener
import com.evraria.lib_network.discory.DefaultObserver

class VideoMessageObserver(
    private val callBackListener: BaseCallBackListener<EeApiEntity>
) : DefaultObserver<EeApiEntity>() {

    override fun onSuccess(response: EeApiEntity) {
        callBackListener.onSuccess(response)
    }

    override fun onError(message: String?) {
        callBackListener.onError(message)
    }

}
