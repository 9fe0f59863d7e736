/*
 * Gathers the entry points and persisted state of the survey flow. It decides visibility from a
 * wording flag, opens the intro with a tracking tag, builds the four cards, moves to the end
 * screen, and reads and writes the finished flag in shared preferences.
 */
package fr.allano.ecm.android.ecm.modules.smoktest

import android.app.Activity
import android.content.Context
import android.content.Intent
import fr.allano.a360dataloader.Authentification
import fr.allano.a360dataloader.SharedPreferencesManager
import fr.allano.a360dataloader.commander.CommanderUtils
import fr.allano.a360dataloader.wording.Wording
import fr.allano.ecm.android.R

object MonReseauLoader {


    /**
     * Visibility depends on the flag_SmokeTest_MonReseau wording entry, checked against the
     * current person id.
     */
    fun isShowMonReseauTest(): Boolean{
        return Wording.matches("flag_SmokeTest_MonReseau", Authentification.getIdPersons())
    }

    /**
     * The tracking tag is sent before the intro screen starts.
     */
    fun openMonReseau(context: Context) {
            CommanderUtils.getInstance()
                .sendCommanderTag(context,
                    "tag_smoke_test_mon_reseau",
                    "Mon_Reseau", false, false)
            context.startActivity(Intent(context, MonResauActivity::class.java))
    }

    /**
     * Builds a new list on each call. Ids run from 1 to 4, while CardReseauActivity indexes them 0
     * to 3. Titles and bodies are wording keys rather than text, and every value starts at -1
     * (unanswered).
     */
    fun getData() : ArrayList<CardItem>{
        val arrayList = ArrayList<CardItem>()
        arrayList.add(
            CardItem(
                1,
                R.drawable.illu_mon_reseau_tester_reseau,
                "mon_reseau_title_card_1",
                "mon_reseau_body_card_1",
                -1
            )
        )

        arrayList.add(
            CardItem(
                2,
                R.drawable.illu_mon_reseau_mes_donn_es,
                "mon_reseau_title_card_2",
                "mon_reseau_body_card_2",
                -1
            )
        )

        arrayList.add(
            CardItem(
                3,
                R.drawable.illu_mon_reseau_ma_couverture,
                "mon_reseau_title_card_3",
                "mon_reseau_body_card_3",
                -1
            )
        )

        arrayList.add(
            CardItem(
                4,
                R.drawable.illu_mon_reseau_m_t_o_reseau,
                "mon_reseau_title_card_4",
                "mon_reseau_body_card_4",
                -1
            )
        )

        return arrayList
    }

    /**
     * Finishing the calling activity removes the card screen from the back stack, so Back from the
     * end screen does not reopen it.
     */
    fun openSuccess(activity: Activity) {
        activity.startActivity(Intent(activity, EndTestReseauActivity::class.java))
        activity.finish()
    }

    /**
     * A key that was never written reads as false, so the flow counts as unfinished until
     * setParcoursFinished runs.
     */
    fun isParcoursFinished(context: Context): Boolean{
        return if(SharedPreferencesManager.existValue(context,SharedPreferencesManager.SharedPrefKey.B_IS_MONRESEAU_FINISHED)){
            SharedPreferencesManager.getBoolean(context,SharedPreferencesManager.SharedPrefKey.B_IS_MONRESEAU_FINISHED)
        } else false
    }

    fun setParcoursFinished(context: Context,bFinished : Boolean) {
        SharedPreferencesManager.setValue(context,SharedPreferencesManager.SharedPrefKey.B_IS_MONRESEAU_FINISHED,bFinished)
    }
}
