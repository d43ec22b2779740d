/*
 * Holds one MapDataViewModel, created directly here and shared by every caller.
 */
package com.evraria.module_main.room

val mapDataViewModel: MapDataViewModel = MapDataViewModel()
