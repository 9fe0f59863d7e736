/*
 * Contract for a source that supplies a policy as a ParcelableItem.
 */
package app.kpi3;

import model.parcel.ParcelableItem;

public interface ConfigProvider extends SdkMarker {
    public ParcelableItem getPolicy();
}
