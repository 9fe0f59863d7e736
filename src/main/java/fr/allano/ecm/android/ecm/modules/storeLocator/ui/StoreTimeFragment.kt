/*
 * Shows one store's detail card: name, address, an open or closed marker, a table of weekly hours
 * with today's row coloured, and buttons to book, get directions or call. onCreate loads the store
 * by the code that newInstance puts in the arguments, and refreshes its opening, openingHour and
 * isOpen fields through OpenHourUtils. onActivityCreated runs after onCreate in the fragment
 * lifecycle, so it reads that store and builds the views. Version 2 stores merge exceptional
 * opening hours and mark exceptionally closed days, while other versions show the plain weekly
 * hours. Clicks and the call permission result go to TimerViewModel.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.storeLocator.data.StoreRepository
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.HoraireFiche
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.OpeningHour
import fr.allano.ecm.android.ecm.modules.storeLocator.model.magasin.Store
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.OpenHourUtils
import fr.allano.ecm.android.ecm.modules.storeLocator.utils.PermissionManager
import fr.allano.ecm.android.ecm.modules.storeLocator.viewModel.TimerViewModel
import java.util.Calendar

class StoreTimeFragment : Fragment() {
    /**
     * Stays null when there is no code argument or the repository finds no store; the store
     * sections are then left as inflated, and only the buttons are set up.
     */
    private var magasin: Store? = null
    /**
     * An instance property, but newInstance reads it on the new fragment inside apply, so the key
     * written there matches the key onCreate reads.
     */
    val ARG_Store_CODE = "ARG_Store_CODE"
    private val viewModel by viewModels<TimerViewModel>()

    /**
     * Fills the views in the layout inflated by onCreateView, using the store resolved in
     * onCreate; every view!! lookup needs that view to exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        magasin?.let {
            val ficheMagasinNom: TextView =
                view!!.findViewById(R.id.ficheMagasinNom) as TextView

            ficheMagasinNom.text = it.name

            val ficheMagasinAdresse1: TextView =
                view!!.findViewById(R.id.ficheMagasinAdresse1) as TextView
            ficheMagasinAdresse1.text = it.address1

            val ficheMagasinAdresseCpVille: TextView =
                view!!.findViewById(R.id.ficheMagasinAdresseCpVille) as TextView
            // Joined with one space, e.g. postCode "75001" and town "Paris" give "75001 Paris".
            ficheMagasinAdresseCpVille.text = it.postCode + " " + it.town
            val ficheMagasinImgOuverture: ImageView
                    = view!!.findViewById(R.id.imgopen) as ImageView
            ficheMagasinImgOuverture.setImageResource(
                    if (it.isOpen)
                        R.drawable.indice_store_ouvert
                    else
                        R.drawable.indice_store_ferme
            )

            val ficheMagasinOuverture: TextView =
                    view!!.findViewById(R.id.ficheMagasinOuverture) as TextView
            ficheMagasinOuverture.text = it.opening

            // Stays empty unless a version 2 store has exceptional closures; it holds day numbers
            // that are compared with each row's jourDebut.
            var dayOfWeekOff: List<Int>? = ArrayList()
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and it is matched
            // against jourDebut to find today's row.
            val calDay: Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

            if (it.version == 2) {
                // Cleared before the view model calls below; whatever value they leave decides
                // whether the exceptional-hours title is shown after the loop.
                viewModel.isExceptionalHours = false

                it.joursFermetureExceptionnelles.let { jfe ->
                    if (jfe.isNotEmpty()) {
                        dayOfWeekOff = viewModel.getDayOfWeekOff(
                                viewModel.getJoursFermetureExceptionnelles(it.joursFermetureExceptionnelles)
                        )
                    }
                }

                // Merges the exceptional opening hours into the weekly opening hours
                viewModel
                    .getWeekHour(viewModel.getDayofWeekExceptionOpen
                    (it.exceptionalOpeningHours), it.openingHours as HashMap<Int, List<OpeningHour>>)

                // Built after the merge, so exceptional opening hours appear in the rows; each
                // entry covers the days from jourDebut to jourFin.
                val horaireFiches: List<HoraireFiche> = OpenHourUtils.getHoraireFiches(it.openingHours)

                // Each entry inflates one row and appends it to the hours table, in the order
                // getHoraireFiches returns them.
                for (horaireFiche in horaireFiches) {
                    val mInflater = LayoutInflater.from(activity)
                    val mTableRow: TableRow = mInflater.inflate(R.layout.row_fiche_magasin_horaire,
                            null) as TableRow

                    val jDeLaSemaine: TextView = mTableRow.findViewById(R.id.row_fiche_magasin_horaire_jour)
                    val hString: TextView = mTableRow.findViewById(R.id.row_fiche_magasin_horaire_heure)

                    var sHoraires: String = OpenHourUtils.formatHours(horaireFiche.horaires)

                    val mJDeLaSemaine = OpenHourUtils.dayName(horaireFiche.jourDebut)

                    val daysOff = dayOfWeekOff
                    // Only the first day of an entry is checked, so a Monday to Friday entry reads
                    // "ferme" when Monday is an exceptional closure, whatever the other days are.
                    if (daysOff != null && daysOff.isNotEmpty() && daysOff.contains(horaireFiche.jourDebut))
                        sHoraires = "ferme"

                    jDeLaSemaine.text = mJDeLaSemaine
                    hString.text = sHoraires

                    // Highlights today's row
                    if (calDay == horaireFiche.jourDebut && horaireFiche.jourDebut == horaireFiche.jourFin) {
                        // Applies only to today's single-day row; the exceptional closure check
                        // replaces the hours text that was set just above.
                        if (it.version == 2 &&  OpenHourUtils.isClosedExceptionally(magasin?.joursFermetureExceptionnelles))
                            hString.text = "fermé"

                        // Here it is the activity, not the store, and its base context resolves
                        // the highlight colour.
                        activity?.let {
                            jDeLaSemaine.setTextColor(
                                ContextCompat.getColor(it.baseContext, R.color.b_6)
                            )
                            hString.setTextColor(
                                ContextCompat.getColor(it.baseContext, R.color.b_6)
                            )
                        }
                    }

                    val mTableHoraires: TableLayout = view!!.findViewById(R.id.ficheMagasinTableauHoraire) as TableLayout

                    mTableHoraires.addView(mTableRow)
                }

                val titreHorairesExceptionnels: TextView =
                        view!!.findViewById(R.id.TitreHorairesExceptionnels)
                titreHorairesExceptionnels.visibility =
                        if (viewModel.isExceptionalHours) View.VISIBLE else View.GONE

            } else {
                // Other versions skip the closure and exceptional hours handling and list the
                // weekly hours as stored.
                val horaires: List<HoraireFiche> =
                        OpenHourUtils.getHoraireFiches(it.openingHours)

                for (horaire in horaires) {
                    val mInflater = LayoutInflater.from(activity)
                    val mTableRow: TableRow = mInflater.inflate(R.layout.row_fiche_magasin_horaire,
                            null) as TableRow

                    val jDeLaSemaine: TextView = mTableRow.findViewById(R.id.row_fiche_magasin_horaire_jour)
                    var mJDeLaSemaine = OpenHourUtils.dayName(horaire.jourDebut)
                    jDeLaSemaine.text = mJDeLaSemaine

                    val hString: TextView = mTableRow.findViewById(R.id.row_fiche_magasin_horaire_heure)

                    val sHoraires = OpenHourUtils.formatHours(horaire.horaires)

                    hString.text = sHoraires

                    if (calDay == horaire.jourDebut && horaire.jourDebut == horaire.jourFin) {
                        activity?.let {
                            jDeLaSemaine.setTextColor(
                                ContextCompat.getColor(it.baseContext, R.color.b_6)
                            )
                            hString.setTextColor(
                                ContextCompat.getColor(it.baseContext, R.color.b_6)
                            )
                        }
                    }

                    val mTableHoraires: TableLayout = view!!.findViewById(R.id.ficheMagasinTableauHoraire) as TableLayout

                    mTableHoraires.addView(mTableRow)
                }
                val titreHorairesExceptionnels: TextView =
                        view!!.findViewById(R.id.TitreHorairesExceptionnels)
                // The title shows only when the store has at least one description, e.g. an empty
                // list hides it.
                titreHorairesExceptionnels.visibility =
                        if (it.descriptions.size == 0)
                            View.GONE
                        else
                            View.VISIBLE

            }
        }

        // This part runs whether or not a store was found, so the buttons are always labelled and
        // wired.
        val mBtPrendreRendezVous: Button = view!!.findViewById(R.id.liste_magasins_btn_prendre_rdv) as Button
        val ancienneValeur: String = Wording.getString("Assistance_bouton_prise_RDV_store_fiche_magasin")
        // The wording value is upper-cased with the default locale before it is shown.
        val nouvelleValeur = ancienneValeur.toUpperCase()
        mBtPrendreRendezVous.text = nouvelleValeur


        view!!.findViewById<Button>(R.id.liste_magasins_btn_prendre_rdv).setOnClickListener {
            viewModel.onClickRendezVous(this.activity)
        }

        view!!.findViewById<ImageButton>(R.id.button_map).setOnClickListener {
            viewModel.onClickBtItineraire(magasin, activity)
        }

        view!!.findViewById<ImageButton>(R.id.button_call).setOnClickListener {
            // The main ScrollView is passed along with the store and activity.
            viewModel.onCall(magasin, activity,
                    view!!.findViewById(R.id.mainView) as ScrollView)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_detail_time, container, false)

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, or without the code key, magasin stays null and onActivityCreated
        // skips the store views.
        arguments?.also {
            it.getString(ARG_Store_CODE)?.also { code ->
                magasin = StoreRepository.getInstance(context).getStore(code)

                // Status is worked out again when the fragment is created, so the open flag and
                // texts match the current time rather than any value the repository kept.
                val openHour = OpenHourUtils.toOpenHour(magasin)
                magasin?.opening = openHour.ouverture
                magasin?.openingHour = openHour.horaire
                magasin?.isOpen = openHour.open
            }
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The call alert is shown only when PermissionManager accepts this result as the
        // CALL_PHONE request.
        if (PermissionManager.onRequestPermissionsResult(PermissionManager.ManifestPermissionManaged.CALL_PHONE, requestCode, permissions, grantResults)) {
            viewModel.showAlertCall(magasin, activity)
        }
    }

    companion object {

        /**
         * Builds the fragment with the store code in its arguments, the only way onCreate finds a
         * store.
         */
        fun newInstance(storeCode: String) = StoreTimeFragment().apply {
            arguments = bundleOf(ARG_Store_CODE to storeCode)
        }
    }
}
