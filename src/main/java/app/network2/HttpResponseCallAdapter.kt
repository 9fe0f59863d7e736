/*
 * Reports the HttpResponse success type as the response type, so Retrofit decodes successful
 * bodies into it. Each call is wrapped in an ErrorConvertingCall, which decodes error bodies with
 * the separate converter.
 */
package app.network2

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import java.lang.reflect.Type

@Suppress("SpreadOperator")
internal class HttpResponseCallAdapter(
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, Any?>
) : CallAdapter<Any?, Call<Any?>> {
    override fun responseType(): Type = successType

    override fun adapt(call: Call<Any?>): Call<Any?> {
        return ErrorConvertingCall(
            delegate = call,
            errorConverter = errorBodyConverter
        )
    }
}
