/*
 * Represents NAT port-forwarding rules mapped from JSON with Gson, with the top-level enable as a
 * boolean. A second constructor converts the form held by BboxNonEoleNat, whose enable is an int,
 * into this one. isEnabled reports whether NAT is on and at least one rule is active.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class BboxNat {

    public class Nat {

        // Attributs
        // =========================================================================================

        @SerializedName("rules")
        public List<Rule> rules = new ArrayList<>();

        @SerializedName("enable")
        public boolean enable;
    }

    public class Rule {

        // Attributs
        // =========================================================================================

        @SerializedName("protocol")
        public String protocol;

        @SerializedName("description")
        public String description;

        @SerializedName("externalip")
        public String externalip;

        @SerializedName("id")
        public int id;

        @SerializedName("internalip")
        public String internalip;

        @SerializedName("externalport")
        public String externalport;

        /**
         * The rule-level enable stays a string, which isEnabled compares to "1".
         */
        @SerializedName("enable")
        public String enable;

        @SerializedName("internalport")
        public String internalport;
    }

    // Constructeurs
    // =============================================================================================

    public BboxNat() {
        nat = new Nat();
    }

    /**
     * Translates enable 1 to true and any other value to false. The rules list is the same object
     * as in the source, not a copy. When the source or its nat is null, nat stays null.
     */
    public BboxNat(@Nullable final BboxNonEoleNat bboxNonEoleNat) {
        if (bboxNonEoleNat != null && bboxNonEoleNat.nat != null) {
            nat = new Nat();
            nat.enable = bboxNonEoleNat.nat.enable == 1;
            nat.rules = bboxNonEoleNat.nat.rules;
        }
    }

    // Attributs
    // =============================================================================================

    @SerializedName("nat")
    public Nat nat;

    // Business
    // =============================================================================================

    public boolean isEnabled() {
        // Starts false and stays false if anything in the check throws.
        boolean isEnabled = false;
        try {
            // Example: NAT on with rules whose enable values are "0" then "1" returns true at the
            // second rule and stops there. NAT off or no rules returns false without looping.
            if (nat != null && nat.enable && CollectionUtils.isNotEmpty(nat.rules)) {
                for (Rule rule : nat.rules) {
                    if (rule != null && StringUtils2.equals("1", rule.enable)) {
                        isEnabled = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return isEnabled;
    }
}
