/*
 * Submits feedback through the repository in the base model's scope. A success value goes to
 * feedbackResult for observers; an error's message is toasted.
 */
package com.client.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.util.ToastUtil
import app.feedback.status.repository.StatusFeedbackRepository
import com.client.viewmodel.base.BaseViewModel
import com.model.data.FeedbackRequest
import com.model.data.result.UpdateResult

class FeedbackPresenter(private val repository: StatusFeedbackRepository) : BaseViewModel() {
    /** The server's answer to an accepted feedback. */
    private val feedbackResult = MutableLiveData<String>()

    fun getFeedbackResult(): LiveData<String> = feedbackResult

    fun submitFeedback(request: FeedbackRequest) = launch {
        // viewModelScope runs on the main thread, so feedbackResult can be set through value
        // directly.
        when (val result = repository.feedback(request)) {
            is UpdateResult.Success -> feedbackResult.value = result.data
            is UpdateResult.Error -> ToastUtil.show(result.exception.message)
        }
    }
}
