/*
 * Base type of one call's result. Failure is nested here, and its toString shows the wrapped
 * error.
 */
package common.network

/**
 * The result of one API call: core.weather.common.result.Success with the body, or Failure with
 * the error that ended the call.
 */
abstract class ApiResult<T> {
    class Failure<T>(val error: Throwable) : ApiResult<T>() {
        override fun toString(): String = "Failure($error)"
    }
}
