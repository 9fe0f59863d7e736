/*
 * Lazily creates one shared UberisationRepository and hands out that same instance on every call.
 */
package fr.allano.ecm.android.ecm.modules.uberisation

class UberisationRepository {

    companion object {

        @Volatile
        private var instance: UberisationRepository? = null

        fun getInstance(): UberisationRepository {
            if (instance == null) {
                synchronized(this) {
                    // This is checked again under the lock so that a thread that waited cannot
                    // replace an instance already made.
                    if (instance == null) {
                        instance = UberisationRepository()
                    }
                }
            }
            return instance!!
        }
    }
}
