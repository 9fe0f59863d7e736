/*
 * Wraps BboxRepository.getInstance(application) in a zero-argument function, so the repository is
 * fetched only when, and each time, invoke runs.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment

import android.app.Application

import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository

import kotlin.jvm.internal.Lambda

internal class BboxRepositoryProvider(private val application: Application) : Lambda<BboxRepository>(0),
  Function0<BboxRepository> {
  override fun invoke(): BboxRepository {
    return BboxRepository.getInstance(application)
  }
}
