/*
 * Models a Gson-deserialized donation invoke response and reduces it to eligibility answers. The
 * nested data classes mirror the JSON payload: a person, a contracts block holding per-contract
 * entries, and motifs that carry error details. The query methods build on each other: hasError,
 * isPersonneEligible and the contract filters feed hasAtLeastOneEligibleLine, and all of these
 * feed getStatuFromDeepLink. Missing payload parts read as false or as an empty list, never as an
 * exception.
 */
package fr.allano.a360dataloader.amazon.objetjson

import com.google.gson.annotations.SerializedName

data class DonationsInvokeResponse(
        @SerializedName("payload")
        var payload: PayLoad? = null
) : InvokeResponse() {

    fun hasError(): Boolean {
        // isError is inherited from InvokeResponse; an error motif inside the payload also counts
        // as a failure even when the base response is fine.
        return this.isError || payload?.motif?.isError == true
    }

    fun isPersonneEligible(): Boolean {
        return payload?.personne?.eligible == true
    }

    fun isContratsEligible(): Boolean {
        return payload?.contrats?.eligible == true
    }

    fun isDonDejaDonne(): Boolean {
        return getContratctEligibleOuDejaDonne().isNotEmpty()
    }

    fun getContracts(): List<ContratsList> {
        // A missing payload or contracts block gives a new empty list, so the filters below run
        // without null checks.
        return payload?.contrats?.contrats ?: arrayListOf()
    }

    fun getContratctEligibleOuDejaDonne(): List<ContratsList> {
        // A contract passes if it is eligible, or if its motif subcode is "DON_DEJA_EFFECTUE"; a
        // contract with a null motif passes only when eligible.
        return getContracts().filter { it.eligible || it.motif?.errorSubCode == "DON_DEJA_EFFECTUE" }
    }

    fun hasAtLeastOneEligibleLine(): Boolean {
        // Only each contract's own eligible flag counts here; the eligible flag of the contracts
        // block is not consulted.
        return !hasError() && isPersonneEligible() && getContracts().filter { it.isEligible() }.size > 0
    }

    fun getStatuFromDeepLink(): String {
        // Checks run in order, so an eligible line wins over an earlier donation. Example:
        // eligible person, ineligible contracts block, no eligible contract, and one contract with
        // subcode DON_DEJA_EFFECTUE gives "DEJA_DONNE".
        if (isError) return "OOPS"
        return if (!isPersonneEligible()) {
            "OOPS"
        } else if (hasAtLeastOneEligibleLine()) {
            "PRESENTATION"
        } else if (isPersonneEligible() && !isContratsEligible() && isDonDejaDonne()) {
            "DEJA_DONNE"
        } else "OOPS"
    }


    data class Personne(
            @SerializedName("eligible")
            var eligible: Boolean,
            @SerializedName("motif")
            var motif: Motif?
    )

    data class Motif(
            @SerializedName("isError")
            var isError: Boolean,
            @SerializedName("errorCode")
            var errorCode: Int?,
            @SerializedName("errorSubCode")
            var errorSubCode: String?,
            @SerializedName("error")
            var error: String?
    )

    data class PayLoad(
            @SerializedName("personne")
            var personne: Personne?,
            @SerializedName("contrats")
            var contrats: Contrats?,
            @SerializedName("dons")
            var dons: Boolean,
            @SerializedName("motif")
            var motif: Motif?
    )

    data class Contrats(
            @SerializedName("eligible")
            var eligible: Boolean,
            @SerializedName("motif")
            var motif: Motif?,
            @SerializedName("contrats")
            var contrats: List<ContratsList> = arrayListOf()
    )

    data class ContratsList(
            @SerializedName("eligible")
            var eligible: Boolean,
            @SerializedName("motif")
            var motif: Motif?,
            @SerializedName("contrat")
            var contrat: Contrat?
    ) {
        /**
         * These getters return "" when the contract or its field is null, so callers always get a
         * non-null String.
         */
        val wording: String
            get() = contrat?.libelle ?: ""

        val line: String
            get() = contrat?.ligneMarche ?: ""

        val date: String
            get() = contrat?.dateActivation ?: ""

        val id: String
            get() = contrat?.id ?: ""

        val number: String
            get() = contrat?.numeroTel ?: ""

        fun isEligible(): Boolean {
            return this.eligible
        }
    }

    data class Contrat(
            @SerializedName("id")
            var id: String?,
            @SerializedName("libelle")
            var libelle: String?,
            @SerializedName("ligneMarche")
            var ligneMarche: String?,
            @SerializedName("numeroTel")
            var numeroTel: String?,
            @SerializedName("dateActivation")
            var dateActivation: String?
    )
}
