/*
 * ViewModel exposing Repository operations to the UI: inserts, deletes and the path lookup run in
 * coroutines launched in the ViewModel's own scope, while getAllJL turns the repository's Flow
 * into LiveData.
 */
package com.sw.module_media_conversion.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData

import com.evraria.lib_base.model.BaseViewModel
import com.sw.module_media_conversion.room.JLEntity
import com.sw.module_media_conversion.room.Repository

import kotlinx.coroutines.launch

class MyViewModel: BaseViewModel() {
    val repository = Repository.getInstance()

    fun insertJL(jl: JLEntity) {
        launch {
            repository.insertJL(jl)
        }
    }

    fun deleteJL(jl: JLEntity) {
        launch{
            repository.deleteJL(jl)
        }
    }

    fun deleteJLByString(path: String) {
        launch {
            repository.deleteJLByString(path)
        }
    }

    fun getAllJL(): LiveData<List<JLEntity>> {
        // Every call returns a new LiveData that collects the Flow in this ViewModel's
        // coroutineContext.
        return repository.getAllJL().asLiveData(coroutineContext)
    }

    var jl = MutableLiveData<JLEntity>()
    /**
     * The result is not returned; it arrives later through the jl field, and postValue allows
     * posting from any thread.
     */
    fun getJlByPath(path: String) {
        launch {
            val jl = repository.getJlByPath(path)
            this@MyViewModel.jl.postValue(jl)
        }
    }
}
