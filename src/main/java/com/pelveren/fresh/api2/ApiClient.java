/*
 * Runs the order-related Retrofit calls of OrderApiService on RxJava schedulers and delivers
 * results to a caller's Subscriber. Each public method builds a fresh OkHttp client, Retrofit
 * instance and service proxy, then issues one call on the io scheduler and observes it on the
 * Android main thread. Some methods take a value out of the parameter map, either token or id, and
 * send it as a query or path value; the rest of the map becomes the body or query map.
 */
package com.pelveren.fresh.api2;

import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.pelveren.fresh.api.ApiUrls;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderListDataResult;
import com.pelveren.fresh.utils.Logger;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiClient {

    private static volatile ApiClient instance;

    private ApiClient() {
    }

    /**
     * Double-checked lazy creation; the volatile field makes the second null check under the lock
     * reliable.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Logs every request and response, bodies included (Level.BODY), through the app Logger under
     * the "Retrofit" tag.
     */
    private OkHttpClient createHttpClient() {
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger.logDebug("Retrofit", "OkHttp====Message:" + message);
            }
        });
        httpLoggingInterceptor.setLevel(level);
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor).build();
        return httpClient;
    }

    /**
     * Gson is built with serializeNulls, so null map values are written as JSON null instead of
     * being dropped from request bodies.
     */
    @NonNull
    private Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(ApiUrls.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(createHttpClient()).build();
    }

    /**
     * Called once per request, so no client, connection pool or service proxy is shared between
     * calls.
     */
    private OrderApiService createService() {
        return createRetrofit().create(OrderApiService.class);
    }

    public void applyStore(Map<String, Object> parameters, Subscriber<JsonObject> subscriber) {
        // remove takes the token out of the caller's map, so it travels as the token query
        // parameter instead of in the JSON body; a non-String value fails the cast with
        // ClassCastException.
        String token = (String) parameters.remove("token");
        createService().applyStore(token, parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void confirmReceived(Map<String, Object> parameters, Subscriber<JsonObject> subscriber) {
        String token = (String) parameters.remove("token");
        createService().confirmReceived(token, parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * index fills the path segment of the list URL; parameters go out as query parameters
     * unchanged.
     */
    public void getOrderList(String index, Map<String, String> parameters, Subscriber<OrderListDataResult> subscriber) {
        createService().getOrderList(index, parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void deleteOrder(Map<String, Object> parameters, Subscriber<JsonObject> subscriber) {
        // String.valueOf turns a missing id into the text "null", which then becomes the path
        // segment; the remaining entries are sent as query parameters.
        String id = String.valueOf(parameters.remove("id"));
        createService().deleteOrder(id, parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void cancelOrder(Map<String, Object> parameters, Subscriber<JsonObject> subscriber) {
        String token = (String) parameters.remove("token");
        createService().cancelOrder(token, parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

}
