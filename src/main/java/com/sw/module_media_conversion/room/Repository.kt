/*
 * Singleton over JLDao, reached through getInstance, that forwards each call to the DAO; insertJL
 * adds the one rule that a path already stored is not inserted again.
 */
package com.sw.module_media_conversion.room

import android.util.Log

import kotlinx.coroutines.flow.Flow

class Repository {
    companion object {
        @Volatile
        private var instance: Repository? = null
        fun getInstance() = instance ?: synchronized(this) {
            instance?: Repository().also { instance = it }
        }
    }

    private val jlDao = MyDataBase.getDataBase().jlDao()

    fun insertJL(jl: JLEntity) {
        // Compares by path count rather than id, so a repeated path is only logged and the DAO's
        // REPLACE strategy never applies to it.
        if (jlDao.isPathExists(jl.path) == 0) {
            jlDao.insert(jl)
        } else {
            Log.d("Repository", "Path already exists: ${jl.path}")
        }
    }

    fun deleteJL(jl: JLEntity) {
        jlDao.delete(jl)
    }

    fun deleteJLByString(path: String) {
        jlDao.deleteJLByString(path)
    }

    fun getAllJL(): Flow<List<JLEntity>> {
        return jlDao.getAll()
    }

    fun getJlByPath(path: String): JLEntity? {
        return jlDao.getByPath(path)
    }
}
