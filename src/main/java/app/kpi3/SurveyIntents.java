package app.kpi3;

import app.survey2.SurveyInfo;
import android.content.Intent;

import app.kpi.mode.CollectionMode;

import com.v3d.android.library.core.extensions.IntentCompatExtension;

/**
 * SurveyIntents : définit le nom des intents et encapsule les extras
 *
 * Les intents donnent des informations sur les surveys en cours.
 *
 */
public abstract class SurveyIntents
{

    /** Action du broadcast des surveys */
    public static String getSurveyAction()
    {
        // The action is scoped by the FULL kernel's package name; for example, package a.b gives
        // a.b.BROADCAST_SURVEY_SLM.
        return KernelRepository.getInstance().getKernel(CollectionMode.FULL).getPackageName() + ".BROADCAST_SURVEY_SLM";
    }

    /**
     * Contenue du Broadcast
     */
    public static SurveyInfo getSurveyInfo(Intent intent)
    {
        // verifier le contenue
        if (intent != null && intent.getExtras() != null)
        {
            return IntentCompatExtension.getSerializableExtra(intent,"survey_infos", SurveyInfo.class);
        }
        return null;
    }


}
