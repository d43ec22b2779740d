package com.evraria.lib_base.model

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Models launch their database work in this scope; the DAO calls block, so it runs on the IO
 * dispatcher, never on the main thread.
 */
open class BaseViewModel : ViewModel(), CoroutineScope {
    /**
     * SupervisorJob means one failed launch does not cancel the model's other jobs.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
}
