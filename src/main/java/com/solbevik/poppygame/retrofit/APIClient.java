/*
 * Holds a static, shared Retrofit reference and a nested service interface that posts a frame
 * category id and a Horizontal value as form fields to fetch sub-frames.
 */
package com.solbevik.poppygame.retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class APIClient {


    public static Retrofit retrofit;
    public interface ApiInterface {
        @FormUrlEncoded
        @POST("master/api/GetSingleCagoryFrame")
        Call<JsonObject> getSubFrameList(@Field("FrameCategory_Id") String FrameCategory_Id,
                                       @Field("Horizontal") String Horizontal
        );
    }

}
