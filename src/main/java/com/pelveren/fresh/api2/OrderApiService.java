/*
 * Declares the Retrofit endpoints, relative to ApiUrls.baseUrl, for listing, deleting, cancelling
 * and confirming orders and for a store application; each returns an Rx Observable parsed by Gson.
 */
package com.pelveren.fresh.api2;

import com.google.gson.JsonObject;
import com.pelveren.fresh.ui.mine.ui.order.fragment.bean.OrderListDataResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface OrderApiService {

    @GET("api/goodsorder/index/{index}")
    Observable<OrderListDataResult> getOrderList(@Path("index") String index, @QueryMap Map<String, String> params);

    @POST("api/applyservice/store?token=")
    Observable<JsonObject> applyStore(@Query("token") String token, @Body Map<String, Object> parameters);

    /**
     * Deletion is a GET with the order id in the path and the rest of the map as query parameters.
     */
    @GET("api/goodsorder/del/{id}")
    Observable<JsonObject> deleteOrder(@Path("id") String id, @QueryMap Map<String, Object> parameters);

    @POST("api/goodsorder/cancel")
    Observable<JsonObject> cancelOrder(@Query("token") String token, @Body Map<String, Object> parameters);

    @POST("api/goodsorder/received")
    Observable<JsonObject> confirmReceived(@Query("token") String token, @Body Map<String, Object> parameters);

}
