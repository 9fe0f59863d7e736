package fr.allano.ecm.android.ecm.modules.gestionbbox.entities

import androidx.annotation.Keep

/**
 * The "wps" object of the box's WPS answer (WpsResponse); WPS reads its values through BboxWps.
 */
@Keep
class Wps
