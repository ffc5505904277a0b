/*
 * Checks for an app update on the IO dispatcher and passes a successful result to observers
 * through LiveData, showing a toast otherwise.
 */
package com.client.viewmodel

import androidx.lifecycle.MutableLiveData
import com.model.data.UpdateInfo
import com.model.data.UpdateRequest
import com.model.data.result.UpdateResult
import com.client.viewmodel.base.BaseViewModel
import app.feedback.status.repository.StatusFeedbackRepository
import app.common.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class MainUpdateViewModel(private val mainRepository: StatusFeedbackRepository) : BaseViewModel() {
    /**
     * Set only on a successful check; other results leave its value unchanged.
     */
    val mainUpdate = MutableLiveData<UpdateInfo>()

    // Publishes the update info on success; otherwise tells the user they are already up to date.
    fun checkForUpdate(body: UpdateRequest): Job = launch {
        // The repository call runs on IO; matching the result resumes in the coroutine's original
        // context.
        when (val result = withContext(Dispatchers.IO) {
            mainRepository.getUpdateStatu(body)
        }) {
            is UpdateResult.Success -> {
                mainUpdate.value = result.data
            }

            else -> ToastUtil.show("您已是最新版本")
        }
    }
}
