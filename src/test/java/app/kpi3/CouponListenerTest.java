package app.kpi3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cell.CellData;

/**
 * A client's coupon listener, handed to the agent service, hears the coupons the service sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponListenerTest {

    @Test
    public void aCouponSentToTheListenersBinderReachesTheListener() throws Exception {
        final List<CellData> coupons = new ArrayList<>();
        CouponListener.Stub listener = new CouponListener.Stub() {
            @Override
            public void onCoupon(CellData coupon) {
                coupons.add(coupon);
            }

            @Override
            public void onRefresh() {
            }
        };
        assertSame(listener, CouponListener.Stub.asInterface(listener));

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.agent.ICouponListener");
        data.writeInt(1);
        new ErrorInfo2(6004, "Communication has been released").writeToParcel(data, 0);
        listener.transact(2, data, reply, 0);
        reply.readException();

        assertEquals(1, coupons.size());
        assertEquals(6004, coupons.get(0).getErrorCode());
    }
}
