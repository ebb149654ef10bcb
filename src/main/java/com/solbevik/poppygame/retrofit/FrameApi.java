/*
 * Retrofit service interface for the frame and full-screen theme backend, where each method
 * returns a Call that the caller must execute or enqueue. Most methods send ids as URL query
 * parameters on a POST with no body, while the @FormUrlEncoded ones send string fields in the
 * body. Four methods share the GetAllFullScreenTheme path with identical query parameters and
 * differ only in name. Two methods return a raw ResponseBody for the caller to parse instead of a
 * Gson JsonObject.
 */
package com.solbevik.poppygame.retrofit;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FrameApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL, unlike the relative path below.
     */
    @POST("/master/api/GetAllCategoryName")
    Call<JsonObject> getFrameAllCategoryName(@Query("Application_Id") int Application_Id);
    @POST("master/api/GetAllCategoryName")
    Call<JsonObject> getMainCategoryID(@Query("Application_Id") int Application_Id);
    @FormUrlEncoded
    @POST("master/api/GetSingleCagoryFrame")
    Call<JsonObject> getSubFrameList(@Field("FrameCategory_Id") String FrameCategory_Id,
                            @Field("Horizontal") String Horizontal
    );
    @POST("master/api/v1/GetAllFullScreenTheme")
    Call<JsonObject> getFrameAllThumbCatWise(@Query("Application_Id") int Application_Id,@Query("Category_Id") int Category_Id);


    @POST("master/api/v1/getAllCategoryOfFullScreenTheme")
    Call<JsonObject> getVideoCat(@Query("Application_Id") int Application_Id);

    @POST("master/api/v1/GetAllFullScreenTheme")
    Call<JsonObject> getVideoCatWise(@Query("Application_Id") int Application_Id,
                            @Query("Category_Id") int Category_Id
    );

    @POST("master/api/v1/GetAllFullScreenTheme")
    Call<JsonObject> getDripArtAllThumb(@Query("Application_Id") int Application_Id,
                               @Query("Category_Id") int Category_Id
    );

    @POST("master/api/v1/GetAllFullScreenTheme")
    Call<JsonObject> getPIPAllData(@Query("Application_Id") int Application_Id,
                            @Query("Category_Id") int Category_Id
    );


    /**
     * Same endpoint, but the ids go as form fields, as strings, with the result typed ResponseBody.
     */
    @FormUrlEncoded
    @POST("master/api/v1/GetAllFullScreenTheme")
    Call<ResponseBody> getFullscreenTheme(@Field("Application_Id") String Application_Id,
                                @Field("Category_Id") String Category_Id);

    @FormUrlEncoded
    @POST("master/api/v1/getAllCategoryOfFullScreenTheme")
    Call<ResponseBody> getAllThemeCategory(@Field("Application_Id") String Application_Id);
}
