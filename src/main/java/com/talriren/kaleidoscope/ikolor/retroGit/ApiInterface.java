/*
 * Retrofit turns this interface into HTTP calls, each resolved against the base URL of the
 * Retrofit instance that builds it. Each method returns an unexecuted Call, which the caller must
 * execute or enqueue before any request is sent. Most calls identify the user with an accesskey
 * value. The calls carry their data in one of three ways: URL-encoded form fields, URL query
 * parameters, or a raw JSON body.
 */
package com.talriren.kaleidoscope.ikolor.retroGit;

import com.google.gson.JsonObject;
import com.talriren.kaleidoscope.ikolor.response.ChangePwdResponse;
import com.talriren.kaleidoscope.ikolor.response.RegisterResponse;
import com.talriren.kaleidoscope.ikolor.response.TokenResponse;
import com.talriren.kaleidoscope.ikolor.response.colorDetails.ColorResponse;
import com.talriren.kaleidoscope.ikolor.response.colorPdf.ColorPdfRes;
import com.talriren.kaleidoscope.ikolor.response.order.OrderDetails;
import com.talriren.kaleidoscope.ikolor.response.order.OrderResponse;
import com.talriren.kaleidoscope.ikolor.response.order_list.ListOrder;
import com.talriren.kaleidoscope.ikolor.response.products.ProductsResponse;
import com.talriren.kaleidoscope.ikolor.response.storeResponse.StoreResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

@SuppressWarnings("ALL")
public interface ApiInterface {

    /**
     * All eight values go as form fields in an application/x-www-form-urlencoded body, and the
     * reply parses into the same RegisterResponse type that login uses.
     */
    @FormUrlEncoded
    @POST("Register")
    Call<RegisterResponse> postRegister(@Field("accesskey") String accesskey,
                                        @Field("name") String name,
                                        @Field("email") String email,
                                        @Field("mobile") String mobile,
                                        @Field("password") String password,
                                        @Field("gender") String gender,
                                        @Field("address") String address,
                                        @Field("country") String country);

    /**
     * The Java parameter mobile is sent under the wire name "loginmobile".
     */
    @FormUrlEncoded
    @POST("Login")
    Call<RegisterResponse> postLogin(@Field("accesskey") String accesskey,
                                     @Field("loginmobile") String mobile,
                                     @Field("loginpass") String loginpassword);

    /**
     * This is a form POST, so both passwords travel in the request body rather than the URL.
     */
    @FormUrlEncoded
    @POST("Changepassword")
    Call<ChangePwdResponse> postChangePwd(@Field("accesskey") String accesskey,
                                    @Field("currentpass") String currentpassword,
                                    @Field("newpass") String newpassword);

    /**
     * Despite the post prefix this is a GET, so the access key and email appear in the query
     * string of the URL.
     */
    @GET("Forgotaccount")
    Call<ChangePwdResponse> postForgotPwd(@Query("accesskey") String accesskey,
                                    @Query("regemail") String regemail);

    /**
     * The token is sent as a query parameter literally named "Authorization", not as an HTTP
     * header.
     */
    @GET("Access")
    Call<TokenResponse> postGetToken(@Query("Authorization") String authorization);

    @GET("Logout")
    Call<ChangePwdResponse> postLogout(@Query("accesskey") String accesskey);

    /**
     * Takes no parameters, so no access key is sent; the same holds for the color code and product
     * list calls below.
     */
    @GET("Store")
    Call<StoreResponse> doStoreResponse();

    @GET("Colorcode")
    Call<ColorResponse> doColorPalateView();

    @GET("Products")
    Call<ProductsResponse> doProductList();

    /**
     * Fetches the caller's orders, keyed only by the access key, and parses them into ListOrder.
     */
    @GET("Myorder")
    Call<ListOrder> doListOrder(@Query("accesskey") String accesskey);

    @GET("Colorpdf")
    Call<ColorPdfRes> doColorPdf(@Query("accesskey") String accesskey);

    @POST("Addorder")
    Call<OrderResponse> doOrderProfile(@Query("accesskey") String accesskey,
                                       @Query("name") String name,
                                       @Query("email") String email,
                                       @Query("number") String number);

    /**
     * Gson serializes the JsonObject as the request body as-is, and the Accept header asks the
     * server to reply in JSON.
     */
    @Headers("Accept: application/json")
    @POST("Addorderdet")
    Call<OrderDetails> doOrderDetails(@Body JsonObject jsonObject);

}
