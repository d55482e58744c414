/*
 * Declares the backend's REST endpoints as a Retrofit interface and builds the client that serves
 * them. Each call either returns an RxJava stream, handled by the RxJava2 call adapter, or is a
 * suspend function, handled by Retrofit's own coroutine support. Both kinds decode JSON with the
 * Gson instance from GsonProvider. create() builds an OkHttp client whose network interceptor adds
 * locale, device, push and user-token headers to each request, then binds the interface to the
 * base URL that ApiClient holds. The user token is read once per create() call, so a service built
 * before sign-in keeps its old token until create() runs again.
 */
package io.valribex.android.app.services

import android.content.res.Resources
import android.os.Build
import android.text.TextUtils

import androidx.core.os.ConfigurationCompat

import com.jaredrummler.android.device.DeviceName

import app.api.ApiClient
import io.valribex.android.app.application.ValribexConstants
import io.valribex.android.app.data.model.AddCouponRequest
import io.valribex.android.app.data.model.AppVersionResponse
import io.valribex.android.app.data.model.CampaignsResponse
import io.valribex.android.app.data.model.CardResponse
import io.valribex.android.app.data.model.CardThemesResponse
import io.valribex.android.app.data.model.ContactRequest
import io.valribex.android.app.data.model.ContactResponse
import io.valribex.android.app.data.model.ContactsResponse
import io.valribex.android.app.data.model.CouponResponse
import io.valribex.android.app.data.model.CreateCardRequest
import io.valribex.android.app.data.model.CreateCardResponse
import io.valribex.android.app.data.model.CreateGazetteRequest
import io.valribex.android.app.data.model.CreateGroupRequest
import io.valribex.android.app.data.model.CreateIxritraRequest
import io.valribex.android.app.data.model.CreditPlanResponse
import io.valribex.android.app.data.model.FamiliesResponse
import io.valribex.android.app.data.model.FbSignInRequest
import io.valribex.android.app.data.model.FileUploadData
import io.valribex.android.app.data.model.FileUploadResponse
import io.valribex.android.app.data.model.GazetteFamiliesResponse
import io.valribex.android.app.data.model.GazetteResponse
import io.valribex.android.app.data.model.GazetteThemeResponse
import io.valribex.android.app.data.model.GiftPaymentIntentConfirmRequest
import io.valribex.android.app.data.model.GiftPaymentIntentRequest
import io.valribex.android.app.data.model.GroupResponse
import io.valribex.android.app.data.model.LayoutResponse
import io.valribex.android.app.data.model.LayoutsResponse
import io.valribex.android.app.data.model.OffersResponse
import io.valribex.android.app.data.model.OrderData
import io.valribex.android.app.data.model.OrdersResponse
import io.valribex.android.app.data.model.PaymentIntentConfirmRequest
import io.valribex.android.app.data.model.PaymentIntentRequest
import io.valribex.android.app.data.model.PaymentIntentResponse
import io.valribex.android.app.data.model.IxritraLayoutsResponse
import io.valribex.android.app.data.model.IxritraResponse
import io.valribex.android.app.data.model.PriceResponse
import io.valribex.android.app.data.model.ProductPaymentIntentRequest
import io.valribex.android.app.data.model.ProfileRequest
import io.valribex.android.app.data.model.RecipientRequest
import io.valribex.android.app.data.model.RecipientResponse
import io.valribex.android.app.data.model.ResendRequest
import io.valribex.android.app.data.model.ResetInstructionsRequest
import io.valribex.android.app.data.model.ResetPasswordRequest
import io.valribex.android.app.data.model.SignInRequest
import io.valribex.android.app.data.model.SignUpRequest
import io.valribex.android.app.data.model.SupportRequest
import io.valribex.android.app.data.model.ThemeLayoutsResponse
import io.valribex.android.app.data.model.UpdateCardRequest
import io.valribex.android.app.data.model.UpdateGroupRequest
import io.valribex.android.app.data.model.UserResponse
import io.valribex.android.app.data.model.LoggedInUserResponse
import io.valribex.android.app.iguane.models.GsonProvider
import io.valribex.android.app.utils.UserDefaults

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import androidx.core.os.LocaleListCompat

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The return type decides how a non-2xx reply surfaces. Observable or Single of Response, and
 * Response<Unit>, deliver it as a value whose isSuccessful the caller must check. A bare body
 * type, a Single of a body, or a Completable instead fails with HttpException.
 */
