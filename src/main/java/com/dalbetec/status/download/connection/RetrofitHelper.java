package com.dalbetec.status.download.connection;

import android.accounts.NetworkErrorException;
import android.net.ParseException;
import android.util.Log;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Purpose       : Helper class to create Retrofit Object | Create Retrofit Call Objects to be used in Activity | Enqueue Requests using a custom Callback
 */

public class RetrofitHelper {

    /**
     * The trailing slash lets relative paths such as api.php resolve inside the api folder instead
     * of replacing its last segment.
     */
    private final String BASE_URL = "http://api.example/videostatus/api/";
    /**
     * 2 × 60 × 1000 = 120000 ms, or two minutes, applied separately to connect, read and write.
     */
    private final int TIMEOUT = 2 * 60 * 1000;
    private RetrofitAPI gsonAPI;
    private Retrofit gsonretrofit;

    public ConnectionCallBack connectionCallBack;
    /**
     * This is static, so it holds the last call enqueued by any instance, and cancel() can stop
     * only that one.
     */
    private static Call<ResponseBody> apiCall;

    public RetrofitHelper() {
        //Logging intercetpor to view details like- url request and url response etc
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

        gsonretrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient
                        .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                        .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        gsonAPI = gsonretrofit.create(RetrofitAPI.class);
    }

    /**
     * Same client setup as the default constructor, but with a caller-given base URL, which must
     * also end in a slash.
     */
    public RetrofitHelper(String baseurl) {
        //Logging intercetpor to view details like- url request and url response etc
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

        gsonretrofit = new Retrofit.Builder()
                .baseUrl(baseurl)
                .client(okHttpClient
                        .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                        .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        gsonAPI = gsonretrofit.create(RetrofitAPI.class);
    }

    public RetrofitAPI api() {
        return gsonAPI;
    }

    /**
     * Purpose           : Cancel previous request
     */
    public static void cancel() {
        if (apiCall != null) {
            apiCall.cancel();
        }
    }

    /**
     * Purpose           : Enqueue a call and pass its result to the callback
     * @param api              : api to be called
     * @param callBack : Interface Object to hold response success and failure value
     */
    public void callApi(Call<ResponseBody> api, ConnectionCallBack callBack) {
        // Each call reports to the callback it was given, even if the instance has overlapping
        // calls.
        this.connectionCallBack = callBack;
        apiCall = api;

        api.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG", "onResponse: " + call.request().url().toString());
                // Cleared first, if no newer call took its place, so that a later cancel() does not
                // target a call that has already finished.
                if (apiCall == api) apiCall = null;
                // A cancelled call reports to neither onSuccess nor onError.
                if (!call.isCanceled()) {
                        // Only status 200 counts as success. Every other code, 201 and 204
                        // included, goes to onError with the body text.
                        if (response.code() == 200 ) {
                    if (callBack != null) {
                        callBack.onSuccess(response);
                    }
                } else {
                    try {
                        // Non-2xx responses carry their content in the error body
                        String res = response.body() != null
                                ? response.body().string()
                                : response.errorBody().string();
                        if (callBack != null) {
                            callBack.onError(response.code(), res);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onError(response.code(), e.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) {
                            callBack.onError(response.code(), e.getMessage());
                        }
                    }
                }
            }
        }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                if (apiCall == api) apiCall = null;
                // Transport failures report code -1 so callers can tell them apart from HTTP
                // status codes.
                if (!call.isCanceled()) {
                    String msg = null;
                        // An Error other than OutOfMemoryError leaves msg null, and onError
                        // receives null.
                        if (error instanceof OutOfMemoryError) {
                            msg = "Out Of Memory Data Please Check";
                        } else if (error instanceof NetworkErrorException) {
                            msg = "Please check your internet connection";
                        } else if (error instanceof ParseException) {
                            msg = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof TimeoutException || error instanceof SocketException || error instanceof SocketTimeoutException) {
                            msg = "Connection TimeOut! Please check your internet connection.";
                        } else if (error instanceof UnknownHostException) {
                            msg = "Please check your internet connection and try later";
                        } else if (error instanceof Exception) {
                            msg = error.getMessage();
                        }
                        if (callBack != null) {
                            callBack.onError(-1, msg);
                        }
                    }
                }
        });
    }

    /**
     * Purpose               : Callback Interface
     * Calling position      : Override onSuccess and onFailure method for response parsing Or Error handling
     */
    public interface ConnectionCallBack {
        void onSuccess(Response<ResponseBody> response);

        void onError(int failureCode, String message);
    }
}
