package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactories {

    // Falls back to the older create overloads when the factory does not implement the newer ones.
    fun <T : ViewModel> createViewModel(
        factory: ViewModelProvider.Factory,
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        // AbstractMethodError means the factory lacks that overload at runtime. Each catch falls
        // back one step older.
        return try {
            factory.create(modelClass, extras)
        } catch (ignore: AbstractMethodError) {
            // If neither extras-taking overload exists, the extras are dropped.
            try {
                factory.create(modelClass.java, extras)
            } catch (ignore: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
    }

}
