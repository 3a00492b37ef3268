package com.lanrilin.playnearn.api;

import com.lanrilin.playnearn.models.ApiResponse;
import com.lanrilin.playnearn.models.CountryInfo;

import d.b.c_2;
import d.b.e;
import d.b.f;
import d.b.o;
import d.b.w;

/**
 * The quoted strings are the field names sent to the server. Renaming a Java parameter changes
 * nothing; changing a quoted name changes the request.
 */
public interface ApiService {

    @e
    @o(a = "rcl")
    d.b_2<ApiResponse> claimReward(@c_2(a = "sk") String apiKey,
                                   @c_2(a = "zender_nonce") String zenderNonce,
                                   @c_2(a = "user_id") String userId);


    /**
     * credits is sent as a String while the three counters are boxed Long values.
     */
    @e
    @o(a = "ecc")
    d.b_2<ApiResponse> submitEarnings(@c_2(a = "sk") String apiKey,
                                      @c_2(a = "zender_nonce") String zenderNonce,
                                      @c_2(a = "user_id") String userId,
                                      @c_2(a = "credits") String credits,
                                      @c_2(a = "daily_check_in") Long dailyCheckInClaim,
                                      @c_2(a = "spin_slot") Long spinSlot,
                                      @c_2(a = "hit_n_break_cube") Long hitCubeCount);


    @e
    @o(a = "rcc")
    d.b_2<ApiResponse> requestCashout(@c_2(a = "sk") String apiKey,
                                      @c_2(a = "zender_nonce") String zenderNonce,
                                      @c_2(a = "user_id") String userId,
                                      @c_2(a = "credits") String credits,
                                      @c_2(a = "email") String email,
                                      @c_2(a = "phone_number") String phoneNumber,
                                      @c_2(a = "name") String name,
                                      @c_2(a = "type") String type,
                                      @c_2(a = "ip") String ip);

    /**
     * Unlike the other calls, the nonce comes before the key here, and callers pass arguments by
     * position.
     */
    @e
    @o(a = "reg")
    d.b_2<ApiResponse> registerUser(@c_2(a = "zender_nonce") String zenderNonce,
                                    @c_2(a = "sk") String apiKey,
                                    @c_2(a = "device_id") String deviceId,
                                    @c_2(a = "first_name") String fName,
                                    @c_2(a = "last_name") String lName,
                                    @c_2(a = "email") String email,
                                    @c_2(a = "country_id") String country,
                                    @c_2(a = "invite_code") String code);


    @f
    d.b_2<CountryInfo> fetchConfig(@w String path);
}
