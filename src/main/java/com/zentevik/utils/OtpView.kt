package com.zentevik.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/**
 * The field for a mailed one-time code: tells its complete listener once the code has all its
 * digits.
 */
class OtpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    fun interface OnCompleteListener {
        fun onComplete(otp: String)
    }

    private var onCompleteListener: OnCompleteListener? = null

    init {
        // Fires each time the text becomes exactly six characters long, including when it is
        // edited back to six. It never fires for any other length.
        doAfterTextChanged { text ->
            if (text?.length == OTP_LENGTH) onCompleteListener?.onComplete(text.toString())
        }
    }

    /**
     * Replaces any earlier listener. Text already complete when this is set isn't reported.
     */
    fun setOnCompleteListener(listener: OnCompleteListener) {
        onCompleteListener = listener
    }

    companion object {
        const val OTP_LENGTH = 6
    }
}
