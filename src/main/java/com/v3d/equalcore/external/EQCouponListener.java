package com.v3d.equalcore.external;

import com.v3d.equalcore.external.exception.EQError;

/**
 *<b>Description :</b><br>
 * Listener that receives errors raised by coupon operations
 */

public interface EQCouponListener {
    
    /**
     * Called when a coupon operation fails.
     */
    abstract void onError(EQError err);
}
