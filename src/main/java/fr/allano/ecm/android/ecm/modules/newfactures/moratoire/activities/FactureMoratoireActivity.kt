/*
 * Shows the moratorium instalment schedule of one billing account and lets the user pay it. The
 * account id comes from the intent and is passed to the view model. When a response with results
 * arrives, the activity builds the upcoming and paid instalment lists, the remaining-amount block
 * and the pay button. Adapters and the view model report back through the OnReceivedList methods:
 * one instalment to pay, the line numbers with the payment mode, or the unpaid status. When the
 * static reload flag is set after a payment, onResume posts an update event and requests the
 * schedule again.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.moratoire.activities

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.amazon.invocation.AwsFactureMoratoire
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire
import fr.allano.a360dataloader.utils.CollectionUtils
import fr.allano.a360dataloader.utils.DateUtils
import fr.allano.a360dataloader.utils.EcmLog
import fr.allano.a360dataloader.utils.StringUtils2
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.newfactures.facture.adpter.CustomGridAdapter
import fr.allano.ecm.android.ecm.modules.newfactures.facture.model.AbstractFacture
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaiementCallbackFactureActivity
import fr.allano.ecm.android.ecm.modules.newfactures.facture.paiement.PaiementTouteLesFacturesManager
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.adapter.RecyclerViewMoratoireAdapter
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.models.Echeance
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.OnReceivedList
import fr.allano.ecm.android.ecm.modules.newfactures.moratoire.viewmodel.ViewModelEcheancierMoratoire
import org.greenrobot.eventbus.EventBus

class FactureMoratoireActivity : AbstractFacture(), OnReceivedList {

    /**
     * Read from the "idCompteFacturation" intent extra and null when the extra is absent. It is
     * passed to every view model request, and the reload in onResume is skipped while it is null.
     */
    private var idCompteFacturation: String? = null
    /**
     * Set only by the schedule observer when the response has results. Until then it stays null,
     * so single-instalment payment does nothing.
     */
    private var mEcheancierMoratoire: EcheancierMoratoire? = null
    private var recyclerView_Adapter: RecyclerView.Adapter<*>? = null
    private var recyclerViewLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * Both lists start as empty ArrayLists in initActionBar, before any observer runs. They are
     * replaced by the view model's lists and are what the voir_tout handlers re-sort.
     */
    private var listEcheancierPayees: ArrayList<Echeance>? = null
    private var listProchainesEcheancier: ArrayList<Echeance>? = null
    /**
     * Set to true only by onReceivedIfHaveImpaye and cleared in onResume after a payment. While it
     * is true, onReceivedListeLigne does not replace the unpaid message in the info banner.
     */
    private var isHaveImpaye: Boolean = false
    private var recyclerViewProchaineEcheanceAdapter: RecyclerViewMoratoireAdapter? = null
    private var recyclerViewEcheancePayeeAdapter: RecyclerViewMoratoireAdapter? = null
    /**
     * Holds the last view passed by an adapter's pay callback. It is only stored here.
     */
    private var view: View? = null
    private val viewModel: ViewModelEcheancierMoratoire by viewModels()
    companion object {
        // A null Echeance passed as the single-instalment argument when the pay button is used, so
        // the payment manager receives only the whole EcheancierMoratoire.
        val NO_FACTURE_UNITAIRE : Echeance? = null
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Order matters. initActionBar creates the empty lists and sets the loader drawable before any
     * observer fires. getExtraFromIntent must run before getObjectEcheancier, because that call
     * passes idCompteFacturation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_facture_moratoire)
        initActionBar()
        initWording()
        getExtraFromIntent()
        plierDeplierSelecteurLigne()
        getObjectEcheancier()
    }

    /**
     * The action bar home arrow closes the activity instead of navigating up.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getExtraFromIntent() {
        idCompteFacturation = intent?.getStringExtra("idCompteFacturation")
        viewModel.setIdCompteFacturation(idCompteFacturation)
        EcmLog.e("DAMS", "id = $idCompteFacturation")
    }

    /**
     * Every emission that carries results runs the full setup again, including new adapters and
     * new list observers. A null response or nbResultats of 0 shows the empty state instead.
     */
    private fun getObjectEcheancier() {
        viewModel.getEcheancierMoratoire(idCompteFacturation).observe(this, Observer { response: EcheancierMoratoire? ->
            if (response != null && response.nbResultats != 0) {
                setMEcheancierMoratoire(response)

                val textView = findViewById<TextView>(R.id.id_btn_payer_echancier)
                // The pay-all button is shown only when the schedule has a non-null
                // demanderPaiement.
                textView.visibility = if (mEcheancierMoratoire?.demanderPaiement == null) {
                    android.view.View.GONE
                } else {
                    android.view.View.VISIBLE
                }
                // The view model receives this activity and its context. The line-number and
                // unpaid callbacks below are the OnReceivedList methods it can reach through them.
                viewModel.createListeLignes(this, this.context, idCompteFacturation)
                initListeEcheance()
                initBlocResteApayer()
                gestionAffichageListesEcheances()
                // The click listener keeps the schedule returned here, not whatever the field
                // holds at click time.
                payerTouteLesEcheances(getMEcheancierMoratoire())
            } else {
                // Empty state: the moratorium layout is hidden and the no-data block is shown with
                // its label.
                findViewById<TextView>(R.id.libelle_donne_indispo).text = Wording.getString("libelle_aucune_donnee_dispo_moratoire")
                findViewById<LinearLayout>(R.id.root_layout_moratoire).visibility =  View.GONE
                findViewById<LinearLayout>(R.id.noFacture).visibility = View.VISIBLE
            }
        })
    }

    fun getMEcheancierMoratoire() : EcheancierMoratoire?{
        return mEcheancierMoratoire
    }
    /**
     * The background is set again before the cast, so it is always the animation drawable that is
     * started.
     */
    fun startLoadingAnimation() {
        findViewById<ImageView>(R.id.mLoader).setBackgroundResource(R.drawable.loader_animation)
        findViewById<ImageView>(R.id.mLoader).visibility = View.VISIBLE
        val mLoader = findViewById<ImageView>(R.id.mLoader).background as AnimationDrawable
        mLoader.start()
    }

    fun setMEcheancierMoratoire(mEcheancierMoratoire: EcheancierMoratoire?) {
        this.mEcheancierMoratoire = mEcheancierMoratoire
    }

    /**
     * The first number becomes the main line and the rest fill a two-column grid. The caller's
     * list is changed in place by removing index 0. For example, ["A","B","C"] shows A as the main
     * line and B and C in the grid. A single number hides the expand arrow, and an empty list
     * changes nothing.
     */
    private fun initSelecteurLigne(listeNumberLine: ArrayList<String>) {
        if (CollectionUtils.isNotEmpty(listeNumberLine)) {
            findViewById<TextView>(R.id.numero_principale).text = listeNumberLine!![0]
            if (listeNumberLine.size > 1) {
                listeNumberLine.removeAt(0)
                recyclerViewLayoutManager = GridLayoutManager(this, 2)
                findViewById<RecyclerView>(R.id.rv_liste_numero).layoutManager = recyclerViewLayoutManager
                recyclerView_Adapter = CustomGridAdapter(this, listeNumberLine)
                findViewById<RecyclerView>(R.id.rv_liste_numero).adapter = recyclerView_Adapter
            } else {
                findViewById<ImageButton>(R.id.ic_bas).visibility = android.view.View.GONE
            }
        }
    }

    private fun initActionBar() {
        enableHomeAsBackButton()
        supportActionBar?.title = Wording.getString("title_activity_echeancier_encours")
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.elevation = 0f
        findViewById<ImageView>(R.id.mLoader).setBackgroundResource(R.drawable.loader_animation)
        listEcheancierPayees = ArrayList()
        listProchainesEcheancier = ArrayList()
    }

    /**
     * The two adapters differ only by their type tag, and the same tag strings are matched in
     * onReceivedList. The schedule is passed to an adapter only if it is already loaded. The list
     * observers are registered last, so they always find their adapter created.
     */
    private fun initListeEcheance() {
        recyclerViewProchaineEcheanceAdapter = RecyclerViewMoratoireAdapter(context)
        val layoutManager1 = LinearLayoutManager(this)
        val rv_echeance_apayer = findViewById<RecyclerView>(R.id.rv_echeance_apayer)
        rv_echeance_apayer.layoutManager = layoutManager1
        findViewById<RecyclerView>(R.id.rv_echeance_apayer).isNestedScrollingEnabled = false
        rv_echeance_apayer.adapter = recyclerViewProchaineEcheanceAdapter
        mEcheancierMoratoire?.let(recyclerViewProchaineEcheanceAdapter!!::setEcheancierMoratoire)
        recyclerViewProchaineEcheanceAdapter!!
                .setTypeEcheanceMoratoire("PROCHAINES_ECHEANCES")
        recyclerViewProchaineEcheanceAdapter!!.setCallBack(this)
        recyclerViewEcheancePayeeAdapter = RecyclerViewMoratoireAdapter(context)
        val layoutManager2 = LinearLayoutManager(this)
        val rv_echeance_passee = findViewById<RecyclerView>(R.id.rv_echeance_passee)
        rv_echeance_passee.layoutManager = layoutManager2
        findViewById<RecyclerView>(R.id.rv_echeance_passee).isNestedScrollingEnabled = false
        rv_echeance_passee.adapter = recyclerViewEcheancePayeeAdapter
        mEcheancierMoratoire?.let(recyclerViewEcheancePayeeAdapter!!::setEcheancierMoratoire)
        recyclerViewEcheancePayeeAdapter!!.setTypeEcheanceMoratoire("ECHEANCES_PAYEES")
        recyclerViewEcheancePayeeAdapter!!.setCallBack(this)
        createListEcheancierPayees()
        createListProchainesEcheances()
    }

    private fun createListEcheancierPayees() {
        // More than 3 paid instalments are sorted descending and may keep null entries. Up to 3 are
        // null-filtered and sorted descending. The sort key is the date parsed from its
        // "dd/MM/yyyy" text.
        viewModel.getListEcheancierPayees("FromNewMoratoire", idCompteFacturation).observe(this, Observer { liste ->
            if (liste != null && liste.size > 0) {
                findViewById<RecyclerView>(R.id.rv_echeance_passee).visibility =  View.VISIBLE
                listEcheancierPayees = liste
                if (recyclerViewEcheancePayeeAdapter != null) {
                    val sourceList = if (listEcheancierPayees!!.size > 3) listEcheancierPayees!! else listEcheancierPayees!!.filterNotNull()
                    val modifiedList = sourceList.sortedByDescending { DateUtils.stringDateToFormatString(it?.date, "dd/MM/yyyy") }
                    recyclerViewEcheancePayeeAdapter?.change(modifiedList)
                }

            } else {
                findViewById<TextView>(R.id.aucune_echeance_payee).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_echeance_passee).visibility = View.GONE
            }
            onReceivedList(if (listEcheancierPayees != null) listEcheancierPayees!! else listOf(), "ECHEANCES_PAYEES")
        })
    }

    /**
     * Upcoming instalments are sorted ascending by the formatted date. With more than 3 entries,
     * null entries are filtered out first. With 3 or fewer, nulls are kept and sort on a null
     * date.
     */
    private fun createListProchainesEcheances() {
        viewModel.getListEcheancierAvenir("FromNewMoratoire", idCompteFacturation).observe(this, Observer { liste ->
            if (liste != null && liste.size > 0) {
                findViewById<RecyclerView>(R.id.rv_echeance_apayer).visibility = View.VISIBLE
                listProchainesEcheancier = liste
                if (listProchainesEcheancier!!.size > 3) {
                    if (recyclerViewProchaineEcheanceAdapter != null) {
                        val modifiedList = listProchainesEcheancier?.filterNotNull()?.sortedBy { DateUtils.stringDateToFormatString(it.date, "dd/MM/yyyy") }
                        recyclerViewProchaineEcheanceAdapter!!.change(modifiedList ?: emptyList())
                    }
                } else {
                    if (recyclerViewProchaineEcheanceAdapter != null) {
                        val modifiedList = listProchainesEcheancier?.sortedBy { DateUtils.stringDateToFormatString(it?.date, "dd/MM/yyyy") }
                        recyclerViewProchaineEcheanceAdapter!!.change(modifiedList ?: emptyList())
                    }
                }
            } else {
                findViewById<TextView>(R.id.aucune_echeance).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_echeance_apayer).visibility = View.GONE
            }
            // This runs on both branches. In the empty branch it reports the previously held list,
            // which is the empty list from initActionBar on first load.
            onReceivedList(if (listProchainesEcheancier != null) listProchainesEcheancier!! else listOf(), "PROCHAINES_ECHEANCES")
        })
    }

    /**
     * Each voir_tout link pushes the full null-filtered list, sorted the same way as its observer
     * sorts it, into its adapter and then hides itself. If no list has arrived yet, the lists are
     * still the empty ones from initActionBar, so each adapter receives an empty list.
     */
    private fun gestionAffichageListesEcheances() {
        findViewById<TextView>(R.id.voir_tout_a_payer).setOnClickListener {
            if (recyclerViewProchaineEcheanceAdapter != null) {
                val modifiedList = listProchainesEcheancier?.filterNotNull()?.sortedBy { DateUtils.stringDateToFormatString(it.date, "dd/MM/yyyy") }
                recyclerViewProchaineEcheanceAdapter!!.change(modifiedList ?: emptyList())
            }
            findViewById<TextView>(R.id.voir_tout_a_payer).visibility = View.GONE
        }

        findViewById<TextView>(R.id.voir_tout_payer).setOnClickListener {
            if (recyclerViewEcheancePayeeAdapter != null) {
                val modifiedList = listEcheancierPayees?.filterNotNull()?.sortedByDescending { DateUtils.stringDateToFormatString(it.date, "dd/MM/yyyy") }
                recyclerViewEcheancePayeeAdapter!!.change(modifiedList ?: emptyList())
            }
            findViewById<TextView>(R.id.voir_tout_payer).visibility = View.GONE
        }
    }

    /**
     * Two separate observers on the same LiveData each fill one text: the amount to display and
     * the remaining-to-pay date. They dereference the value directly.
     */
    private fun initBlocResteApayer() {
        viewModel.moratoireLiveData.observe(this, Observer { moratoire ->
            findViewById<TextView>(R.id.txt_reste_a_payer).setText(moratoire.montantTotalAafficher)
        })

        viewModel.moratoireLiveData.observe(this, Observer { moratoire ->
            findViewById<TextView>(R.id.txt_date).setText(moratoire.dateResteApayer)
        })
    }

    /**
     * Sets the static labels from Wording keys. Both voir_tout links share the same key.
     */
    private fun initWording() {
        findViewById<TextView>(R.id.title_reste_a_payer).setText(Wording.getString("libelle_reste_apayer_moratoire"))
        findViewById<TextView>(R.id.id_btn_payer_echancier).setText(Wording.getString("libelle_btn_moratoire"))
        findViewById<TextView>(R.id.txt_prochaine_echeance).setText(Wording.getString("bloc_prochaine_echeance_a_payer"))
        findViewById<TextView>(R.id.txt_echeance_passee).setText(Wording.getString("bloc_echeances_passees"))
        findViewById<TextView>(R.id.aucune_echeance).setText(Wording.getString("bloc_pas_echeances"))
        findViewById<TextView>(R.id.voir_tout_a_payer).setText(Wording.getString("bloc_voir_tout"))
        findViewById<TextView>(R.id.aucune_echeance_payee).setText(Wording.getString("bloc_pas_echeances_payees"))
        findViewById<TextView>(R.id.voir_tout_payer).setText(Wording.getString("bloc_voir_tout"))
    }

    /**
     * Reached through the adapter's pay callback. It does nothing until the schedule is loaded.
     * Otherwise it hands the chosen instalment, the schedule and the loader view to a new payment
     * manager, with the same "fromMoratoire" origin as the pay-all button.
     */
    private fun payerFactureUnitaire(echeanceUnitaire: Echeance?) {
        if (mEcheancierMoratoire != null) {
            val paiementTouteLesFacturesManager = PaiementTouteLesFacturesManager()
            paiementTouteLesFacturesManager.payerTouteLesFacturesMoratoire("fromMoratoire", this.context, echeanceUnitaire, mEcheancierMoratoire, findViewById(R.id.mLoader), "")
        }
    }

    /**
     * A new payment manager is created on each click. Nothing happens if the schedule captured at
     * setup was null.
     */
    private fun payerTouteLesEcheances(echeance: EcheancierMoratoire?) {
        findViewById<TextView>(R.id.id_btn_payer_echancier).setOnClickListener {
            if(echeance != null){
                val paiementTouteLesFacturesManager = PaiementTouteLesFacturesManager()
                paiementTouteLesFacturesManager.payerTouteLesFacturesMoratoire("fromMoratoire", this.context, NO_FACTURE_UNITAIRE, echeance, findViewById(R.id.mLoader), "")
            }
        }
    }

    override fun OnReceivedItemToPay(echeanceUnitaire: Echeance?, view: View?) {
        this.view = view
        payerFactureUnitaire(echeanceUnitaire)
    }

    /**
     * The voir_tout link is shown only when a list has more than 3 entries, and this method never
     * hides it again. Tags other than the two list tags are ignored.
     */
    fun onReceivedList(list: List<Echeance>, tagListe: String) {
        when (tagListe) {
            "ECHEANCES_PAYEES" -> if (list.size > 3) {
                findViewById<TextView>(R.id.voir_tout_payer).visibility = View.VISIBLE
            }
            "PROCHAINES_ECHEANCES" -> if (list.size > 3) {
                findViewById<TextView>(R.id.voir_tout_a_payer).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The line numbers always go to the selector. The info banner is set from here only when no
     * unpaid state has been reported and the payment mode equals the Wording value for direct
     * debit. If the unpaid callback arrives later, its message overwrites this one.
     */
    override fun onReceivedListeLigne(list: ArrayList<String>, modePaiement: String?) {
        initSelecteurLigne(list)
        if (!isHaveImpaye && modePaiement == Wording.getString("mode_de_paiement_prelevement")) {
            findViewById<TextView>(R.id.layout_infos_tv_text).text = Wording.getString("infos_bull_moratoire")
            findViewById<View>(R.id.layout_info).visibility = View.VISIBLE
        }
    }

    /**
     * Only true has an effect. It switches the banner to the unpaid message with its own color and
     * icon. False leaves the banner as it is.
     */
    override fun onReceivedIfHaveImpaye(isHaveImpaye: Boolean) {
        if (isHaveImpaye) {
            findViewById<TextView>(R.id.layout_infos_tv_text).text = Wording.getString("infos_bull_moratoire_impaye")
            findViewById<TextView>(R.id.layout_infos_tv_text).setTextColor(ContextCompat.getColor(context, R.color.o_9))
            findViewById<ImageView>(R.id.imgInfo).setImageResource(R.drawable.ic_infos)
            findViewById<View>(R.id.layout_info).visibility = View.VISIBLE
            this.isHaveImpaye = true
        }
    }

    /**
     * Acts only when the static reload flag on PaiementCallbackFactureActivity is set. It posts
     * the update event, clears the unpaid state and restarts the loader. The new fetch is
     * requested only when the person id, the access token and the account id are all present. The
     * flag is then reset, so this runs once per payment return.
     */
    override fun onResume() {
        super.onResume()
        if (PaiementCallbackFactureActivity.reloadAfterPayement) {
            EventBus.getDefault().post("UPDATE_FACTURE_DATA")
            if (isHaveImpaye) {
                isHaveImpaye = false
            }
            if (StringUtils2.isNotEmpty(Authentification.getIdPersons())
                    && StringUtils2.isNotEmpty(Authentification.getAccessToken())
                    && idCompteFacturation != null) {
                startLoadingAnimation()
                AwsFactureMoratoire.getInstance(application).get(Authentification.getIdPersons(), Authentification.getAccessToken(),
                        idCompteFacturation!!, findViewById(R.id.mLoader), false)
            }
            PaiementCallbackFactureActivity.reloadAfterPayement = false
        }
    }

    /**
     * The down and up arrows toggle the grid of extra line numbers, and only one arrow is visible
     * at a time.
     */
    private fun plierDeplierSelecteurLigne() {
        findViewById<ImageButton>(R.id.ic_bas).setOnClickListener {
            findViewById<ImageButton>(R.id.ic_bas).visibility = View.GONE
            findViewById<ImageButton>(R.id.ic_haut).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_liste_numero).visibility = View.VISIBLE
        }
        findViewById<ImageButton>(R.id.ic_haut).setOnClickListener {
            findViewById<ImageButton>(R.id.ic_bas).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.ic_haut).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_liste_numero).visibility = View.GONE
        }
    }
}
