/*
 * Returns view models from a store by key, creating them through a factory and storing them when
 * no matching one is present.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.viewmodel.internal.ViewModelKeys
import kotlin.reflect.KClass

class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {

    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelKeys.get(modelClass)
    ): T {
        // A stored model is reused only when it is an instance of the requested class; otherwise a
        // new one is created and stored under the same key.
        store[key]?.let { viewModel ->
            if (modelClass.isInstance(viewModel)) {
                (factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(viewModel)
                return viewModel as T
            }
        }

        // Builds new extras from the given ones plus the key, so the factory can read the key.
        val extras = MutableCreationExtras(extras).apply {
            set(ViewModelKeys.VIEW_MODEL_KEY, key)
        }
        val viewModel = ViewModelFactories.createViewModel(factory, modelClass, extras)
        store.put(key, viewModel)
        return viewModel
    }

}
