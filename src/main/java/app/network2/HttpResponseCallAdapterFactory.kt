/*
 * Supplies an HttpResponseCallAdapter only for service methods declared as Call<HttpResponse<S,
 * E>>. Any other return type gets null, so Retrofit moves on to its other adapter factories. S is
 * used as the type for successful bodies and E as the type for error bodies. The error-body
 * converter is looked up once per method, when Retrofit asks this factory for an adapter.
 */
package app.network2

import com.zalbetia.mxo.internal.network.http.HttpResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@Suppress("UNCHECKED_CAST", "SpreadOperator")
internal object HttpResponseCallAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // ensure the call type is Call<...>
        if (getRawType(returnType) != Call::class.java) {
            return null
        }

        // A raw Call with no type argument fails here with IllegalArgumentException instead of
        // being left to other factories.
        require(returnType is ParameterizedType) {
            "Call return type must be parameterized as Call<Type> or Call<T : Type>"
        }

        // get the parameter of the call type
        val responseType: Type = getParameterUpperBound(0, returnType)

        // ensure the parameter of the call type is HttpResponse<...>
        if (getRawType(responseType) != HttpResponse::class.java) {
            return null
        }

        // HttpResponse must carry both type arguments; index 1 is read as the error type below.
        require(responseType is ParameterizedType) {
            "HttpResponse type must be parameterized as HttpResponse<Type, Error>"
        }

        // get the success and error types of the HttpResponse
        val successType: Type = getParameterUpperBound(0, responseType)
        val errorType: Type = getParameterUpperBound(1, responseType)

        // Passing null as the factory to skip searches the converter factories from the start, so
        // the first one able to read E is used, with the method's annotations.
        val errorBodyConverter: Converter<ResponseBody, Any?> = retrofit.nextResponseBodyConverter(
            null,
            errorType,
            annotations
        )

        return HttpResponseCallAdapter(
            successType = successType,
            errorBodyConverter = errorBodyConverter
        )
    }
}
