/*
 * Entity that lists its information items, sets an item's value from a string, and applies update
 * objects.
 */
package ticketing;

import com.v3d.equalcore.external.manager.information.Information;
import information.InformationUpdate;

import java.util.List;

public interface InformationSource extends Entity {
    List getInformations();
    void setValue(Information info, String value);
    void updateInformation(InformationUpdate informationUpdate);
}
