package common

import androidx.lifecycle.MutableLiveData

/**
 * The LiveData a view model posts one call's results to.
 */
class LiveDataResult<T> : MutableLiveData<T>()