interface ValribexApiService {
    /**
     * Emits the raw Response, so a 401 arrives through onNext with isSuccessful false rather than
     * through onError. getProfile() further down calls the same path but throws HttpException on
     * failure.
     */
    @Deprecated(message = "Use getProfile() with coroutines instead")
    @GET("profile")
    fun getProfileDetails(): Observable<Response<UserResponse>>

    @PATCH("profile")
    fun updateProfile(@Body request: ProfileRequest): Single<Response<UserResponse>>

    @POST("support/cards/{id}/resend_requests")
    fun resendCard(@Path("id") cardId: Int, @Body resendRequest: ResendRequest): Completable

    /**
     * Wrapped in Response, so a rejected sign-in reaches the subscriber as a normal emission and
     * must be told apart by its status code. Services already built by create() keep the token
     * they captured, whatever this call returns.
     */
    @POST("users/session/sign_in")
    fun signIn(@Body user: SignInRequest): Observable<Response<UserResponse>>

    @DELETE("users/session/sign_out")
    fun signOutUser(): Completable

    /**
     * Unlike signIn, the body here decodes as LoggedInUserResponse, not UserResponse.
     */
    @POST("users/session/fb_sign_in")
    fun fbSignIn(@Body user: FbSignInRequest): Observable<Response<LoggedInUserResponse>>

    @POST("users/registration")
    fun signUp(@Body user: SignUpRequest): Observable<Response<UserResponse>>

    /**
     * Kotlin applies default arguments at the call site, so the Retrofit proxy receives true and
     * sends include_videos=true unless the caller passes false.
     */
    @GET("offers")
    suspend fun getOffers(@Query("include_videos") includeVideos: Boolean = true): OffersResponse

    @GET("address_book")
    suspend fun getAddressBook(): ContactsResponse

    @GET("orders")
    suspend fun getOrders(@Query("page") page: Int): OrdersResponse

    @POST("cards")
    suspend fun createCard(@Body request: CreateCardRequest): CreateCardResponse

    @PATCH("cards/{id}")
    suspend fun updateCard(@Path("id") cardId: Int, @Body response: UpdateCardRequest): CardResponse

    /**
     * Returns Response<Unit> and does not throw on a non-2xx status. Callers chain safe() from the
     * companion to turn, for example, a 404 into an HttpException.
     */
    @DELETE("cards/{id}")
    suspend fun deleteCard(@Path("id") cardId: Int): Response<Unit>

    @PATCH("cards/{id}/post")
    suspend fun postCard(@Path("id") cardId: Int, @Body orderData: OrderData): CardResponse

    @PATCH("cards/{id}/cancel")
    suspend fun cancelCard(@Path("id") cardId: Int): Response<Unit>

    /**
     * Both flags default to true, so a plain getCampaigns() asks for navigation offers and
     * navigation video offers together.
     */
    @GET("campaigns")
    suspend fun getCampaigns(
        @Query("include_navigation_offers") includeNavigationOffers: Boolean = true,
        @Query("include_navigation_video_offers") includeVideoOffers: Boolean = true,
    ): CampaignsResponse

    @POST("contacts")
    fun createContact(@Body contact: ContactRequest): Observable<Response<ContactResponse>>

    @PATCH("contacts/{id}")
    fun editContact(@Path("id") contactId: Int, @Body contact: ContactRequest): Observable<Response<ContactResponse>>

    /**
     * Void means no body is decoded, so the Response carries only the status and headers.
     */
    @DELETE("contacts/{id}")
    fun deleteContact(@Path("id") contactId: Int): Observable<Response<Void>>

