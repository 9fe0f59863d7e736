package model

import app.network3.ApiRequest
import com.v3d.equalcore.internal.services.information.InformationAPIErrorResponse
import com.v3d.equalcore.internal.services.information.InformationValue
import okhttp3.Response
import java.net.HttpURLConnection

/**
 * Sends the user's personal information to the backend (`/ws/6/information`): the agent's DQA id
 * and each field's value under its identifier. The backend answers 200 with no body when it keeps
 * them; anything else comes back as the error it describes.
 */
class InformationRequest(values: List<InformationValue>, dqaId: String?) : ApiRequest(
    "/ws/6/information",
    HttpMethod.POST_FORM_DATA,
    LinkedHashMap<String, String>().apply {
        put("dqaId", dqaId ?: "")
        for (value in values) put(value.identifier, value.value?.toString() ?: "")
    },
    emptyMap()
) {

    override fun parseResponse(response: Response): Any? =
        if (response.code == HttpURLConnection.HTTP_OK) null
        else InformationAPIErrorResponse(response.code, response.body?.string())
}
