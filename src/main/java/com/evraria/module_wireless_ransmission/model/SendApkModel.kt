/*
 * Holds a selection count as LiveData; postValue lets changeCount run from any thread and delivers
 * the latest value to observers.
 */
package com.evraria.module_wireless_ransmission.model

import androidx.lifecycle.MutableLiveData

import com.evraria.lib_base.model.BaseViewModel

class SendApkModel : BaseViewModel() {
    var selectCount: MutableLiveData<Int> = MutableLiveData()

    fun changeCount(size: Int) {
        selectCount.postValue(size)
    }

}