    @GET("cards/{id}")
    suspend fun getCard(@Path("id") cardId: Int): CardResponse

    @GET("card_design/layouts/{layoutId}")
    suspend fun getLayout(@Path("layoutId") layoutId: Int): LayoutResponse

    @POST("coupons")
    suspend fun addCoupon(@Body request: AddCouponRequest): CouponResponse

    /**
     * A Single of the body type: a non-2xx reply ends the Single with HttpException, and the
     * decoded PaymentIntentResponse arrives only on success. The other payment-intent calls below
     * behave the same way.
     */
    @POST("payments/intent/product_items")
    fun createProductPaymentIntent(@Body paymentIntentProductRequest: ProductPaymentIntentRequest): Single<PaymentIntentResponse>

    @POST("payments/intent")
    fun createPaymentIntent(@Body paymentIntentData: PaymentIntentRequest): Single<PaymentIntentResponse>

    @POST("payments/intent/gifts")
    fun createGiftPaymentIntent(@Body paymentIntentData: GiftPaymentIntentRequest): Single<PaymentIntentResponse>

    @PATCH("payments/intent/confirm")
    fun confirmPaymentIntent(@Body paymentIntentConfirmRequest: PaymentIntentConfirmRequest): Single<PaymentIntentResponse>

    @PATCH("payments/intent/gifts/confirm")
    fun confirmGiftPaymentIntent(@Body paymentIntentConfirmRequest: GiftPaymentIntentConfirmRequest): Single<PaymentIntentResponse>

    /**
     * Retrofit leaves out a query parameter whose value is null. With quantity = null, only
     * product[family], product[item_id] and recipients_count are sent, and the quantity key is
     * absent.
     */
    @GET("products/item_price")
    suspend fun getProductPrice(
        @Query("product[family]") family: String,
        @Query("product[item_id]") itemId: Int,
        @Query("quantity") quantity: Int?,
        @Query("recipients_count") recipientsCount: Int
    ): PriceResponse

    @POST("file_upload_requests")
    suspend fun getSignedUrls(@Body fileUploadData: FileUploadData): FileUploadResponse

    @GET("product_design/card/products/{productId}/layouts")
    suspend fun getLayouts(
        @Path("productId") productId: Int,
        @Query("with_signature") withSignature: Boolean = true,
        @Query("with_video") withVideo: Boolean = true
    ): LayoutsResponse

    /**
     * The include_foreground default comes from ValribexConstants.PNG_THEMES_ENABLED, evaluated at
     * the call site whenever the caller does not pass a value.
     */
    @GET("product_design/card/categories/{categoryId}/themes")
    suspend fun getThemes(
        @Path("categoryId") categoryId: Int,
        @Query("include_foreground") foreground: Boolean = ValribexConstants.PNG_THEMES_ENABLED
    ): CardThemesResponse

    @GET("plans/credits")
    suspend fun getCreditPlans(@Query("include_all_plans") includeAllPlans: Boolean = true): CreditPlanResponse

    @GET("plans/gifts")
    suspend fun getGiftPlans(): CreditPlanResponse

    @PATCH("contacts/groups/{id}")
    suspend fun updateContactGroup(@Path("id") groupId: Int, @Body request: UpdateGroupRequest): GroupResponse

    @POST("contacts/groups")
    suspend fun createContactGroup(@Body request: CreateGroupRequest): GroupResponse

    @DELETE("contacts/groups/{id}")
    suspend fun deleteContactGroup(@Path("id") groupId: Int): Response<Unit>

    @DELETE("orders/{id}")
    suspend fun deleteOrder(@Path("id") orderId: Int): Response<Unit>

    /**
     * Completable ignores any body and completes only on a 2xx reply; any other status ends it
     * with HttpException.
     */
    @DELETE("users/registration")
    fun deleteUser(): Completable

    @POST("support/contact")
    fun contactUs(@Body request: SupportRequest): Completable

    @PATCH("recipients/{id}")
    fun editRecipient(@Path("id") recipientId: Int, @Body recipient: RecipientRequest): Single<RecipientResponse>

