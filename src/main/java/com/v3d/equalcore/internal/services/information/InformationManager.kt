/*
 * Holds user-entered personal information fields, sends them to the server and stores them locally
 * once the server accepts them. At construction, values is built from the configuration's
 * information list, and each entry is seeded from SharedPreferences. setValue changes these
 * entries in memory only, and updateInformation posts them with the dqaId. UpdateCallback treats a
 * null response as success, which writes values to preferences and then calls onSuccess. A
 * non-null response or a thrown error goes to callback.onError instead.
 */
package com.v3d.equalcore.internal.services.information

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import information.InformationUpdate
import com.v3d.equalcore.external.manager.information.Information
import util.log.Log2
import app.kpi3.DqaInformation
import app.kpi3.ErrorInfo2
import model.InformationRequest
import app.kpi3.SdkMarker
import app.network3.ApiClient
import ticketing.InformationSource

@Keep
class InformationManager(
    val context: Context,
    var configuration: DqaInformation,
    private val client: ApiClient
) : InformationSource, SdkMarker {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        SHARED_PREFERENCE_NAME,
        Context.MODE_PRIVATE
    )

    /**
     * Built once at construction; assigning a new configuration later does not rebuild this list.
     */
    private var values: List<InformationValue> = setInformation()

    class UpdateCallback(
        private val callback: InformationUpdate,
        private val manager: InformationManager,
    ) : ApiClient.ResponseCallback() {

        override fun onSuccess(response: Any?) {
            // The response is cast to the error type; null means the server reported no error.
            handleResponse(response as InformationAPIErrorResponse?)
        }

        override fun onError(pThrowable: Throwable) {
            // The throwable's hash code serves as the error code.
            val error = ErrorInfo2(
                pThrowable.hashCode(),
                "Updating Personal Information Failed: " + pThrowable.localizedMessage
            )
            callback.onError(error)
            Log2.debug(TAG, error.name)
        }

        /**
         * Handle the API response
         * @param pServerResponse the server response
         */
        fun handleResponse(pServerResponse: InformationAPIErrorResponse?) {
            //if there's an error, return it back to the user
            if (pServerResponse != null) {
                callback.onError(pServerResponse)
                Log2.debug(
                    TAG,
                    "Received error from server - Error " + "${pServerResponse.errorCode}: ${pServerResponse.errorMessage}"
                )
                //no error: success, return
            } else {
                // Values are saved before the caller hears of success, so preferences already hold
                // the sent data when onSuccess runs.
                manager.onSuccessSaveValues()
                callback.onSuccess()
            }
        }
    }

    private fun getValue(information: Information): Any? {
        val key = information.key

        if (sharedPreferences.contains(key)) {
            return when (information.type) {
                Information.Type.INTEGER -> sharedPreferences.getInt(key, 0)

                // DOUBLE values are stored as Float, so a read returns the float-precision value
                // widened to Double.
                Information.Type.DOUBLE -> sharedPreferences.getFloat(key, 0F).toDouble()

                Information.Type.STRING -> sharedPreferences.getString(key, null)
            }
        }

        return null
    }

    internal fun onSuccessSaveValues() {
        for (information in values) {
            // Each value gets its own editor and its own apply call.
            val sharedPreferencesEditor = sharedPreferences.edit()
            saveValue(
                sharedPreferencesEditor,
                information.information,
                information.value?.toString()
            )
            sharedPreferencesEditor.apply()
        }
    }

    private fun saveValue(
        pSharedPreferencesEditor: SharedPreferences.Editor,
        pInformation: Information,
        pString: String?
        ) {
        val key = pInformation.key

        when (pInformation.type) {
            Information.Type.INTEGER -> {
                // A string that does not parse leaves the stored key unchanged. For STRING, a null
                // value is still written through putString.
                val value = pString?.toIntOrNull()
                if (value != null) pSharedPreferencesEditor.putInt(key, value)
            }

            Information.Type.STRING -> {
                pSharedPreferencesEditor.putString(key, pString)
            }

            Information.Type.DOUBLE -> {
                val value = pString?.toFloatOrNull()
                if (value != null) pSharedPreferencesEditor.putFloat(key, value)

            }
        }
    }

    private fun setInformation(): List<InformationValue> {
        val list = mutableListOf<InformationValue>()
        for (information in this.configuration.information) {
            val value = InformationValue(information, null)
            value.setValue(getValue(information))
            list.add(value)
        }
        return list
    }

    override fun getInformations(): List<Information> {
        return configuration.information
    }

    override fun setValue(information: Information, value: String) {
        val newValue: Any? = when (information.type) {
            Information.Type.INTEGER -> value.toInt()
            Information.Type.DOUBLE -> value.toDouble()
            else -> value
        }
        // Fields with no entry in values are ignored, and only the first entry with a matching key
        // is updated.
        values.firstOrNull { it.key == information.key }?.setValue(newValue)
    }

    override fun updateInformation(
        callback: InformationUpdate
    ) {
        val information = InformationRequest(values, configuration.dqaId)
        client.executeAPI(information, callback = UpdateCallback(callback, this))
    }

    companion object {
        private const val TAG = "EQInformationManager"
        private const val SHARED_PREFERENCE_NAME = "personal_details"
    }
}
