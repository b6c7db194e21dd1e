/*
 * Turns a suspended Retrofit call into a NetworkResult. apiCall wraps a 2xx response that has a
 * body as a success and passes any other response to parseError. parseError builds an
 * ErrorResponseModel from the error body: it reads field validation lists for a 400 and a
 * title/detail JSON object for other codes. When the body is missing or malformed, it falls back
 * to a model holding only the status code.
 */
package app.api

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import org.json.JSONObject
import retrofit2.Response
import java.net.UnknownHostException

abstract class NetworkResource {

    suspend fun <T : Any> apiCall(
        call: suspend () -> Response<out T?>
    ): NetworkResult<T> {
        return try {
            val response = call.invoke()
            val body = response.body()
            // A 2xx response with a null body, such as an empty 204, still goes down the error
            // path.
            if (response.raw().isSuccessful && body != null) {
                NetworkResult.SuccessResult(body)
            } else {
                NetworkResult.ErrorResult(parseError(response))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is UnknownHostException) {
                // A failed host lookup maps to detail "-1", while any other exception gives a
                // model with every field null.
                NetworkResult.ErrorResult(ErrorResponseModel(null, "-1", null, null))
            } else {
                NetworkResult.ErrorResult(parseError(null))
            }
        }
    }

    companion object {
        fun parseError(response: Response<*>?): ErrorResponseModel {
            try {
                // For example, a 400 with body {"email":["Required"]} yields validation
                // {email=[Required]} and code 400, while a 404 with {"title":"Not
                // found","detail":"x"} yields that title and detail with code 404.
                if (response != null && response.raw().code == 400) {
                    val mapper = ObjectMapper().registerModule(KotlinModule.Builder().build())

                    val json = response.errorBody()?.string()
                    // The generic cast is unchecked at runtime because of erasure, so only the
                    // loop below checks each value.
                    val errors: HashMap<String, List<String>> = mapper.readValue(json, HashMap::class.java) as HashMap<String, List<String>>
                    for (entry in errors.entries) {
                        // Each field must map to a list of messages; anything else is caught below.
                        entry.value as List<*>
                    }

                    return ErrorResponseModel(
                        null,
                        null,
                        errors,
                        response.raw().code
                    )
                } else {
                    val errorBody = response?.errorBody()
                    if (response != null && errorBody != null) {
                        val obj = JSONObject(errorBody.string())
                        // getString throws when either key is missing, and the catch below then
                        // returns a model holding only the code.
                        return ErrorResponseModel(obj.getString("title"), obj.getString("detail"), null, response.raw().code)
                    }

                    return ErrorResponseModel(null, null, null, response?.raw()?.code)
                }
            } catch (e: Exception) {
                return ErrorResponseModel(null, null, null, response?.raw()?.code)
            }
        }
    }

}
