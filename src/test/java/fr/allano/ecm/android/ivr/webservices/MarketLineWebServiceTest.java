package fr.allano.ecm.android.ivr.webservices;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import fr.allano.a360dataloader.utils.CommunDataService;
import fr.allano.ecm.android.ivr.entities.CallToAction;
import fr.allano.ecm.android.ivr.entities.SubCategory;
import fr.allano.ecm.android.ivr.modules.landing.LandingAdapter;
import fr.allano.ecm.android.ivr.utils.IVREnums;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The visual phone menu of a call to the Bbox line (611): the menus bundled with the app, listed by subject with
 * their calls to action.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketLineWebServiceTest {

    @Test
    public void listsTheBboxMenusSubjects() {
        Application app = ApplicationProvider.getApplicationContext();
        CommunDataService.setContext(app);
        LandingAdapter adapter = new LandingAdapter(app);

        new MarketLineWebService(adapter::changeData, app, IVREnums.IvrType.IVR_611).getData();

        assertEquals(2, adapter.getCount());
        SubCategory breakdown = adapter.getItem(0);
        assertEquals("Panne internet ou TV", breakdown.getSubcategoryName());
        CallToAction call = breakdown.getCallToActions().get(1);
        assertEquals("611_TECH", call.getApiVaEntryPoint());
        assertEquals("611", call.getCallToActionNumber());
    }
}
