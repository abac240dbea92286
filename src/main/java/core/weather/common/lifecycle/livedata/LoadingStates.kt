/*
 * Until a value is first set, getValue() returns null and no observer is called.
 */
package core.weather.common.lifecycle.livedata

import androidx.lifecycle.MutableLiveData

/**
 * Each call returns a new live value with nothing set yet.
 */
object LoadingStates {
    fun create(): MutableLiveData<Boolean> = MutableLiveData<Boolean>()
}
