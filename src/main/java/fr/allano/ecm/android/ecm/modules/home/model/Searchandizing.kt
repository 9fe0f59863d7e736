/*
 * Describes one product entry as Gson reads it from JSON, with a nested price, premium offer and
 * funding tree beneath it. Each SerializedName fixes the JSON key, and since every parameter has a
 * default, a key absent from the JSON leaves an empty string, empty list, zero or false. Every
 * nested type is Serializable too, so a whole entry can go through Java serialization.
 */
package fr.allano.ecm.android.ecm.modules.home.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The top-level price is kept as text, while finalPrice is a Float defaulting to 0.
 */
data class Searchandizing(
    @SerializedName("name") var name: String = "",
    @SerializedName("price") var price: String = "",
    @SerializedName("image") var image: String = "",
    @SerializedName("type_id") var typeId: String = "",
    @SerializedName("manufacturer") var manufacturer: String = "",
    @SerializedName("label") var label: String = "",
    @SerializedName("label_color") var labelColor: String = "",
    @SerializedName("selling_date") var sellingDate: String = "",
    @SerializedName("sar") var sar: String = "",
    @SerializedName("bazaarvoice_best") var bazaarvoiceBest: String = "",
    @SerializedName("os") var os: List<String> = ArrayList(),
    @SerializedName("phone_with") var phoneWith: List<String> = ArrayList(),
    @SerializedName("final_price") var finalPrice: Float = 0.0F,
    @SerializedName("id") var id: String = "",
    @SerializedName("url") var url: String = "",
    @SerializedName("prices") var prices: Price = Price(),
    @SerializedName("manufacturer_name") var manufacturerName: String = ""
) : Serializable {

    /**
     * Holds only the premium offer, read from the "premium" key.
     */
    data class Price(@SerializedName("premium") var premium: Premium = Premium()):
        Serializable

    /**
     * price and basePrice are Floats, so both default to 0 and from defaults to false.
     */
    data class Premium(
        @SerializedName("from") var from: Boolean = false, @SerializedName("price") var price : Float = 0.0F,
        @SerializedName("base_price") var basePrice : Float = 0.toFloat(),
        @SerializedName("plan_name") var planName: String = "",
        @SerializedName("funding")var funding : Funding = Funding()
    ):Serializable


    /**
     * amount and duration are whole numbers, each 0 when its key is missing.
     */
    data class Funding(
        @SerializedName("amount") var amount: Int = 0,
        @SerializedName("duration") var duration: Int = 0
    ) : Serializable

}
