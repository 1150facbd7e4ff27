package base

import android.app.Application

/**
 * Parent of the phone's Application (ZenteVik); it needs nothing beyond Application.
 */
open class BaseApplication : Application()
