package com.zentevik.api.apiUtils

import com.google.gson.reflect.TypeToken
import com.zentevik.api.responseModel.TokenErrorResponse

/**
 * Gson type of the error body the backend sends when a token is refused.
 */
class ErrorTypeToken : TypeToken<TokenErrorResponse>()
