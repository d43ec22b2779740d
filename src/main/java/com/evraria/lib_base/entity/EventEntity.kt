package com.evraria.lib_base.entity

/**
 * The EventBus payload: code says what happened, data and tag carry what goes with it.
 */
class EventEntity(val code: Int, val data: Any?, val tag: Any?)
