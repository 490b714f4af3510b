/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method returns an unexecuted Call
 * whose raw ResponseBody the caller parses. The GET methods all hit api.php and choose the
 * operation through the req query value. The POST methods send form-encoded fields. All paths
 * resolve against the base URL of the Retrofit instance that creates this interface, and a null
 * argument leaves its parameter out of the request.
 */
package com.dalbetec.status.download.connection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitAPI {

    @GET("api.php")
    Call<ResponseBody> getCategorylist(
            @Query("req") String req);

    @GET("api.php")
    Call<ResponseBody> getSelect_category_list(@Query("req") String category,
                                               @Query("page") String page,
                                               @Query("category_id") String category_id);

    @GET("api.php")
    Call<ResponseBody> getReleatedlist(
            @Query("req") String req,
            @Query("tag") String tag,
            @Query("id") String id);

    @GET("api.php")
    Call<ResponseBody> getStatslist(
            @Query("req") String req,
            @Query("page") String page);

    @GET("api.php")
    Call<ResponseBody> getSearchedlist(
            @Query("req") String req,
            @Query("tag") String tag,
            @Query("page") String page);

    @GET("api.php")
    Call<ResponseBody> setShareStatus(
            @Query("req") String req,
            @Query("id") String id);

    @GET("api.php")
    Call<ResponseBody> getTrendinglist(
            @Query("req") String req,
            @Query("page") String page);

    @FormUrlEncoded
    @POST("moreapps.php")
    Call<ResponseBody> getMoreapps(@Field("package") String title
    );

    @FormUrlEncoded
    @POST("index/getPopularVideos/{page}")
    Call<ResponseBody> getPopularvideos(
            @Path("page") String page,
            @Field("udid") String udid,
            @Field("sign") String sign,
            @Field("salt") String salt
    );
    @FormUrlEncoded
    @POST("index/getLatestVideos/1")
    Call<ResponseBody> latestvideos(
            @Field("UniqueKey") String UniqueKey,
            @Field("udid") String udid,
            @Field("sign") String sign,
            @Field("salt") String salt,
            @Field("sortby") String sortby

    );
    @FormUrlEncoded
    @POST("index/getLatestVideos/{page}")
    Call<ResponseBody> new_latestvideos(@Path("page") String page,
                                        @Field("UniqueKey") String UniqueKey,
                                        @Field("udid") String udid,
            @Field("sign") String sign,
            @Field("salt") String salt,
            @Field("sortby") String sortby

    );


    @FormUrlEncoded
    @POST("index/getSearchResults/{page}")
    Call<ResponseBody> getCategory_videos(
            @Path("page") String page,
            @Field("udid") String udid,
            @Field("sign") String sign,
            @Field("salt") String salt,
            @Field(("sortpopular")) String sortpopular,
            @Field("language_ids") String language_ids,
            @Field("sortby") String sortby
    );
}
