/*
 * Shows a demo screen with a chain of tooltips and a pay button that shows a loading animation.
 * onCreate binds the layout and sets up the action bar, then wires the tooltip button and the pay
 * button. Tapping the tooltip button disables it and starts a chain of three balloons. The button
 * is enabled again only when the last balloon is dismissed. Clicks on the pay button go through
 * onClick to a snackbar, and its action stops both loading animations.
 */
package fr.allano.ecm.android.ecm.modules.parametre

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import com.google.android.material.snackbar.Snackbar
import com.skydoves.balloon.ArrowOrientation

import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ActivityHierarchisationTextesBinding
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity
import fr.allano.ecm.android.ecm.utils.ui.EcmTooltip

class TrilogyActivity : EcmActionBarActivity(), View.OnClickListener {

    private lateinit var binding: ActivityHierarchisationTextesBinding

    /**
     * Builds three balloons with the same text. The second and third also get an "Astuce"
     * argument, and the third also gets a drawable.
     */
    private fun addTooltip() {
        val text = "Ceci n'est pas un test."
        val myBalloonLvl1Left = EcmTooltip.create(this, 0.5f,
            ArrowOrientation.TOP, text )

        val myBalloonLvl2Left = EcmTooltip.create(this, 0.6f,
            ArrowOrientation.LEFT, text, null,"Astuce" )

        val myBalloonLvl3Left = EcmTooltip.create(this, 0.5f,
            ArrowOrientation.BOTTOM, text,
            R.drawable.ic_idee, "Astuce")

        // Links the balloons with the Balloon relay calls. Dismissing the first balloon shows the
        // second to the right of buttonRadio0. Dismissing the second shows the third above
        // buttonRadio2.
        myBalloonLvl1Left.relayShowAlignRight(myBalloonLvl2Left, binding.buttonRadio0, 8, 0)
        myBalloonLvl2Left.relayShowAlignTop(myBalloonLvl3Left, binding.buttonRadio2, 0, 8)
        // Only the first balloon is shown directly, below switchStart. The other two appear only
        // through the relay chain.
        myBalloonLvl1Left.showAlignBottom(binding.switchStart, 0, 8)

        // Re-enable the button once the last tooltip of the chain is dismissed
        myBalloonLvl3Left.setOnBalloonDismissListener {
            binding.btnTooltip.isEnabled = true
        }
    }

    private fun setupProgressButton() {
        binding.progressButtonPay.setOnClickListener(this)
    }

    private fun setupTooltip() {
        binding.btnTooltip.setOnClickListener {
            // Disabling the button first means a second tap cannot start another chain while one
            // is showing. The third balloon's dismiss listener re-enables it.
            it.isEnabled = false
            addTooltip()
        }
    }

    override fun onClick(view: View?) {
        // Only progressButtonPay registers this listener, so any other id is ignored.
        if (view?.id == R.id.progressButtonPay) {
            onClickProgressButton(view)
        }
    }

    fun onClickProgressButton(view: View) {
        // Shows a snackbar; tapping its action stops both pay buttons' loading
        // animations.
        val toast = Snackbar.make(view, "Paiement en cours", Snackbar.LENGTH_INDEFINITE)
        toast.setAction("FINI") {
            binding.progressButtonPay.stopLoadingAnimation()
            binding.progressButtonPayInverted.stopLoadingAnimation()
        }
        toast.show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here, before setupTooltip and setupProgressButton, because both
        // of them read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hierarchisation_textes)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            elevation = 0f
        }
        setupTooltip()
        setupProgressButton()
    }


}
