/*
 * Runs the repository against the stub API server publishing version 1.2. Asking with 1.0 gives
 * Success carrying 1.2, and asking with 1.2 gives an Error with the server's message. Feedback
 * gives Success with the thank-you text. The server is stopped in finally, so a failed assertion
 * does not leave its port held.
 */
package app.feedback.status.repository

import com.mh.battery.xylc.AppTest
import app.network.client.await
import app.network.client.startApiServer
import com.model.data.FeedbackRequest
import com.model.data.UpdateRequest
import com.model.data.result.UpdateResult
import org.junit.Assert.assertEquals
import org.junit.Test

class StatusFeedbackRepositoryTest : AppTest() {
    @Test
    fun onlyCode200IsSuccess() {
        val server = startApiServer("1.2")
        try {
            val repository = StatusFeedbackRepository()
            val newer = await { repository.getUpdateStatu(UpdateRequest("1.0")) } as UpdateResult.Success
            assertEquals("1.2", newer.data.versionName)
            val latest = await { repository.getUpdateStatu(UpdateRequest("1.2")) } as UpdateResult.Error
            assertEquals("Failed to 已是最新版本", latest.exception.message)
            val sent = await { repository.feedback(FeedbackRequest()) } as UpdateResult.Success
            assertEquals("感谢您的反馈，我们会尽快处理", sent.data)
        } finally {
            server.stop()
        }
    }
}
