package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.v3d.equalcore.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.equalcore.internal.kpi.part.EQActivityKpiPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.kpi3.FlagCriterion;
import app.kpi3.PermissionChecker2;
import app.kpi3.RequestResultCache;

/**
 * The activity provider of a phone that has not granted activity recognition.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRecognitionProviderTest {

    @Test
    public void aPartThatNeverHadAnActivityIsRemoved() {
        Context context = ApplicationProvider.getApplicationContext();
        ActivityRecognitionProvider provider = new ActivityRecognitionProvider(context, new FlagCriterion(true), null,
                new PermissionChecker2(context), RequestResultCache.getInstance(), (type, event, time, snapshot) -> {
                }, null, null, Looper.getMainLooper());
        EQActivityKpiPart part = new EQActivityKpiPart();
        provider.acceptsKpi(part);

        assertTrue(provider.supportsKpi(part));
        assertEquals(EQActivityConnectionStatus.NOT_AVAILABLE, part.getActivityConnectionStatus());
    }
}
