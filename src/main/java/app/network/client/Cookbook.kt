package app.network.client

import com.mh.battery.xylc.R
import com.model.data.FeedbackRequest
import com.model.data.UpdateInfo
import com.model.data.UpdateRequest
import com.network.response.ApiResponse
import com.welveto.application.MainApplication
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Client of the app's API server, whose address is the string resource `h1_api_base_url`.
 * [type] names the API; 1 is the feedback/update API, the only one the app has.
 */
class Cookbook(val type: Int) {

    interface Api {
        @POST("app/update")
        suspend fun updateStatus(@Body body: UpdateRequest): ApiResponse<UpdateInfo>

        @POST("app/feedback")
        suspend fun requestFeedback(@Body body: FeedbackRequest): ApiResponse<String>
    }

    fun create(): Api = Retrofit.Builder()
        .baseUrl(MainApplication.CONTEXT.getString(R.string.h1_api_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)
}
