/*
 * Hands each Sensor to SensorRepository in a coroutine, so insert returns at once without waiting
 * for the write.
 */
package com.zentevik.database.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zentevik.database.model.Sensor
import kotlinx.coroutines.launch
import repository.SensorRepository

class SensorViewModel(private val repository: SensorRepository) : ViewModel() {
    fun insert(sensor: Sensor) {
        // The launch is cancelled if the ViewModel is cleared before it finishes.
        viewModelScope.launch {
            repository.insert(sensor)
        }
    }
}
