package com.lanrilin.playnearn.api;

import com.lanrilin.playnearn.models.ApiResponse;
import com.lanrilin.playnearn.models.CountryInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Declares the server endpoints relative to the Retrofit base URL. Each POST is form-encoded,
 * carries the sk and zender_nonce fields and returns Call<ApiResponse>. fetchConfig is a plain GET
 * to a caller-supplied URL returning CountryInfo.
 */
public interface ApiService {

    /**
     * Sends the user id to the rcl path.
     */
    @FormUrlEncoded
    @POST("rcl")
    Call<ApiResponse> fetchPayoutHistory(@Field("sk") String apiKey,
                                   @Field("zender_nonce") String zenderNonce,
                                   @Field("user_id") String userId);


    /**
     * Retrofit converts the Long fields to decimal strings and leaves out any field whose value is
     * null.
     */
    @FormUrlEncoded
    @POST("ecc")
    Call<ApiResponse> submitEarnings(@Field("sk") String apiKey,
                                      @Field("zender_nonce") String zenderNonce,
                                      @Field("user_id") String userId,
                                      @Field("credits") String credits,
                                      @Field("daily_check_in") Long dailyCheckInClaim,
                                      @Field("spin_slot") Long spinSlot,
                                      @Field("hit_n_break_cube") Long hitCubeCount);


    /**
     * Each argument is sent as a string form field under the name shown, including the caller's IP
     * text.
     */
    @FormUrlEncoded
    @POST("rcc")
    Call<ApiResponse> requestCashout(@Field("sk") String apiKey,
                                      @Field("zender_nonce") String zenderNonce,
                                      @Field("user_id") String userId,
                                      @Field("credits") String credits,
                                      @Field("email") String email,
                                      @Field("phone_number") String phoneNumber,
                                      @Field("name") String name,
                                      @Field("type") String type,
                                      @Field("ip") String ip);

    /**
     * Here zender_nonce is the first parameter and sk the second, the reverse of the other POST
     * calls.
     */
    @FormUrlEncoded
    @POST("reg")
    Call<ApiResponse> registerUser(@Field("zender_nonce") String zenderNonce,
                                    @Field("sk") String apiKey,
                                    @Field("device_id") String deviceId,
                                    @Field("first_name") String fName,
                                    @Field("last_name") String lName,
                                    @Field("email") String email,
                                    @Field("country_id") String country,
                                    @Field("invite_code") String code);


    @GET
    Call<CountryInfo> fetchConfig(@Url String path);
}
