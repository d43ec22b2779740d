/*
 * Launches each map-table write as a coroutine in BaseViewModel's scope, so the caller returns
 * without waiting. It also exposes the table as LiveData. Every call goes through
 * MapDataRepo.getInstance(), so all instances share one repository and DAO.
 */
package com.evraria.module_main.room

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.evraria.lib_base.model.BaseViewModel

import kotlinx.coroutines.launch

class MapDataViewModel : BaseViewModel() {
    private val thisRepo = MapDataRepo

    fun insert(mapData: MapData) {
        launch(coroutineContext) {
            thisRepo.getInstance().insert(mapData.mapKey,mapData.mapValue,mapData.mapNote)
        }
    }

    fun delete(id: Int) {
        launch(coroutineContext) {
            thisRepo.getInstance().delete(id)
        }
    }

    fun deleteAll() {
        launch(coroutineContext) {
            thisRepo.getInstance().deleteAll()
        }
    }

    fun update(mapData: MapData) {
        // Finds the row by mapData.id, so the object must carry an id read back through selectAll.
        // An id that matches no row changes nothing.
        launch {
            thisRepo.getInstance().update(mapData.id, mapData.mapKey,mapData.mapValue,mapData.mapNote)
        }
    }

    fun selectAll(): LiveData<List<MapData>> {
        // The LiveData collects the Flow only while it is observed, and it emits the full list
        // again after every change to the table.
        return thisRepo.getInstance().selectAll().asLiveData(coroutineContext)
    }
}
