/*
 * Single shared access point for RecordsInfo data, forwarding each call unchanged to the
 * RecordsDao taken from ActiveDataBase.dataBase when it is first built.
 */
package com.evraria.module_main.room

import androidx.lifecycle.LiveData

import com.evraria.module_main.entity.RecordsInfo

class Repository {
    private val recordsDao: RecordsDao = ActiveDataBase.dataBase.recordsDao()

    fun insert(records: RecordsInfo) {
        recordsDao.insert(records)
    }

    fun delete(records: RecordsInfo) {
        recordsDao.delete(records)
    }

    fun getAllData(): LiveData<List<RecordsInfo>> {
        return recordsDao.getAllData()
    }

    companion object {
        @Volatile
        private var instance: Repository? = null

        @JvmStatic
        fun getInstance(): Repository {
            // The re-check inside synchronized stops two racing first callers from each building a
            // Repository.
            return instance ?: synchronized(this) {
                instance ?: Repository().also { instance = it }
            }
        }
    }
}
