package fr.allano.ecm.android.ecm.modules.smoktest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fr.allano.ecm.android.databinding.ActivityMonResauBinding;
import fr.allano.ecm.android.ecm.modules.journalactivite.JournalActiviteActivity;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The network smoke test's deep link, as the activity log's rows follow it, opens its welcome screen, whose button opens its cards. */
@RunWith(RobolectricTestRunner.class)
public class MonReseauDeepLinkTest {
    @Test
    public void theSmokeTestLinkOpensItsScreenThenItsCards() {
        JournalActiviteActivity log = Robolectric.buildActivity(JournalActiviteActivity.class).setup().get();
        DeepLinkUtilsKt.manageDeepLinks("btecm://SmokeTest_reseau", log);
        Intent intent = shadowOf(log).getNextStartedActivity();
        assertEquals(MonResauActivity.class.getName(), intent.getComponent().getClassName());

        MonResauActivity welcome = Robolectric.buildActivity(MonResauActivity.class, intent).setup().get();
        ((ActivityMonResauBinding) DataBindingUtil.getBinding(((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0))).btnPaticiper.performClick();
        assertEquals(CardReseauActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(CardReseauActivity.class).setup();
    }
}