    @GET("product_design/card/products/{productId}/families")
    suspend fun getFamilies(@Path("productId") productId: Int): FamiliesResponse

    /**
     * A raw RequestBody bypasses the Gson converter and is sent as built, so the caller chooses
     * both its bytes and its media type. editContact, by contrast, serialises a ContactRequest
     * through Gson.
     */
    @PATCH("contacts/{id}")
    suspend fun updateContact(@Path("id") contactId: Int, @Body contact: RequestBody): ContactResponse

    @GET("product_design/card/products/{productId}/themes/layouts")
    suspend fun getThemeLayoutsByProduct(@Path("productId") categoryId: Int): ThemeLayoutsResponse

    @POST("gazettes")
    suspend fun createGazette(@Body request: CreateGazetteRequest): GazetteResponse

    @GET("gazettes/{id}")
    suspend fun getGazette(@Path("id") ixritraId: Int): GazetteResponse

    @PATCH("gazettes/{id}/post")
    suspend fun postGazette(@Path("id") gazetteId: Int, @Body orderData: OrderData): GazetteResponse

    @GET("product_design/gazette/themes/{themeId}/layouts")
    suspend fun getGazetteLayouts(@Path("themeId") themeId: Int): IxritraLayoutsResponse

    @GET("product_design/gazette/themes/{themeId}")
    suspend fun getGazetteTheme(@Path("themeId") themeId: Int): GazetteThemeResponse

    @GET("product_design/gazette/families")
    suspend fun getGazetteThemes(): GazetteFamiliesResponse

    @PATCH("gazettes/{id}/cancel")
    suspend fun cancelGazette(@Path("id") gazetteId: Int): Response<Unit>

    @POST("photobooks")
    suspend fun createIxritra(@Body request: CreateIxritraRequest): IxritraResponse

    @PATCH("photobooks/{id}/post")
    suspend fun postIxritra(@Path("id") ixritraId: Int, @Body orderData: OrderData): IxritraResponse

    @GET("photobooks/{id}")
    suspend fun getIxritra(@Path("id") ixritraId: Int): IxritraResponse

    @GET("product_design/ixritra/products/{productId}/layouts")
    suspend fun getIxritraLayouts(@Path("productId") productId: Int): IxritraLayoutsResponse

    @PATCH("photobooks/{id}/cancel")
    suspend fun cancelIxritra(@Path("id") ixritraId: Int): Response<Unit>

    @GET("profile")
    suspend fun getProfile(): UserResponse

    @POST("users/password")
    fun askResetInstructions(@Body request: ResetInstructionsRequest): Observable<Response<Void>>

    @PATCH("users/password")
    fun resetPassword(@Body request: ResetPasswordRequest): Completable

    /**
     * Platform defaults to the same constant that create() sends as the Device-OS-Name header
     * value. current_version defaults to a fixed string literal, not a value read from the build.
     */
    @GET("apps/version")
    fun checkAppVersion(
        @Query("platform") platform: String = HEADER_VALUE_DEVICE_ANDROID,
        @Query("current_version") currentVersion: String = "8.4.2"
    ): Observable<Response<AppVersionResponse>>

