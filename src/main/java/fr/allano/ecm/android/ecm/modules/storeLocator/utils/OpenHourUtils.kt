package fr.allano.ecm.android.ecm.modules.storeLocator.utils

import android.app.Activity
import android.app.AlertDialog
import android.net.Uri
import android.text.InputType
import android.widget.EditText
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.HoraireFiche
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.OpenHour
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.OpeningHour
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.Creneaux
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.JoursFermetureExceptionnelles
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale

/**
 * Opening hours of the stores. Days are keyed as Calendar.DAY_OF_WEEK (SUNDAY = 1 to SATURDAY = 7)
 * and the week is shown from Monday to Sunday.
 */
object OpenHourUtils {

    private val WEEK = listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
    private val DAY_NAMES = listOf("Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi", "Dimanche")

    /** "12,5 km" style: at most one decimal. */
    @JvmStatic
    fun formatDistance(distance: Double): String = DecimalFormat("###,###.#").format(distance) + " km"

    /** The key of a day named in French ("LUNDI", "mardi"...), 0 when the name is unknown. */
    @JvmStatic
    fun getDayOfWeek(jourSemaine: String?): Int {
        val index = DAY_NAMES.indexOfFirst { it.equals(jourSemaine?.trim(), ignoreCase = true) }
        return if (index < 0) 0 else WEEK[index]
    }

    @JvmStatic
    fun dayName(day: Int): String = WEEK.indexOf(day).let { if (it < 0) "" else DAY_NAMES[it] }

    /** Slots given as "HH:mm" strings; a slot that can't be read is left out. */
    @JvmStatic
    fun toOpeningHours(creneaux: List<Creneaux>?): List<OpeningHour> =
            creneaux.orEmpty().mapNotNull { toOpeningHour(it.heureDebut, it.heureFin) }

    /** A slot of the old store list, "HH:mm-HH:mm" (quotes and brackets aside). */
    @JvmStatic
    fun parseOpeningHour(time: String): OpeningHour {
        val bounds = time.replace("\"", "").replace("[", "").replace("]", "").split("-")
        return toOpeningHour(bounds[0], bounds.getOrNull(1)) ?: OpeningHour()
    }

    private fun toOpeningHour(debut: String?, fin: String?): OpeningHour? {
        val open = debut?.trim()?.split(":") ?: return null
        val close = fin?.trim()?.split(":") ?: return null
        return try {
            OpeningHour().apply {
                heureOuverture = open[0].toInt()
                minuteOuverture = open.getOrNull(1)?.toInt() ?: 0
                heureFermeture = close[0].toInt()
                minuteFermeture = close.getOrNull(1)?.toInt() ?: 0
            }
        } catch (e: NumberFormatException) {
            null
        }
    }

    @JvmStatic
    fun parseDouble(value: String?): Double = value?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0

    /** The rows of the hours table: Monday to Sunday, consecutive days with the same slots together. */
    @JvmStatic
    fun getHoraireFiches(openingHours: Map<Int, List<OpeningHour>>?): List<HoraireFiche> {
        val fiches = ArrayList<HoraireFiche>()
        for (day in WEEK) {
            val slots = openingHours?.get(day).orEmpty()
            val last = fiches.lastOrNull()
            if (last != null && last.horaires == slots) {
                last.jourFin = day
            } else {
                fiches.add(HoraireFiche(slots, day, day))
            }
        }
        return fiches
    }

    /** "9h00 - 12h30 | 14h00 - 19h00", or "fermé" for a day without slots. */
    @JvmStatic
    fun formatHours(horaires: List<OpeningHour>?): String {
        val slots = horaires.orEmpty().filter { minutes(it.heureFermeture, it.minuteFermeture) > 0 }
        if (slots.isEmpty()) return "fermé"
        return slots.joinToString(" | ") {
            String.format(Locale.FRANCE, "%dh%02d - %dh%02d", it.heureOuverture, it.minuteOuverture,
                    it.heureFermeture, it.minuteFermeture)
        }
    }

    /** True when today falls in one of the closing periods, bounds included. */
    @JvmStatic
    fun isClosedExceptionally(jours: List<JoursFermetureExceptionnelles>?): Boolean {
        val today = dayStamp(Calendar.getInstance())
        return jours.orEmpty().any { jour ->
            val debut = jour.dateDebut ?: return@any false
            val fin = jour.dateFin ?: return@any false
            today >= dayStamp(Calendar.getInstance().apply { time = debut }) &&
                    today <= dayStamp(Calendar.getInstance().apply { time = fin })
        }
    }

