/*
 * Accepts a list of documents against the backend in sequence and reports the whole batch through
 * documentAcceptResult. Each document becomes a request made of its config name and revision, with
 * null fields sent as empty strings. The loop stops at the first response whose body is not marked
 * successful, so later documents are never sent. If every document succeeds, the success result
 * carries the last body received.
 */
package com.zentevik.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentevik.api.apiUtils.Resource
import com.zentevik.api.requestModel.DocumentAcceptRequest
import com.zentevik.api.responseModel.DocumentAcceptResponse
import com.zentevik.api.responseModel.DocumentsItem
import common.LiveDataResult
import kotlinx.coroutines.launch
import network.NetworkHelper
import repository.MainRepository

class DocumentDialoagVM(
    private val repository: MainRepository,
    private val networkHelper: NetworkHelper
) : ViewModel() {

    /**
     * Loading, then the backend's answer to the last document accepted, or an error at the first
     * document it refused.
     */
    val documentAcceptResult = LiveDataResult<Resource<DocumentAcceptResponse>>()

    /** Accepts the documents one by one, by name and revision. */
    fun acceptDocuments(accessToken: String, documents: List<DocumentsItem>) {
        viewModelScope.launch {
            documentAcceptResult.value = Resource.loading()
            try {
                if (!networkHelper.isNetworkConnected()) {
                    documentAcceptResult.value = Resource.error("Internet connection not available")
                    return@launch
                }
                // With an empty list the loop never runs, and success is posted with a null body.
                var answer: DocumentAcceptResponse? = null
                for (document in documents) {
                    val request = DocumentAcceptRequest(document.configName.orEmpty(), document.revision.orEmpty())
                    val response = repository.acceptDocument(accessToken, request)
                    answer = response.body()
                    // A missing body counts as a refusal. The error text then falls back to the
                    // HTTP status message, because the body's message is null.
                    if (answer?.success != true) {
                        documentAcceptResult.value = Resource.error(answer?.message?.toString() ?: response.message())
                        return@launch
                    }
                }
                documentAcceptResult.value = Resource.success(answer)
            } catch (e: Exception) {
                // Any exception, including one partway through the list, posts only the
                // exception's message. Documents accepted before the exception are not reported.
                documentAcceptResult.value = Resource.error(e.message ?: e.toString())
            }
        }
    }
}
