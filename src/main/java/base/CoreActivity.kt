/*
 * Supplies every screen's view models through one factory. ViewModelProvider(activity)[X] reaches
 * create, which builds X's dependencies and passes each constructor only the ones it takes. A
 * class that is not listed throws IllegalArgumentException.
 */
package base

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zentevik.database.ImmersionDatabase
import com.zentevik.database.viewmodel.DeviceViewModel
import com.zentevik.database.viewmodel.SensorViewModel
import com.zentevik.ui.viewmodel.BaseActivityVM
import com.zentevik.ui.viewmodel.BleViewModel
import com.zentevik.ui.viewmodel.CognitoVM
import com.zentevik.ui.viewmodel.DocumentDialoagVM
import com.zentevik.ui.viewmodel.GoogleWatchViewModel
import com.zentevik.ui.viewmodel.ReportVM
import com.zentevik.ui.viewmodel.SettingVM
import com.zentevik.ui.viewmodel.WelComeVM
import network.NetworkHelper
import repository.DeviceRepository
import repository.MainRepository
import repository.SensorRepository
import viewmodel.WebViewVM

/**
 * Parent of every phone screen: its view models come from one factory that gives each the
 * repository, network helper, database or context it takes.
 */
open class CoreActivity : AppCompatActivity() {

    /**
     * ViewModelProvider uses this when no factory is passed, so calls such as
     * ViewModelProvider(watch)[BleViewModel::class.java] land here. Each read makes a new factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(application)

    class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A new repository and network helper are built for each view model created, so this
            // factory never shares them between view models.
            val repository = MainRepository(application)
            val networkHelper = NetworkHelper(application)
            // This is lazy, so the database is only looked up for the four view models that take
            // it or its DAOs.
            val database by lazy { ImmersionDatabase.getDatabase(application) }
            // This matches the exact class, so asking for a subclass of a listed view model falls
            // through to the throw. The unchecked cast to T holds because each branch builds the
            // class it matched.
            return when (modelClass) {
                BaseActivityVM::class.java -> BaseActivityVM(repository, networkHelper, database, application)
                BleViewModel::class.java -> BleViewModel(repository, networkHelper, application)
                CognitoVM::class.java -> CognitoVM(repository, networkHelper, application)
                GoogleWatchViewModel::class.java -> GoogleWatchViewModel(repository, networkHelper, application)
                DocumentDialoagVM::class.java -> DocumentDialoagVM(repository, networkHelper)
                ReportVM::class.java -> ReportVM(repository, networkHelper, application)
                SettingVM::class.java -> SettingVM(repository, networkHelper, database)
                WelComeVM::class.java -> WelComeVM(repository, networkHelper, application)
                DeviceViewModel::class.java -> DeviceViewModel(DeviceRepository(database.deviceDao()))
                SensorViewModel::class.java -> SensorViewModel(SensorRepository(database.sensorDao()))
                WebViewVM::class.java -> WebViewVM()
                else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
            } as T
        }
    }
}