    @JvmStatic
    fun toOpenHour(store: Store?): OpenHour =
            if (store == null) OpenHour(idStore = "", open = false) else getOpenHour(store)

    /**
     * Open or closed now, with the time left before the next change when under an hour, and the
     * slots of today (or of tomorrow once today's are over).
     */
    @JvmStatic
    fun getOpenHour(store: Store): OpenHour {
        val now = Calendar.getInstance()
        val code = store.code ?: ""
        if (isClosedExceptionally(store.joursFermetureExceptionnelles)) {
            return OpenHour(code, "Fermé ", "Aujourd'hui fermé", false)
        }
        val today = hoursOf(store, now)
        val minute = minutes(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE))
        for ((index, slot) in today.withIndex()) {
            val open = minutes(slot.heureOuverture, slot.minuteOuverture)
            val close = minutes(slot.heureFermeture, slot.minuteFermeture)
            if (minute in open until close) {
                return OpenHour(code, "Ouvert " + delta("- Fermeture dans ", close - minute, false),
                        "Aujourd'hui " + formatHours(today), true)
            }
            if (minute < open) {
                val prefix = if (index == 0) "- Ouverture dans " else "- Réouverture dans "
                return OpenHour(code, "Fermé " + delta(prefix, open - minute, index > 0),
                        "Aujourd'hui " + formatHours(today), false)
            }
        }
        val tomorrow = hoursOf(store, (now.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) })
        return OpenHour(code, "Fermé ", "Demain " + formatHours(tomorrow), false)
    }

    /** The slots of a date: its exceptional hours when it has some, else those of its weekday. */
    private fun hoursOf(store: Store, date: Calendar): List<OpeningHour> {
        val exceptional = store.exceptionalOpeningHours.orEmpty().firstOrNull {
            it.date != null && dayStamp(Calendar.getInstance().apply { time = it.date }) == dayStamp(date)
        }
        return (exceptional?.horairesJour ?: store.openingHours?.get(date.get(Calendar.DAY_OF_WEEK)).orEmpty())
                .sortedBy { minutes(it.heureOuverture, it.minuteOuverture) }
    }

    /** Under an hour: prefix + "45min"; past it the opening text is shown only when always is set ("2h05"). */
    private fun delta(prefix: String, minutes: Int, always: Boolean): String = when {
        minutes < 60 -> prefix + minutes + "min"
        always -> prefix + String.format(Locale.FRANCE, "%dh%02d", minutes / 60, minutes % 60)
        else -> ""
    }

    private fun minutes(hour: Int, minute: Int) = hour * 60 + minute

    private fun dayStamp(calendar: Calendar) = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)

    /** The store sheet's first share item: sends the store's details by SMS to a number typed in. */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun showHoursFirst(code: String?, activity: Activity) {
        ask(activity, "Entrez un numéro de téléphone", InputType.TYPE_CLASS_PHONE) { sendFiche(code, "sms", "telephone", it) }
    }

    /** The second share item: sends the store's details by e-mail to an address typed in. */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun showHoursSecond(code: String?, activity: Activity) {
        ask(activity, "Entrez une adresse email", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
            sendFiche(code, "email", "email", it)
        }
    }

    private fun ask(activity: Activity, title: String, inputType: Int, send: (String) -> Unit) {
        val input = EditText(activity)
        input.inputType = inputType
        AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setPositiveButton("Envoyer") { _, _ -> send(input.text.toString()) }
                .setNegativeButton("Annuler", null)
                .show()
    }

    /**
     * GET <base>/send-coordonnees-<kind>/json/controller/rcbt/store_code/<code>/<field>/<value>/heure/<time>/hash/<sha1>,
     * the hash signing the store code and the time.
     */
    private fun sendFiche(code: String?, kind: String, field: String, value: String) {
        val heure = String.format(Locale.FRANCE, "%1\$tY%1\$tm%1\$td%1\$tH%1\$tM%1\$tS", Calendar.getInstance())
        val hash = MessageDigest.getInstance("SHA1").digest((code + heure).toByteArray())
                .joinToString("") { String.format("%02x", it) }
        val url = Wording.getUrl("url_store_locator_envoi_fiche", "https://api.shoplocator.example/ajax") +
                "/send-coordonnees-" + kind + "/json/controller/rcbt/store_code/" + code + "/" + field + "/" +
                Uri.encode(value) + "/heure/" + heure + "/hash/" + hash
        EcmLog.v(OpenHourUtils::class.java, "[STORE_LOCATOR][sendFiche] %s", url)
        SendFiche().execute(url)
    }
}
