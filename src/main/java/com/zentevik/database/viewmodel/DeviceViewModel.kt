package com.zentevik.database.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zentevik.database.model.Device
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import repository.DeviceRepository

// ViewModel class to hold a repository variable
class DeviceViewModel(private val repository: DeviceRepository) : ViewModel() {
    // Function to delete all devices from the table
    fun deleteAll() {
        // Runs in viewModelScope, so the delete is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch {
            repository.deleteAll()
        }
    }

    // Function to asynchronously retrieve a list of all devices from the repository
    fun getDevices() = repository.devices?.flowOn(Dispatchers.Main)?.asLiveData(viewModelScope.coroutineContext)

    // Function to asynchronously retrieve the specific device from the repository
    fun getDevice() = repository.device?.flowOn(Dispatchers.Main)?.asLiveData(viewModelScope.coroutineContext)

    // Function to insert a device into the database.
    fun insertDevice(device: Device) {
        viewModelScope.launch {
            repository.insertDevice(device)
        }
    }

    // Function to update a device in the database
    fun updateDevice(device: Device) {
        // Fire-and-forget: callers get no result or error back from the update.
        viewModelScope.launch {
            repository.updateDevice(device)
        }
    }
}