    companion object {

        val ENDPOINT = "https://api.greetings.example/api/"

        // The base URL create() uses: the setting that ApiClient keeps (ENDPOINT by default).
        val baseUrl: String
            get() = ApiClient.baseUrl

        // Sent as the Accept value on every request by the interceptor in create().
        val APPLICATION_JSON_VERSION = "application/json; version=3"
        val APPLICATION_JSON = "application/json"
        val HEADER_X_USER_TOKEN = "X-Token-User"
        val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
        val HEADER_USER_LOCALE = "User-Locale"
        val HEADER_ACCEPT = "Accept"
        val HEADER_CONTENT_TYPE = "ContentType"
        val HEADER_DEVICE_OS = "Device-OS-Name"
        // A header value, not a header name. It is reused as checkAppVersion's default platform.
        val HEADER_VALUE_DEVICE_ANDROID = "android"
        val HEADER_DEVICE_OS_VERSION = "Device-OS-Version"
        val HEADER_DEVICE_MODEL = "Device-Model"
        val HEADER_APP_VERSION = "Device-App-Version"
        val HEADER_UDID = "Device-Unique-Identifier"
        val HEADER_PUSH_ID = "Device-Push-Identifier"

        // Computed on the first request that reads it and then shared by every service that
        // create() builds, because it lives in the companion object.
        private val deviceName: String by lazy {
            DeviceName.getDeviceName()
        }

        // Turns a non-2xx Response<Unit> from the suspend delete and cancel calls into an
        // HttpException carrying that response. A 2xx reply returns normally.
        fun Response<Unit>.safe() {
            if (!isSuccessful) throw HttpException(this)
        }

        // Each call builds a new OkHttpClient and Retrofit instance, capturing the current token
        // and base URL. Call it again after either one changes.
        fun create(): ValribexApiService {
            val gson = GsonProvider.createGson()

            // Read once here and captured by the interceptor lambda, so every request from this
            // instance carries this value even after a later sign-in or sign-out.
            val tokenID = UserDefaults.getTokenID()
            // BASIC logs only the request line and the response status and size, with no headers
            // or bodies. As an application interceptor it runs before the network interceptor adds
            // its headers.
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            // Connect, write and read each have their own 30-second limit. A single call can
            // therefore take longer than 30 seconds overall while still staying within each limit.
            val client = OkHttpClient.Builder()
                // Adds locale, device and user token headers to every request
                .addNetworkInterceptor(Interceptor { chain: Interceptor.Chain ->
                    val builder = chain.request().newBuilder()
                    // Read for each request from the system configuration, so a change of device
                    // language takes effect on the next request without rebuilding the client.
                    val locales: LocaleListCompat = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
                    // toLanguageTags joins every preferred locale with commas, for example
                    // "en-US,fr-FR" for English (US) followed by French (France).
                    builder?.addHeader(HEADER_ACCEPT_LANGUAGE, locales.toLanguageTags())
                    // A stored theme language wins. Otherwise the first system locale is used:
                    // language "en" with country "US" gives "en-US".
                    builder?.addHeader(HEADER_USER_LOCALE, UserDefaults.getThemeLanguage() ?: "${locales[0]?.language}-${locales[0]?.country}")
                    builder?.addHeader(HEADER_ACCEPT, APPLICATION_JSON_VERSION)
                    builder?.addHeader(HEADER_CONTENT_TYPE, APPLICATION_JSON)
                    builder?.addHeader(HEADER_DEVICE_OS, HEADER_VALUE_DEVICE_ANDROID)
                    builder?.addHeader(HEADER_DEVICE_OS_VERSION, Build.VERSION.RELEASE)
                    builder?.addHeader(HEADER_DEVICE_MODEL, deviceName)
                    // Read for each request, unlike the user token. The Device-Push-Identifier
                    // header is left out while no push token is stored.
                    val pushToken = UserDefaults.getPushToken()
                    if (pushToken != null) builder?.addHeader(HEADER_PUSH_ID, pushToken)
                    builder?.addHeader(HEADER_APP_VERSION, "8.4.2 (4567)")
                    // The X-Token-User header is sent only when the token captured at create() is
                    // non-null and non-empty, so signed-out requests carry no token header at all.
                    if (tokenID != null && !TextUtils.isEmpty(tokenID)) builder?.addHeader(HEADER_X_USER_TOKEN, tokenID)
                    chain.proceed(builder?.build() ?: chain.request())
                })
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)

            // The RxJava2 adapter serves only the Observable, Single and Completable methods,
            // since suspend methods need no call adapter. The Gson converter decodes bodies for
            // both kinds.
            val retrofit = Retrofit.Builder()
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .build()

            // Returns a proxy whose methods issue real HTTP calls through the client configured
            // above.
            return retrofit.create(ValribexApiService::class.java)
        }
    }

}
