package status

/**
 * State of a REST call carried by com.zentevik.api.apiUtils.Resource: loading while the call runs,
 * then success or error.
 */
enum class Status {
    SUCCESS,
    ERROR,
    /**
     * Holds while the call runs, before SUCCESS or ERROR arrives.
     */
    LOADING
}
