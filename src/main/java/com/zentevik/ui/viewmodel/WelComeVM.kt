package com.zentevik.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import repository.MainRepository as Repository
import network.NetworkHelper

/**
 * The repository is a plain constructor parameter, so it is not kept as a property.
 */
class WelComeVM(
    repository: Repository,
    val networkHelper: NetworkHelper,
    context: Context
) : ViewModel() {
}
