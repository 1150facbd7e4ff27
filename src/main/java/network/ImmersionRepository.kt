package network

import com.zentevik.ZenteVik
import repository.MainRepository
import service.ApiService

/**
 * The backend API for calls made outside a view model, such as the web experience's completed
 * marker; built for the environment chosen at the time of each call.
 */
object ImmersionRepository {
    /**
     * A getter, so each call builds a client for the current environment.
     */
    val api: ApiService get() = MainRepository(ZenteVik.appContext).api
}
