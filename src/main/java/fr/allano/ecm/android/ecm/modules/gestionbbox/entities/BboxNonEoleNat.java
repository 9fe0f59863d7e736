/*
 * Maps the NAT block whose enable flag arrives as an int, which BboxNat's second constructor
 * converts. nat and its rules list start as empty instances.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BboxNonEoleNat {

    public class NonEoleNat {

        @SerializedName("enable")
        public int enable;

        @SerializedName("rules")
        public List<BboxNat.Rule> rules = new ArrayList<>();
    }

    // Attributs
    // =============================================================================================

    @SerializedName("nat")
    public NonEoleNat nat = new NonEoleNat();
}
