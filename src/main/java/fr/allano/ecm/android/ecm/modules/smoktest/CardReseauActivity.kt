/*
 * Runs the four-card survey on a SwipeDeck fed by MonReseauLoader.getData. Each swipe stores 0
 * (left) or 1 (right) in that card's value. Once the card at position 3 is answered, sendData
 * posts the four answers as booleans with the person id through AwsSmokeTestMonReseau. A
 * successful response opens the end screen through MonReseauLoader.openSuccess, and an error shows
 * a dialog.
 */
package fr.allano.ecm.android.ecm.modules.smoktest

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.daprlabs.aaron.swipedeck.SwipeDeck
import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.amazon.AwsError
import fr.allano.a360dataloader.amazon.invocation.AwsSmokeTestMonReseau
import fr.allano.a360dataloader.amazon.objetjson.MonReseauInvokeResponse
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R
import fr.allano.ecm.android.databinding.ActivityCardReseauBinding
import fr.allano.ecm.android.ecm.modules.utils.DialogGenerator

class CardReseauActivity : AppCompatActivity(),SwipeDeck.SwipeDeckCallback, AwsSmokeTestMonReseau.OnSmokeTestMonReseauResponse {
    lateinit var binding : ActivityCardReseauBinding
    /**
     * Each activity instance gets a fresh list, so every value starts at -1, meaning unanswered.
     */
    private var testData : ArrayList<CardItem> = MonReseauLoader.getData()
    /**
     * Position of the last answered card, or -1 when no card is answered. The return button uses
     * it to know when to hide itself.
     */
    var currentIndex : Int = -1


    private fun initActionBar() {
        supportActionBar?.title = Wording.getString("mon_reseau_bar_title_accueil")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.elevation = 0f
    }


    override fun cardSwipedLeft(position: Long) {
        binding.layoutReturn.visibility = View.VISIBLE
        checkData(position,0)
    }

    override fun cardSwipedRight(position: Long) {
        binding.layoutReturn.visibility = View.VISIBLE
        checkData(position,1)
    }

    /**
     * The deck position is used directly as the list index, so it must be between 0 and 3.
     * Answering a card again overwrites its value.
     */
    fun checkData(position: Long,value : Int) {
        currentIndex = position.toInt()
        testData[position.toInt()].value = value

        // the last card has been answered
        if(currentIndex == 3){
            sendData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_reseau)
        initActionBar()
        val adapter =
            SwipeResauAdapter(
                testData,
                this
            )
        binding.swipeDeck.adapter = adapter
        binding.swipeDeck.setCallback(this)

        binding.swipeDeck.ROTATION_DEGREES
        binding.swipeDeck.setRightImage(R.mipmap.verif_mon_reseau_check)
        binding.swipeDeck.setLeftImage(R.mipmap.verif_mon_reseau_incorrect)
        // The buttons fire the same swipes as gestures, so cardSwipedLeft and cardSwipedRight
        // still record the answer.
        binding.btnDiscard.setOnClickListener {
            binding.swipeDeck.swipeTopCardLeft(180)
        }

        binding.btnValid.setOnClickListener {
            binding.swipeDeck.swipeTopCardRight(180)
        }

        binding.btnReturn.setOnClickListener { 
            binding.swipeDeck.unSwipeCard()
            // Going back one card moves the index down. Reaching -1 means nothing is left to undo.
            currentIndex --
            if(currentIndex == -1){
                binding.layoutReturn.visibility = View.GONE
            }
        }
    }


    override fun onError(awsError: AwsError?) {
        DialogGenerator.getInstance(this).displayMessage(awsError)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSuccess(monReseauPayload: MonReseauInvokeResponse.MonReseauPayload?) {
        MonReseauLoader.openSuccess(this)
    }

    fun sendData() {

        // Answers are sent in card order. A value still at -1 would be sent as false, the same as
        // a left swipe.
        AwsSmokeTestMonReseau.getInstance(this)
            .sendData(
                Authentification.getIdPersons(),
                transfomeToBool(testData[0].value),
                transfomeToBool(testData[1].value),
                transfomeToBool(testData[2].value),
                transfomeToBool(testData[3].value)
            )
        AwsSmokeTestMonReseau.getInstance(this).setOnSmokeTestMonReseauResponse(this)
    }
    /**
     * Only 1 (right swipe) is true. Both 0 and -1 map to false.
     */
    fun transfomeToBool(value: Int) : Boolean {
        return value == 1
    }
}
