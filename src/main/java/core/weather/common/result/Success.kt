package core.weather.common.result

import common.network.ApiResult

/**
 * A call that returned a body.
 */
data class Success<T>(val value: T) : ApiResult<T>()
