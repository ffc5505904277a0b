/*
 * Turns two remote calls, a status update and a feedback request, into UpdateResult values. Each
 * outer method runs its worker inside NetworkUtils.runOnContext. Each worker builds a fresh client
 * through Cookbook(1).create() and calls the endpoint. A response code of 200 becomes Success
 * carrying the response data; any other code becomes Error wrapping an IOException built from the
 * response message.
 */
package app.feedback.status.repository

import com.network.response.ApiResponse
import com.model.data.FeedbackRequest
import com.model.data.UpdateInfo
import com.model.data.UpdateRequest
import com.model.data.result.UpdateResult
import java.io.IOException
import app.network.client.Cookbook
import app.util.coroutine.NetworkUtils

class StatusFeedbackRepository {

    suspend fun getUpdateStatu(body: UpdateRequest): UpdateResult<UpdateInfo> =
        NetworkUtils.runOnContext {
            updateStatu(body)
        }

    suspend fun updateStatu(body: UpdateRequest): UpdateResult<UpdateInfo> {
        val resp: ApiResponse<UpdateInfo> =
            Cookbook(1).create().updateStatus(body)
        // Only exactly 200 counts as success, so 201 or 204 also yield Error.
        return if (resp.code == 200) {
            UpdateResult.Success(resp.data)
        } else {
            UpdateResult.Error(IOException("Failed to ${resp.message}"))
        }
    }

    suspend fun requestFeedback(bean: FeedbackRequest): UpdateResult<String> {
        val resp = Cookbook(1).create().requestFeedback(bean)
        return if (resp.code == 200) {
            UpdateResult.Success(resp.data)
        } else {
            // The message is appended with no separator, so "Timeout" gives "Failed to get
            // feedbackTimeout".
            UpdateResult.Error(IOException("Failed to get feedback${resp.message}"))
        }
    }

    suspend fun feedback(bean: FeedbackRequest): UpdateResult<String> =
        NetworkUtils.runOnContext {
            requestFeedback(bean)
        }

}
