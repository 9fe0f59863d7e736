/*
 * Gson-mapped response whose optional payload holds an id, code and name string, each defaulting
 * to empty; as an InvokeResponse it can be wrapped by AWSResponse.
 */
package fr.allano.a360dataloader.amazon.objetjson

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class InfoCommercialeResponse(@SerializedName("payload") var payLoad: PayLoad? = null) : InvokeResponse(), Serializable {

    data class PayLoad(@SerializedName("id") var id: String = "",
                       @SerializedName("code") var code: String = "",
                       @SerializedName("name") var name: String = "") : Serializable
}
