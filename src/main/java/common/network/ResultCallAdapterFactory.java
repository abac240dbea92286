/*
 * Retrofit call adapter factory that lets service methods return LiveData<ApiResult<T>>. get
 * checks the declared return type, tells Retrofit to convert the body as T, and wraps each Call in
 * a CallLiveData. That LiveData sends the request only when it is observed, uses an atomic flag
 * against overlapping requests, and turns every outcome into Success or ApiResult.Failure.
 */
package common.network;

import androidx.lifecycle.LiveData;

import core.weather.common.result.Success;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Adapts calls declared as {@code LiveData<ApiResult<T>>}; other return types are left to the
 * next factory.
 */
public final class ResultCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try its next adapter factory. A raw LiveData with no type
        // argument is refused too.
        if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type resultType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(resultType) != ApiResult.class || !(resultType instanceof ParameterizedType)) {
            return null;
        }
        // Example: LiveData<ApiResult<Forecast>> gives resultType ApiResult<Forecast> and bodyType
        // Forecast. getParameterUpperBound also unwraps a wildcard such as ? extends Forecast.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) resultType);
        return new CallAdapter<Object, LiveData<ApiResult<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<ApiResult<Object>> adapt(Call<Object> call) {
                // Nothing is sent here; the request starts in onActive.
                return new CallLiveData<>(call);
            }
        };
    }

    /**
     * Runs the call when it becomes active and posts its result. Becoming active again after a
     * failure, with no call in flight, runs the call again; a Success is kept.
     */
    private static final class CallLiveData<T> extends LiveData<ApiResult<T>> {
        private final AtomicBoolean inFlight = new AtomicBoolean();

        private Call<T> call;

        CallLiveData(Call<T> call) {
            this.call = call;
        }

        @Override
        protected void onActive() {
            // compareAndSet lets only one onActive start a request while another is still in
            // flight.
            if (getValue() instanceof Success || !inFlight.compareAndSet(false, true)) {
                return;
            }
            // A Retrofit Call runs only once, so a rerun clones it into a new Call for the same
            // request.
            if (call.isExecuted()) {
                call = call.clone();
            }
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    T body = response.body();
                    // A non-2xx status becomes an HttpException carrying the response. A 2xx with
                    // no body, such as 204, becomes a failure reading "HTTP 204: empty body".
                    if (!response.isSuccessful()) {
                        finish(new ApiResult.Failure<>(new HttpException(response)));
                    } else if (body == null) {
                        finish(new ApiResult.Failure<>(new IllegalStateException("HTTP " + response.code() + ": empty body")));
                    } else {
                        finish(new Success<>(body));
                    }
                }

                @Override
                public void onFailure(Call<T> call, Throwable error) {
                    finish(new ApiResult.Failure<>(error));
                }
            });
        }

        private void finish(ApiResult<T> result) {
            // The flag is cleared before posting, so the next onActive may retry.
            inFlight.set(false);
            postValue(result);
        }
    }
}
