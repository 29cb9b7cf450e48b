/*
 * Declares the app's HTTP calls as a Retrofit interface in two styles. The calls to the PHP
 * controllers return RxJava Observables of Response<ApperApiResponse<...>>. The newer routes
 * return Call<JsonObject> or Call<JsonArray> with raw Gson trees. Requests go out as JSON map
 * bodies, multipart parts, form fields or query parameters. Some routes add a static site-key and
 * locale header, while authenticated ones take headers per call through @HeaderMap. A Call must be
 * executed or enqueued by the caller, and an Observable sends nothing until it is subscribed.
 */
package com.elvotia.apper_street.services.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elvotia.apper_street.models.Customer;
import com.elvotia.apper_street.models.Order;
import com.elvotia.apper_street.services.GlobalCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface Endpoints {

    public static final String BASE_URL_TEST = "https://webservice.example/app/";
    public static final String BASE_URL = "https://webservice.example/app/";
    public static final String CLIENT_ID = "example-site-key";

    /**
     * Controller paths begin with a slash, so Retrofit resolves them against the host root and
     * discards the base URL's path. The base URL also ends in /app/, so both styles end up under
     * the same prefix.
     */
    public static final String CUSTOMER_CONTROLLER = "/app/customer/CustomerController.php";
    public static final String LOAD_CONTROLLER = "/app/load/LoadController.php";
    public static final String ORDER_CONTROLLER = "/app/order/OrderController.php";
    public static final String PUSH_CONTROLLER = "/app/notification/PushNotificationController.php";
    public static final String TOKEN_CONTROLLER = "/app/load/TokenController.php";
    public static final String STRIPE_CONFIRM_ORDER_CONTROLLER = "/app/order/stripe.php";
    public static final String REALEX_CONFIRM_ORDER_CONTROLLER = "/app/order/RealexConfirmOrderController.php";

    /**
     * Relative routes are appended to the base URL path; for example, NEW_GET_FAV resolves to the
     * base URL followed by account/wishlist.
     */
    public static final String NEW_GET_FAV = "account/wishlist";
    public static final String NEW_SET_FAV = "account/toggle-wishlist-product";
    public static final String NEW_LAST_ORDERS = "account/orders";
    public static final String NEW_RESTOREPASS = "auth/update-password";
    public static final String NEW_CREATE_ADDRESS = "account/create-address";
    public static final String NEW_EDIT_ADDRESS = "account/update-address/";
    public static final String NEW_DELETE_ADDRESS = "account/delete-address/";
    public static final String NEW_UPDATE_USER = "account/update";
    public static final String NEW_SEND_ORDER = "cart/generate-order";
    public static final String NEW_CONFIG = "load/configuration";
    public static final String NEW_LOGIN = "auth/login";
    public static final String NEW_RECOVERPASS = "auth/reset-password";
    public static final String NEW_SIGNUP = "auth/signup";
    public static final String NEW_CREATE_CART = "cart/create";
    public static final String NEW_BANNERS = "load/banners";
    public static final String NEW_ADD_PROMOTION = "cart/add-promotion";
    public static final String NEW_REMOVE_PROMOTION = "cart/remove-promotion";
    public static final String NEW_ADD_PROMOTION_CODE = "cart/apply-discount";
    public static final String NEW_REMOVE_PROMOTION_CODE = "cart/remove-discount";


    /**
     * Wrapping the body in Response means HTTP error statuses arrive as normal emissions that the
     * caller must check with isSuccessful(). Only transport and conversion failures reach onError.
     */
    @POST(LOAD_CONTROLLER)
    Observable<Response<ApperApiResponse<GlobalCache.Data>>> getData(
            @Body HashMap<String, Object> data
    );

    /**
     * Each RequestBody becomes one named multipart part. The static headers fix the locale to es,
     * whatever language the app is using.
     */
    @Multipart
    @Headers({"site-key: "+CLIENT_ID, "locale: es"})
    @POST(NEW_REMOVE_PROMOTION_CODE)
    Call<JsonObject> removePromoCode(
            @Part("cart_id") RequestBody cartId
    );


    @Multipart
    @Headers({"site-key: "+CLIENT_ID, "locale: es"})
    @POST(NEW_ADD_PROMOTION_CODE)
    Call<JsonObject> applyPromoCode(
            @Part("cart_id") RequestBody cartId,
            @Part("discount_code") RequestBody discountCode
    );


    @Multipart
    @Headers({"site-key: "+CLIENT_ID, "locale: es"})
    @POST(NEW_REMOVE_PROMOTION)
    Call<JsonObject> removePromo(
            @Part("cart_id") RequestBody cartId,
            @Part("promotion_id") RequestBody promotionId
    );


    /**
     * Uses the same route as applyPromo, but sends one serialized map body instead of multipart
     * parts, so the map keys become the body's field names.
     */
    @Headers({"site-key: "+CLIENT_ID, "locale: es"})
    @POST(NEW_ADD_PROMOTION)
    Call<JsonObject> applyPromoProduct(
            @Body Map<String, Object> params
    );

    @Multipart
    @Headers({"site-key: "+CLIENT_ID, "locale: es"})
    @POST(NEW_ADD_PROMOTION)
    Call<JsonObject> applyPromo(
            @Part("cart_id") RequestBody cartId,
            @Part("promotion_id") RequestBody promotionId,
            @Part("product_id") RequestBody productId
    );


    /**
     * Sends no static headers. ApperApiResponse is used raw here, so the response payload has no
     * declared type.
     */
    @Multipart
    @POST(REALEX_CONFIRM_ORDER_CONTROLLER)
    Observable<Response<ApperApiResponse>> sendRealexConfirmOrderController(
            @Part("token" )RequestBody token,
            @Part("lang") RequestBody lang,
            @Part("hppResponse") RequestBody hppResponse
    );

    @POST(STRIPE_CONFIRM_ORDER_CONTROLLER)
    @Multipart
    Observable<Response<ApperApiResponse>> sendStripeToken(
            @Part("token") RequestBody token,
            @Part("lang") RequestBody lang
    );

    @Headers({"site-key: "+CLIENT_ID, "locale: es"})
    @GET(NEW_CONFIG)
    Call<JsonObject> getConfiguration();

    /**
     * All four values go in the query string of a GET to the shared customer controller, and
     * Retrofit leaves out any that are null.
     */
    @GET(CUSTOMER_CONTROLLER)
    Observable<Response<ApperApiResponse>> recoverPassword(
            @Query("token") String token,
            @Query("lang") String lang,
            @Query("action") String action,
            @Query("email") String email
    );

    /**
     * Splits values by location: token, lang, action and email go in the query string, and only
     * the two passwords go in the urlencoded body.
     */
    @FormUrlEncoded
    @POST(CUSTOMER_CONTROLLER)
    Observable<Response<ApperApiResponse>> changePassword(
            @Query("token") String token,
            @Query("lang") String lang,
            @Query("action") String action,
            @Query("email") String email,
            @Field("old_password") String old_password,
            @Field("password") String password
    );

    @GET(NEW_GET_FAV)
    Call<JsonArray> getFavorite(@HeaderMap Map<String, String> headers);

    @Multipart
    @POST(NEW_SET_FAV)
    Call<JsonObject> setFavorite(@HeaderMap Map<String, String> headers, @Part("product_id") RequestBody id);

    /**
     * Each profile field is a separate part, and Retrofit leaves out any part whose RequestBody is
     * null, so unchanged fields can be passed as null.
     */
    @Multipart
    @POST(NEW_UPDATE_USER)
    Call<JsonObject> updateUser(@HeaderMap Map<String, String> headers, @Part("email") RequestBody email, @Part("password") RequestBody pass, @Part("firstname") RequestBody firstname, @Part("lastname") RequestBody lastname, @Part("telephone") RequestBody telephone, @Part("birthday") RequestBody birthday, @Part("lang") RequestBody lang);

    @Multipart
    @POST(NEW_RESTOREPASS)
    Call<JsonObject> newResetPassword(@HeaderMap Map<String, String> headers, @Part("email") RequestBody email, @Part("password") RequestBody pass, @Part("old_password") RequestBody old_password);

    @Multipart
    @POST(NEW_CREATE_ADDRESS)
    Call<JsonObject> createAddress(@HeaderMap Map<String, String> headers, @Part("city") RequestBody city, @Part("name") RequestBody alias, @Part("address") RequestBody address, @Part("number") RequestBody number, @Part("postal_code_id") RequestBody postal_code_id);

    @Multipart
    @POST
    Call<JsonObject> editAddress(@Url String url, @HeaderMap Map<String, String> headers, @Part("city") RequestBody city, @Part("name") RequestBody alias, @Part("address") RequestBody address, @Part("number") RequestBody number, @Part("postal_code_id") RequestBody postal_code_id);

    @Multipart
    @POST
    Call<JsonObject> deleteAddress(@Url String url, @HeaderMap Map<String, String> headers, @Part("part") RequestBody address);

    /**
     * Part names are sent exactly as written and must match what the server reads. Null parts are
     * left out, which lets optional values such as change or stripe_token be passed as null.
     */
    @Multipart
    @POST(NEW_SEND_ORDER)
    Call<JsonObject> newSendOrder(@HeaderMap Map<String, String> headers,
                                  @Part("cart_id") RequestBody cart_id,
                                  @Part("customer_address_id") RequestBody customer_address_id,
                                  @Part("payment_method") RequestBody pay_method,
                                  @Part("delivery_type_id") RequestBody delivery_type_id,
                                  @Part("delivery_date") RequestBody delivery_date,
                                  @Part("delivery_time") RequestBody delivery_time,
                                  @Part("change") RequestBody change,
                                  @Part("stripe_token") RequestBody token,
                                  @Part("customer_message") RequestBody customer_message,
                                  @Part("platform") RequestBody platform,
                                  @Part("Extras") RequestBody extras);

    /**
     * Only the site-key is static here, with no locale header; the language travels as the lang
     * part instead.
     */
    @Multipart
    @POST(NEW_LOGIN)
    @Headers({"site-key: "+CLIENT_ID})
    Call<JsonObject> newLogin(@Part("email") RequestBody email, @Part("password") RequestBody password, @Part("lang") RequestBody lang);

    @Multipart
    @POST(NEW_SIGNUP)
    @Headers({"site-key: "+CLIENT_ID})
    Call<JsonObject> newSignUp(@Part("email") RequestBody email, @Part("email_confirmation") RequestBody confirm_email, @Part("password") RequestBody password, @Part("password_confirmation") RequestBody confirm_pass , @Part("firstname") RequestBody first_name, @Part("lastname") RequestBody last_name, @Part("telephone") RequestBody telephone, @Part("birthday") RequestBody birthday, @Part("lang") RequestBody lang);

    @Multipart
    @POST(NEW_RECOVERPASS)
    @Headers({"site-key: "+CLIENT_ID})
    Call<JsonObject> newRecoverPasword(@Part("email") RequestBody email);

    @POST(CUSTOMER_CONTROLLER)
    Observable<Response<ApperApiResponse<Customer>>> profileCreateOrUpdate(
            @Body HashMap<String, Object> data
    );

    /**
     * Combines per-call headers with a map body serialized by the configured converter, instead of
     * multipart parts.
     */
    @POST(NEW_CREATE_CART)
    Call<JsonObject> createCart(
            @HeaderMap Map<String, String> headers,
            @Body Map<String, Object> data
    );

    /**
     * Only the password goes in the form body. The boolean orderNow is written into the query as
     * true or false, and a null day is left out.
     */
    @FormUrlEncoded
    @POST(CUSTOMER_CONTROLLER)
    Observable<Response<ApperApiResponse<Customer>>> login(
            @Query("token") String token,
            @Query("lang") String lang,
            @Query("action") String action,
            @Query("email") String email,
            @Field("password") String password,
            @Query("orderNow") boolean orderNow,
            @Query("day") String day
    );

    @POST(CUSTOMER_CONTROLLER)
    Observable<Response<ApperApiResponse<Customer>>> connectWithSocialNetwork(
            @Body HashMap<String, Object> data
    );

    @POST(ORDER_CONTROLLER)
    Observable<Response<ApperApiResponse>> sendOrder(
            @Body HashMap<String, Object> data
    );

    @POST(PUSH_CONTROLLER)
    Observable<Response<ApperApiResponse>>  sendTokenGcmToServer(
            @Body HashMap<String, Object> data
    );

    /**
     * Sends the delivery type, date and time as query values; any of them that is null is left out
     * of the URL.
     */
    @GET(NEW_BANNERS)
    Call<JsonObject> getNewData(@HeaderMap Map<String, String> headers, @Query("delivery_type_id") String type, @Query("delivery_date") String date, @Query("delivery_time") String time);

    @GET(NEW_LAST_ORDERS)
    Call<JsonArray> lastOrders(@HeaderMap Map<String, String> headers);


    /**
     * The body is decoded as a plain list of strings, not wrapped in the ApperApiResponse
     * envelope.
     */
    @GET(TOKEN_CONTROLLER)
    Observable<Response<List<String>>>  getAllClientsIds(
            @Query("utoken") String utoken
            );


    @POST(ORDER_CONTROLLER)
    Observable<Response<ApperApiResponse<Order.Promotions>>> fetchValidPromosForCurrentOrder(
            @Body HashMap<String, Object> data
    );

}
