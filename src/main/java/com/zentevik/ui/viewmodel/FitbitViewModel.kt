/*
 * Takes a repository, network helper and context without storing them, and holds only a private
 * LiveDataResult.
 */
package com.zentevik.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import common.LiveDataResult
import network.NetworkHelper
import repository.MainRepository

class FitbitViewModel(
    repository: MainRepository,
    networkHelper: NetworkHelper,
    context: Context
) : ViewModel() {

private val events = LiveDataResult<Any>()
}
