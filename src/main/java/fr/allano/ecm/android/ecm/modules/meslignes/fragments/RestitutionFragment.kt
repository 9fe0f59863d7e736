/*
 * Shows a card with a contract's equipment return deadline and indicative charge, plus a button
 * that offers two ways to return it. onCreate reads a contract id and an href from the fragment
 * arguments. After onCreateView has inflated the layout, onActivityCreated asks
 * RestitutionViewModel for a LiveData result holding a date and a set of return options. It picks
 * one option with getSmallestRetour, fills the texts and makes bloc_restituion visible. The button
 * listener is attached whether or not that data arrives.
 */
package fr.allano.ecm.android.ecm.modules.meslignes.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import fr.allano.a360dataloader.utils.AppVarManager
import fr.allano.a360dataloader.utils.Url360Utils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity
import fr.allano.ecm.android.ecm.modules.extensions.Result
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog
import fr.allano.ecm.android.ecm.modules.meslignes.viewModel.RestitutionViewModel
import fr.allano.ecm.android.ecm.modules.storeLocator.ui.StoreNewActivity
import fr.allano.ecm.android.ecm.modules.utils.DateUtils
import kotlinx.android.synthetic.main.fragment_restitution.*

class RestitutionFragment : Fragment() {

    companion object {

        /**
         * Stores both values under the keys that onCreate reads back; inside apply those keys
         * resolve to properties of the new fragment.
         */
        @JvmStatic
        fun newInstance(idContrat: String, url: String) =
            RestitutionFragment().apply {
                arguments = bundleOf(
                    ID_CONTRAT to idContrat,
                    URL to url
                )
            }
    }

    private var href: String? = null
    private val ID_CONTRAT = "id_contrat"
    private val URL = "URL"
    // Stays empty when the argument is absent, which skips the fetch in onActivityCreated.
    var idContrat: String = ""
    private val viewModel: RestitutionViewModel by viewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The fetch runs only when href is non-empty and idContrat is non-blank; otherwise the
        // block keeps its layout state and only the button gets a listener.
        if (href?.isNotEmpty() == true) {
            if (idContrat.isNotBlank()) {
                // Observing with viewLifecycleOwner stops updates once the view is destroyed; each
                // emission fills the texts again.
                viewModel.getAlertingBboxReturn(href!!, idContrat).observe(
                    viewLifecycleOwner,
                    Observer { resultData ->
                        run {
                            if (resultData is Result.Success) {
                                // first is the start date and second is what getSmallestRetour
                                // chooses from; a blank date or null second leaves the view
                                // unchanged.
                                if (resultData.data.first.isNullOrBlank().not() && resultData.data.second != null) {
                                    val delay =
                                        viewModel.getSmallestRetour(resultData.data.second!!)
                                    // A null choice also leaves the block unchanged.
                                    if (delay != null) {
                                        val formattedDate: String? =
                                            DateUtils.addDateAndDelay(
                                                resultData.data.first,
                                                delay.delaiApplication
                                            )
                                        // The placeholders are filled in order: the line status of
                                        // the current signed contract, the start date shifted by
                                        // delaiApplication, and montantIndicatifTTC with a euro
                                        // sign appended, so an amount printing as 45.0 shows as
                                        // 45.0€.
                                        mes_lignes_tv_restitution_content.text = String.format(
                                            Wording.getString("restitution_bbox_content"),
                                            AppVarManager.getStatusLigne(AppVarManager.getCurrentContractSigned()),
                                            formattedDate,
                                            delay.montantIndicatifTTC.toString() + "€"
                                        )
                                        mes_lignes_tv_restitution_title.text =
                                            Wording.getString("restitution_bbox_title")

                                        mes_lignes_btn_restitution.text =
                                            Wording.getString("restitution_btn")

                                        bloc_restituion.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    })
            }

        }
        mes_lignes_btn_restitution.setOnClickListener {
            // Each click builds a new dialog, which can be closed with its close button or by
            // cancelling.
            val dialog = ErrorAuthentDialog()
            dialog.setBtnCloseVisibility(View.VISIBLE)
            dialog.setCancellable(true)
            dialog.setTextBtn1(Wording.getString("popup_restitution_btn1"))
            dialog.setTextBtn2(Wording.getString("popup_restitution_btn2"))
            dialog.setTextContent(Wording.getString("popup_restitution_content"))
            dialog.setOnDialogBtnClicked(object : ErrorAuthentDialog.OnDialogBtnClicked {
                override fun onClickBtn1() {
                    // Opens the return page for idContrat in the in-app webview, then closes the
                    // dialog.
                    WebviewActivity.showWebViewActivity(
                        context,
                        Url360Utils.buildUrl("url_restitution_bbox", idContrat),
                        Wording.getString("url_restitution_bbox_title")
                    )
                    dialog.dismiss()
                }

                override fun onClickBtn2() {
                    // Opens the store locator screen, then closes the dialog.
                    val intent = Intent(activity, StoreNewActivity::class.java)
                    startActivity(intent)
                    dialog.dismiss()
                }
            })
            dialog.show(activity)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the arguments are missing, idContrat becomes empty and href stays null.
        idContrat = arguments?.getString(ID_CONTRAT) ?: ""
        href = arguments?.getString(URL)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_restitution, container, false)
    }
}
