/*
 * Turns mobile network readings into display text. getTechnology reduces a technology name to a
 * TechnologyType by substring match, and getWordingTechnology turns that type back into a label.
 * getReseauForce looks up a signal value in the wording's signal ranges for that technology and
 * returns the matching definition.
 */
package fr.allano.ecm.android.ecm.modules.reseauMobile.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import fr.allano.a360dataloader.utils.ExceptionLogger
import fr.allano.a360dataloader.wording.Wording
import fr.allano.a360dataloader.wording.Wording.getString
import fr.allano.ecm.android.ecm.modules.reseauMobile.TechnologyType
import fr.allano.ecm.android.ecm.modules.reseauMobile.TechnologyType.*

class ConnectionReseauMobileViewModel(application: Application) : AndroidViewModel(application) {
    fun getReseauForce(technology : TechnologyType?, integer: Int?): String? {
        // An UNDEFINED technology or a missing value gives the fixed fallback text, so the lookup
        // below runs only with a value.
        if (technology == TechnologyType.UNDEFINED) return "Indisponible"
        if (integer == null) return "Indisponible"
        return try {
            // Returns null, not the fallback, when no wording entry contains the technology's
            // techno or no range holds the value.
            Wording.getInstance().reseauForceSignal
                .firstOrNull { it.techno.contains(technology?.techno) }
                ?.signal
                ?.firstOrNull {
                    // Both bounds are inclusive, so with min "0" and max "10", both 0 and 10
                    // match. The first matching range wins.
                    integer in it.min.toInt()..it.max.toInt()
                }
                ?.definition
        } catch (e: Exception) {
            // Any failure, such as a bound that is not a number, is logged and yields the fallback
            // text.
            ExceptionLogger.e(e)
            "Indisponible"
        }
    }


    fun getTechnology(technoname : String?): TechnologyType {
        if (technoname == null) return UNDEFINED
        return when {
            // The order matters: a name holding both "4G" and "5G" maps to NORM_5G because 5G is
            // tested first.
            technoname.contains("5G") -> NORM_5G
            technoname.contains("4G") -> NORM_4G
            technoname.contains("3G") -> NORM_3G
            technoname.contains("2G") -> NORM_2G
            else -> UNDEFINED
        }
    }

    fun getWordingTechnology(tech : TechnologyType): String {
        return when (tech) {
            NORM_5G -> NORM_5G.techno
            NORM_4G -> NORM_4G.techno
            NORM_3G -> NORM_3G.techno
            NORM_2G -> NORM_2G.techno
            // The label comes from the wording key, with the French default when the key is
            // absent.
            UNDEFINED -> getString("meteo_reseau_Information_non_disponible","Information non disponible")
            else -> getString("meteo_reseau_Information_non_disponible","Information non disponible")
        }
    }
}
