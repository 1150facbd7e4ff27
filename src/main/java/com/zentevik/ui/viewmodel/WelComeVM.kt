package com.zentevik.ui.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.branch.referral.Branch
import repository.MainRepository
import network.NetworkHelper

/**
 * The repository is a plain constructor parameter, so it is not kept as a property.
 */
class WelComeVM(
    repository: MainRepository,
    val networkHelper: NetworkHelper,
    context: Context
) : ViewModel() {

    /** What the welcome screen does next: 1 waits for a link (signed out), 2 moves on (signed in). */
    val state = MutableLiveData<Int>()

    /** The data of the Branch link the app was opened with, as JSON text for handleDeepLink. */
    val deepLinkData = MutableLiveData<String>()

    /**
     * Starts (or restarts) the Branch session of the screen in front; a link the user clicked is
     * handed on through deepLinkData, a session without one or a failed one is ignored.
     */
    fun initBranchSession() {
        Branch.getInstance()?.initSession(Branch.BranchReferralInitListener { params, error ->
            if (error == null && params?.optBoolean("+clicked_branch_link") == true) {
                deepLinkData.postValue(params.toString())
            }
        })
    }
}
