/*
 * Works out what a store's opening-hours panel shows for the current week and handles the call,
 * directions and appointment buttons. Closure periods and exceptional opening dates are kept only
 * when they touch this week, and are turned into Calendar weekday numbers (SUNDAY=1 to
 * SATURDAY=7). Exceptional hours are then laid over the ordinary weekly map. getDayOfWeekOff and
 * getWeekHour raise isExceptionalHours when they find something, and the button handlers act only
 * when they get a non-null Activity.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.viewModel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.lifecycle.ViewModel

import com.google.android.material.snackbar.Snackbar

import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.DateExceptionnelles
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.OpeningHour
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store
import fr.allano.ecm.android.ecm.modules.storeLocator.model.news.JoursFermetureExceptionnelles
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.PermissionManager

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class TimerViewModel : ViewModel() {

    /**
     * Set to true by getDayOfWeekOff and getWeekHour when they find exceptions. Nothing in this
     * class sets it back to false, so once raised it stays true for the life of the view model.
     */
    var isExceptionalHours = false

    /**
     * Returns the current moment moved back i days, keeping the time of day. Adding to DAY_OF_WEEK
     * carries into the previous week, so i=3 on a Tuesday gives the Saturday before.
     */
    fun getCalendarAgo(i: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_WEEK, -i)
        return calendar
    }

    fun getCalendarPlus(i: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_WEEK, +i)
        return calendar
    }

    private val TAG = "TimerViewModel"

    /**
     * Returns the weekday numbers of the current Sunday-to-Saturday week that fall inside the
     * closure period, or null when the period or either bound is missing. The candidate days keep
     * the current time of day, so bounds are also matched by calendar day through isSameDay.
     */
    fun getDayOfWeekOff(exceptionnelles: JoursFermetureExceptionnelles?): List<Int>? {
        if (exceptionnelles == null || exceptionnelles.dateFin == null || exceptionnelles.dateDebut == null) return null

        val listJours = ArrayList<Int>()

        val calCurrent = Calendar.getInstance()
        val calDebut = Calendar.getInstance()
        calDebut.time = exceptionnelles.dateDebut!!
        val calFin = Calendar.getInstance()
        calFin.time = exceptionnelles.dateFin!!
        // This is the number of days left until Saturday. On Wednesday (4) it is 3, so the loop
        // visits Wednesday to Saturday. The i=0 pass is today and fails the strictly-greater test
        // below.
        val maxWeedk = 7 - calCurrent.get(Calendar.DAY_OF_WEEK)

        if (maxWeedk >= 0) {

            for (i in 0..maxWeedk) {

                if (getCalendarPlus(i).get(Calendar.DAY_OF_WEEK) > calCurrent.get(Calendar.DAY_OF_WEEK)) {

                    // A forward day counts when it falls after dateDebut and no later than
                    // dateFin, or on the same calendar day as dateFin.
                    if (getCalendarPlus(i).time <= exceptionnelles.dateFin && getCalendarPlus(i).time > exceptionnelles.dateDebut) {
                        listJours.add(getCalendarPlus(i).get(Calendar.DAY_OF_WEEK))
                    } else if (isSameDay(getCalendarPlus(i),calFin)){
                        listJours.add(getCalendarPlus(i).get(Calendar.DAY_OF_WEEK))
                    }
                }
            }
        }


        // Going back from Wednesday, i runs 1..4 and gives Tuesday, Monday, Sunday and the
        // previous Saturday. The less-than test drops that Saturday because it belongs to last
        // week.
        val minWeedk = calCurrent.get(Calendar.DAY_OF_WEEK)

        if (minWeedk >= 1) {
            for (i in 1..minWeedk) {

                if (getCalendarAgo(i).get(Calendar.DAY_OF_WEEK) < calCurrent.get(Calendar.DAY_OF_WEEK)) {

                    // A past day counts in the same window, or when it falls on the same calendar
                    // day as dateDebut.
                    if (getCalendarAgo(i).time > exceptionnelles.dateDebut && getCalendarAgo(i).time <= exceptionnelles.dateFin) {
                        listJours.add(getCalendarAgo(i).get(Calendar.DAY_OF_WEEK))
                    } else if (isSameDay(getCalendarAgo(i),calDebut)){
                        listJours.add(getCalendarAgo(i).get(Calendar.DAY_OF_WEEK))
                    }

                }
            }
        }

        if (listJours.size>0){
            isExceptionalHours=true
        }


        return listJours
    }

    /**
     * Maps each weekday to the exceptional hours of a date in the current week. When two dates
     * share a weekday, the later one in the list wins. Dates in other weeks are ignored, and an
     * empty input gives an empty map.
     */
    fun getDayofWeekExceptionOpen(dayListExceptionOpen: List<DateExceptionnelles>): HashMap<Int, List<OpeningHour>> {
        var listDays = HashMap<Int, List<OpeningHour>>()

        val calCurrent = Calendar.getInstance()
        for (day in dayListExceptionOpen) {
            val cal = Calendar.getInstance()
            cal.time = day.date

            if (isSameWeek(calCurrent,cal)) {
                EcmLog.i(TAG, " day:  " + day.date + " isThe isSameWeek :  ")

                cal.get(Calendar.DAY_OF_WEEK)
                listDays.put(cal.get(Calendar.DAY_OF_WEEK), day.horairesJour)
            }
        }
        return listDays
    }


    /**
     * Returns the last period, in list order, that either covers today by calendar day or lies
     * wholly before or after today but starts or ends in the current week. It returns null when
     * the list is empty or nothing matches.
     */
    fun getJoursFermetureExceptionnelles(daysList: List<JoursFermetureExceptionnelles>): JoursFermetureExceptionnelles? {
        val calenderRefrence = Calendar.getInstance()
        val calenderStartDate = Calendar.getInstance()
        val calenderEndDate = Calendar.getInstance()

        var cal: JoursFermetureExceptionnelles? = null



        if (!daysList.isEmpty()) {

            for (day in daysList) {
                calenderStartDate.time = day.dateDebut
                calenderEndDate.time = day.dateFin
                // This is true when the period starts on a later day than today or ended on an
                // earlier day. The else branch is therefore a period whose day range includes
                // today.
                if ((!isSameDay(calenderRefrence, calenderStartDate) && calenderRefrence.time.compareTo(calenderStartDate.time) < 0) || (!isSameDay(
                        calenderRefrence,
                        calenderEndDate
                    ) && calenderRefrence.time.compareTo(calenderEndDate.time) > 0)
                ) {
                    if (isSameWeek(calenderRefrence, calenderStartDate) || isSameWeek(calenderRefrence, calenderEndDate)) {
                        cal = day
                    }

                } else {
                    cal = day
                }


            }
        }

        return cal
    }

    /**
     * Lays the exceptional hours over the ordinary map in place: entries of map replace those of
     * listOrdinaire for the same weekday, and the same listOrdinaire object is returned, so the
     * caller's map changes too. A null or empty map leaves it untouched and does not raise the
     * flag.
     */
    fun getWeekHour(
        map: HashMap<Int, List<OpeningHour>>?,
        listOrdinaire: HashMap<Int, List<OpeningHour>>
    ): HashMap<Int, List<OpeningHour>> {

        if (map.isNullOrEmpty()) {
            return listOrdinaire
        } else {
           listOrdinaire.putAll(map)
            if (map.size!=0){
                isExceptionalHours=true
            }
            return listOrdinaire
        }

    }


    /**
     * Compares day of year and year, so two moments on the same date match whatever their hour.
     */
    fun isSameDay(cal: Calendar, cal2: Calendar): Boolean {
        return cal.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) && cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
    }

    /**
     * Week number and year must both match. Week boundaries follow the first day of week set by
     * the Calendar's default locale.
     */
    fun isSameWeek(cal: Calendar, cal2: Calendar): Boolean {
        return cal.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR) && cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
    }


    /**
     * When AskPermissionToUser returns true for CALL_PHONE, the confirmation dialog opens.
     * Otherwise an indefinite snackbar offers to ask again, and its action passes true as the last
     * argument.
     */
    fun onCall(store: Store?, activity: Activity?, view: View) {
        if (PermissionManager.AskPermissionToUser(activity, PermissionManager.ManifestPermissionManaged.CALL_PHONE, false)) {
            showAlertCall(store, activity)
        } else {
            var snackbar: Snackbar = Snackbar.make(view, Wording.getString("permission_appel_store"), Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction(Wording.getString("permission_bouton_afficher")) {
                PermissionManager.AskPermissionToUser(
                    activity,
                    PermissionManager.ManifestPermissionManaged.CALL_PHONE, true
                )
            }
            snackbar.show()

        }
    }


    /**
     * Starts turn-by-turn navigation to the store's coordinates, sent only to the package set on
     * the intent. Nothing happens when the store or the activity is null.
     */
    fun onClickBtItineraire(storeDetails: Store?, activity: Activity?) {

        if (storeDetails != null && storeDetails != null && activity != null) {

            val latitudeDest = storeDetails.latitude.toString()
            val longitudeDest = storeDetails.longitude.toString()

            //déclaration du gmmIntentUrl
            val gmmIntentUri = Uri.parse("google.navigation:q=$latitudeDest,$longitudeDest")

            // déclaration de l'intent
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            activity.startActivity(mapIntent)


        }
    }


    fun onClickRendezVous(activity: Activity?) {
        // Both the link and the title come from configuration keys. The title is upper-cased in
        // the device's default locale.
        var site_vitrine_url = Url360Utils.buildUrl("Assistance_url_prise_RDV_store")
        val title = Wording.getString("Assistance_bouton_prise_RDV_store").uppercase(Locale.getDefault());

        WebviewActivity.showWebViewActivity(activity, site_vitrine_url, title)
    }


    /**
     * Shows the phone number with call and cancel buttons, and returns silently if the store, its
     * phone or the activity is null. ACTION_CALL places the call directly and needs CALL_PHONE;
     * the annotation only hides that requirement from lint.
     */
    @SuppressLint("MissingPermission")
    fun showAlertCall(store: Store?, activity: Activity?) {

        if (store == null || store!!.phone == null || activity == null) return
        val builder = AlertDialog.Builder(activity!!)

        builder.setMessage(store!!.phone)
            .setCancelable(true)
            .setPositiveButton("Appeler") { _, _ ->

                val intent = Intent(Intent.ACTION_CALL)
                // The stored number gets a leading plus sign in the tel URI.
                intent.data = Uri.parse("tel:+" + store!!.phone)
                activity!!.startActivity(intent)
            }
            .setNegativeButton("Annuler") { dialog, _ -> dialog.cancel() }
        val alert = builder.create()
        alert.show()


    }

}
