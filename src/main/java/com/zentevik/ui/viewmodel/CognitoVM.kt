package com.zentevik.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.zentevik.api.responseModel.LoginData
import com.zentevik.model.CognitoSignUpModel
import common.LiveDataResult

/**
 * Results of the sign-in service that screens share: the sign-up and the login data.
 */
class CognitoVM : ViewModel() {
    val signUpResult = LiveDataResult<CognitoSignUpModel>()
    val loginResult = LiveDataResult<LoginData>()
}
