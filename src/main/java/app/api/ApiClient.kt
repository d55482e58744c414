/*
 * Declares the app's backend endpoints as a Retrofit interface and builds the one client that
 * every caller shares. Older calls return an RxJava Single and most others are suspend functions.
 * A call typed with a body throws HttpException on a non-2xx status, while a call typed
 * Response<...> returns any status and leaves the check to checkResponse or requireSuccess. The
 * companion caches the client together with the base URL it was built from, and it builds a new
 * one once baseUrl changes. Each client takes its OkHttp set-up from newHttpClientBuilder, with
 * the token authenticator and UnauthorizedInterceptor added.
 */
package app.api

import android.content.Context
import com.jaredrummler.android.device.DeviceName
import io.reactivex.Single
import io.valribex.android.app.data.model.AddCouponRequest
import io.valribex.android.app.data.model.AppVersionResponse
import io.valribex.android.app.data.model.ResendRequest
import io.valribex.android.app.data.model.ArchiveDetailResponse
import io.valribex.android.app.data.model.ArchiveOrdersResponse
import io.valribex.android.app.data.model.ArchivePreviewResponse
import io.valribex.android.app.data.model.CampaignsResponse
import io.valribex.android.app.data.model.CaptureGiftOrderRequest
import io.valribex.android.app.data.model.CardFamiliesResponse
import io.valribex.android.app.data.model.CardResponse
import io.valribex.android.app.data.model.ContactRequest
import io.valribex.android.app.data.model.ContactResponse
import io.valribex.android.app.data.model.ContactsResponse
import io.valribex.android.app.data.model.CouponResponse
import io.valribex.android.app.data.model.CreateGroupRequest
import io.valribex.android.app.data.model.CreateReaderRequest
import io.valribex.android.app.data.model.CreditPlanResponse
import io.valribex.android.app.data.model.FamilySpacesResponse
import io.valribex.android.app.data.model.FbSignInRequest
import io.valribex.android.app.data.model.FenleRixInvitationInformationResponse
import io.valribex.android.app.data.model.GazetteFamiliesResponse
import io.valribex.android.app.data.model.GazetteThemeResponse
import io.valribex.android.app.data.model.FenleRixRequest
import io.valribex.android.app.data.model.FenleRixResponse
import io.valribex.android.app.data.model.GiftPaymentIntentConfirmRequest
import io.valribex.android.app.data.model.GiftPaymentIntentRequest
import io.valribex.android.app.data.model.GoogleSignInRequest
import io.valribex.android.app.data.model.GroupResponse
import io.valribex.android.app.data.model.LoggedInUserResponse
import io.valribex.android.app.data.model.OffersResponse
import io.valribex.android.app.data.model.OrdersResponse
import io.valribex.android.app.data.model.PayPalCaptureOrderResponse
import io.valribex.android.app.data.model.PayPalCreateOrderResponse
import io.valribex.android.app.data.model.PaymentIntentConfirmRequest
import io.valribex.android.app.data.model.PaymentIntentContent
import io.valribex.android.app.data.model.PaymentIntentRequest
import io.valribex.android.app.data.model.PaymentIntentResponse
import io.valribex.android.app.data.model.PlanOrderRequest
import io.valribex.android.app.data.model.PriceResponse
import io.valribex.android.app.data.model.PricesResponse
import io.valribex.android.app.data.model.ProductOrderRequest
import io.valribex.android.app.data.model.ProductPaymentIntentRequest
import io.valribex.android.app.data.model.ProfileRequest
import io.valribex.android.app.data.model.ReaderResponse
import io.valribex.android.app.data.model.RecipientRequest
import io.valribex.android.app.data.model.RecipientResponse
import io.valribex.android.app.data.model.ResetInstructionsRequest
import io.valribex.android.app.data.model.SignInRequest
import io.valribex.android.app.data.model.SignUpRequest
import io.valribex.android.app.data.model.StickersResponse
import io.valribex.android.app.data.model.SubscriptionPlansResponse
import io.valribex.android.app.data.model.SubscriptionRequest
import io.valribex.android.app.data.model.SubscriptionResponse
import io.valribex.android.app.data.model.SubscriptionsDetails
import io.valribex.android.app.data.model.SupportRequest
import io.valribex.android.app.data.model.UpdateFenleRixRequest
import io.valribex.android.app.data.model.UpdateGroupRequest
import io.valribex.android.app.data.model.UpdatePaymentMethodData
import io.valribex.android.app.data.model.UpdateReaderRequest
import io.valribex.android.app.data.model.UserResponse
import io.valribex.android.app.iguane.models.GsonProvider
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's backend API. Requests go out without a user token; on a 401 the TokenAuthenticator
 * retries them with the stored user token, or with a visitor token.
 */
interface ApiClient {

    /**
     * The Single wraps a Response, so a refused sign-up still arrives as a successful emission
     * that carries its status and error body; only network or conversion failures reach onError.
     * RxJava2CallAdapterFactory.create() runs the call on the subscribing thread, so the caller's
     * subscribeOn picks the thread.
     */
    @POST("users/registration")
    fun signUp(@Body request: SignUpRequest): Single<Response<LoggedInUserResponse>>

    /**
     * Same contract as signUp: a wrong password comes back as a non-successful Response, not as an
     * error of the Single.
     */
    @POST("users/session/sign_in")
    fun signIn(@Body request: SignInRequest): Single<Response<LoggedInUserResponse>>

    /**
     * A suspend call with a Response result returns normally on 4xx and 5xx, so the caller must
     * test isSuccessful before reading the body.
     */
    @POST("users/session/fb_sign_in")
    suspend fun signInWithFacebook(@Body request: FbSignInRequest): Response<LoggedInUserResponse>

    /**
     * Same contract as signInWithFacebook, with a GoogleSignInRequest as the JSON body.
     */
    @POST("users/session/google_sign_in")
    suspend fun signInWithGoogle(@Body request: GoogleSignInRequest): Response<LoggedInUserResponse>

    /**
     * DELETE without a body; because the result is Response<Unit>, a failed sign-out only throws
     * when it is passed through requireSuccess.
     */
    @DELETE("users/session/sign_out")
    suspend fun logout(): Response<Unit>

    /**
     * Body-typed suspend call: a failing status throws HttpException, and the profile is returned
     * only on success, parsed by the Gson from GsonProvider.
     */
    @GET("profile")
    suspend fun fetchUser(): UserResponse

    @GET("stickers")
    suspend fun getStickers(): StickersResponse

    /**
     * The request is sent as JSON by the same Gson; like fetchUser, this call throws on a failing
     * status and returns the updated profile.
     */
    @PATCH("profile")
    suspend fun updateProfile(@Body request: ProfileRequest): UserResponse

    /**
     * Response<Unit> result: a rejected message returns normally and does not throw.
     */
    @POST("support/contact")
    suspend fun submitSupportRequest(@Body request: SupportRequest): Response<Unit>

    /**
     * Both arguments are non-null, so platform and current_version are always in the query string;
     * the Single emits the Response whatever its status.
     */
    @GET("apps/version")
    fun getMyAppVersion_1(
        @Query("platform") platform: String,
        @Query("current_version") currentVersion: String
    ): Single<Response<AppVersionResponse>>

    // Subscriptions and coupons (SubscriptionRepository: sponsorship, menu and subscription screens)
    @GET("plans/subscriptions")
    suspend fun getSubscriptionPlans(@Query("kind") kind: String): SubscriptionPlansResponse

    /**
     * Body-typed, so HttpException on a non-2xx status.
     */
    @GET("subscriptions")
    suspend fun getSubscriptions(): SubscriptionsDetails

    // Credit plans, coupons, gift cards and their payments (PlansFragment, PaymentViewModel, GiftCardsActivity)
    @GET("plans/credits")
    suspend fun getCreditPlans(@Query("include_all_plans") includeAllPlans: Boolean = true): CreditPlanResponse

    /**
     * Returns the same response type as getCreditPlans, but from the gifts plan list, and it takes
     * no query.
     */
    @GET("plans/gifts")
    suspend fun getGiftPlans(): CreditPlanResponse

    /**
     * Retrofit leaves out a query parameter whose value is null. For item 3, a null quantity and 2
     * recipients, the query carries the family, product[item_id]=3 and recipients_count=2, and it
     * has no quantity key.
     */
    @GET("products/item_price")
    suspend fun getPrice(
        @Query("product[family]") family: String,
        @Query("product[item_id]") itemId: Int,
        @Query("quantity") quantity: Int?,
        @Query("recipients_count") recipientsCount: Int
    ): PriceResponse

    /**
     * Body-typed: a refused coupon throws HttpException instead of returning a CouponResponse.
     */
    @POST("coupons")
    suspend fun addCoupon(@Body request: AddCouponRequest): CouponResponse

    @PATCH("subscriptions/{id}/cancel")
    suspend fun cancelSubscription(@Path("id") id: Int): Response<Unit>

    /**
     * Same shape as cancelSubscription, on the renew segment.
     */
    @PATCH("subscriptions/{id}/renew")
    suspend fun renewSubscription(@Path("id") id: Int): Response<Unit>

    // Family spaces, their readers and archives (JoinFenleRixActivity and the family-space
    // screens, through FenleRixRepository)
    @POST("family_spaces")
    suspend fun createFenleRix(@Body request: FenleRixRequest): FenleRixResponse

    /**
     * The Boolean is not nullable, so include_subscription is always sent, as true or false.
     */
    @GET("family_spaces")
    suspend fun listFamilySpaces(@Query("include_subscription") includeSubscription: Boolean): FamilySpacesResponse

    /**
     * Same include_subscription flag as listFamilySpaces, for the one space named by id.
     */
    @GET("family_spaces/{id}")
    suspend fun fetchFenleRix(
        @Path("id") fenleRixId: Int,
        @Query("include_subscription") includeSubscription: Boolean
    ): FenleRixResponse

    /**
     * Returns the updated space and throws HttpException on a failing status.
     */
    @PATCH("family_spaces/{id}")
    suspend fun updateFenleRix(@Path("id") fenleRixId: Int, @Body request: UpdateFenleRixRequest): FenleRixResponse

    /**
     * The code is a path value, so Retrofit percent-encodes any reserved characters in it before
     * it is put in the URL.
     */
    @GET("family_spaces/invitations/{code}")
    suspend fun getFenleRixInvitation(@Path("code") invitationCode: String): FenleRixInvitationInformationResponse

    @POST("family_spaces/invitations/{code}/join")
    suspend fun joinFenleRix(@Path("code") invitationCode: String): FenleRixResponse

    /**
     * The space id goes in the path and the reader data in the body.
     */
    @POST("family_spaces/{id}/readers")
    suspend fun createReader(@Path("id") fenleRixId: Int, @Body request: CreateReaderRequest): ReaderResponse

    /**
     * No return type: the call completes on a success status and, like the other body-typed
     * suspend calls, throws on a failing one. Space 5 and reader 9 give family_spaces/5/readers/9.
     */
    @DELETE("family_spaces/{id}/readers/{readerId}")
    suspend fun deleteReader(@Path("id") fenleRixId: Int, @Path("readerId") readerId: Int)

    /**
     * Same contract as deleteReader, with the member's id in the second path segment.
     */
    @DELETE("family_spaces/{id}/members/{memberId}")
    suspend fun removeMember(@Path("id") fenleRixId: Int, @Path("memberId") memberId: Int)

    /**
     * The reader is addressed by its own id alone, outside its space's path.
     */
    @PATCH("readers/{id}")
    suspend fun updateReader(@Path("id") readerId: Int, @Body request: UpdateReaderRequest): ReaderResponse

    /**
     * Pages are selected by number. The Response result returns normally on a failing status, and
     * its body is then null, so the caller checks isSuccessful first.
     */
    @GET("family_spaces/{id}/orders")
    suspend fun getArchiveOrders(
        @Path("id") fenleRixId: Int,
        @Query("page") page: Int,
        @Query("include_preview") includePreview: Boolean
    ): Response<ArchiveOrdersResponse>

    /**
     * Both ids fill the path; a failing status throws.
     */
    @GET("family_spaces/{id}/orders/{orderId}")
    suspend fun getArchiveDetail(@Path("id") fenleRixId: Int, @Path("orderId") archiveId: Int): ArchiveDetailResponse

    // The posts of a space's ongoing gazette (PostRepository)
    @GET("family_spaces/{id}/posts")
    suspend fun getPosts(@Path("id") fenleRixId: Int): io.valribex.android.app.data.model.PostsResponse

    /**
     * The result is a PostsResponse, the same type that getPosts returns.
     */
    @POST("family_spaces/{id}/posts")
    suspend fun createPosts(
        @Path("id") fenleRixId: Int,
        @Body request: io.valribex.android.app.data.model.CreatePostRequest
    ): io.valribex.android.app.data.model.PostsResponse

    /**
     * The space and post ids fill the path; the update comes back as an UpdatePostResponse.
     */
    @PATCH("family_spaces/{id}/posts/{postId}")
    suspend fun updatePost(
        @Path("id") fenleRixId: Int,
        @Path("postId") postId: Int,
        @Body request: io.valribex.android.app.data.model.UpdatePostRequest
    ): io.valribex.android.app.data.model.UpdatePostResponse

    // Deletes a post of the ongoing gazette (FamilyMemberRemoveJob)
    @DELETE("family_spaces/{id}/posts/{postId}")
    suspend fun removeFamilyMember(@Path("id") fenleRixId: Int, @Path("postId") postId: Int)

    /**
     * The archive id fills the gazettes/{id} segment.
     */
    @GET("gazettes/{id}/preview")
    suspend fun getArchivePreview(@Path("id") archiveId: Int): ArchivePreviewResponse

    /**
     * The annotated request; the overload below wraps an intent id in PaymentIntentConfirmRequest
     * and returns only its paymentIntent, so failures of this call pass through it.
     */
    @PATCH("payments/intent/confirm")
    suspend fun confirmPaymentIntent(@Body request: PaymentIntentConfirmRequest): PaymentIntentResponse

    /** Confirms the intent of the given Stripe id; the confirmed intent comes back. */
    suspend fun confirmPaymentIntent(intentId: String): PaymentIntentContent =
        confirmPaymentIntent(PaymentIntentConfirmRequest(intentId)).paymentIntent

    /**
     * Its result has the same type that captureCreditsOrder takes as its body, so the order
     * created here can be sent back unchanged to capture it.
     */
    @POST("payments/order")
    suspend fun createCreditsOrder(@Body request: PlanOrderRequest): PayPalCreateOrderResponse

    /**
     * Pairs with captureProductOrder in the same way that createCreditsOrder pairs with
     * captureCreditsOrder.
     */
    @POST("payments/order/product_items")
    suspend fun createProductOrder(@Body request: ProductOrderRequest): PayPalCreateOrderResponse

    /**
     * Takes a PlanOrderRequest like createCreditsOrder, but captureGiftOrder expects a
     * CaptureGiftOrderRequest instead of this result.
     */
    @POST("payments/order/gifts")
    suspend fun createGiftOrder(@Body request: PlanOrderRequest): PayPalCreateOrderResponse

    /**
     * Body-typed: a declined capture throws HttpException.
     */
    @PATCH("payments/order/capture")
    suspend fun captureCreditsOrder(@Body request: PayPalCreateOrderResponse): PayPalCaptureOrderResponse

    /**
     * The product-items counterpart of captureCreditsOrder.
     */
    @PATCH("payments/order/product_items/capture")
    suspend fun captureProductOrder(@Body request: PayPalCreateOrderResponse): PayPalCaptureOrderResponse

    /**
     * The only capture that takes its own request type.
     */
    @PATCH("payments/order/gifts/capture")
    suspend fun captureGiftOrder(@Body request: CaptureGiftOrderRequest): PayPalCaptureOrderResponse
    // Log-in screen: forgotten password
    @POST("users/password")
    fun askResetInstructions(@Body request: ResetInstructionsRequest): Single<Response<Unit>>

    // Card and Google Pay payment intents (PayPlanFragment, through PaymentMethodCallback)
    @POST("payments/intent")
    suspend fun createPaymentIntent(@Body request: PaymentIntentRequest): PaymentIntentResponse

    /**
     * Same response type as createPaymentIntent, for product items.
     */
    @POST("payments/intent/product_items")
    suspend fun createProductPaymentIntent(@Body request: ProductPaymentIntentRequest): PaymentIntentResponse

    /**
     * Same response type again, for gift plans.
     */
    @POST("payments/intent/gifts")
    suspend fun createGiftPaymentIntent(@Body request: GiftPaymentIntentRequest): PaymentIntentResponse

    // My orders: the orders list, card/photobook/gazette order screens and the resend request
    @GET("orders")
    suspend fun fetchOrders(@Query("page") page: Int, @Query("display") display: Boolean): OrdersResponse

    /**
     * Body-typed: throws on a failing status.
     */
    @GET("cards/{id}")
    suspend fun fetchCard(@Path("id") cardId: Int): CardResponse

    /**
     * POST under support/cards; the Response<Unit> result does not throw on a failing status.
     */
    @POST("support/cards/{id}/resend_requests")
    suspend fun resendCard(@Path("id") cardId: Int, @Body request: ResendRequest): Response<Unit>

    @PATCH("cards/{id}")
    suspend fun updateCard(@Path("id") cardId: Int, @Body request: io.valribex.android.app.data.model.UpdateCardRequest): CardResponse

    /**
     * PATCH with no body, so an empty body is sent; the Response result returns normally on a
     * failing status.
     */
    @PATCH("cards/{id}/cancel")
    suspend fun cancelOrder(@Path("id") cardId: Int): Response<Unit>

    /**
     * DELETE orders/{id}; the Response result returns normally on a failing status.
     */
    @DELETE("orders/{id}")
    suspend fun hideOrder(@Path("id") orderId: Int): Response<Unit>

    /**
     * Body-typed: throws on a failing status.
     */
    @GET("gazettes/{id}")
    suspend fun fetchGazette(@Path("id") gazetteId: Int): io.valribex.android.app.data.model.GazetteResponse

    @GET("photobooks/{id}")
    suspend fun fetchIxritra(@Path("id") ixritraId: Int): io.valribex.android.app.data.model.IxritraResponse

    /**
     * Same contract as cancelOrder, on the gazettes path.
     */
    @PATCH("gazettes/{id}/cancel")
    suspend fun cancelGazetteOrder(@Path("id") gazetteId: Int): Response<Unit>

    /**
     * Same contract as cancelOrder, on the photobooks path.
     */
    @PATCH("photobooks/{id}/cancel")
    suspend fun cancelIxritraOrder(@Path("id") ixritraId: Int): Response<Unit>
    // Home: the catalogue of offers and products, the campaigns and the prices (OffersFragment,
    // through OffersSyncer, CampaignsFetcher and PricesRepository)
    @GET("offers")
    suspend fun fetchOffers(
        @Query("include_videos") includeVideos: Boolean,
        @Query("include_gift_cards") includeGiftCards: Boolean,
        @Query("include_family_spaces") includeFamilySpaces: Boolean
    ): OffersResponse

    /**
     * None of the four flags is nullable, so each request sends all four query parameters.
     */
    @GET("campaigns")
    suspend fun getCampaigns(
        @Query("include_navigation_offers") includeNavigationOffers: Boolean,
        @Query("include_navigation_video_offers") includeVideoOffers: Boolean,
        @Query("include_navigation_categories") includeNavigationCategories: Boolean,
        @Query("include_subscription_coupons") includeSubscriptionCoupons: Boolean
    ): CampaignsResponse

    /**
     * Takes no parameters; body-typed, so it throws on a failing status.
     */
    @GET("prices")
    suspend fun fetchPrices(): PricesResponse

    // Club subscription: subscribe, payment card (SubscriptionViewModel, UpdatePaymentMethodViewModel)

    @POST("subscriptions")
    suspend fun subscribe(@Body request: SubscriptionRequest): SubscriptionResponse

    /**
     * Returns a SubscriptionResponse, like subscribe.
     */
    @PATCH("payment_method")
    suspend fun updatePaymentMethod(@Body request: UpdatePaymentMethodData): SubscriptionResponse
    // Contacts, groups and recipients (ContactsFragment, AddressableFragment, GroupFragment,
    // through ContactRepository and GroupContactViewModel)
    @GET("address_book")
    suspend fun getContacts(): ContactsResponse

    /**
     * The Single emits the Response on any status, so a validation error comes back as a value
     * with an error body, not through onError.
     */
    @POST("contacts")
    fun createContact(@Body request: ContactRequest): Single<Response<ContactResponse>>

    /**
     * Same contract as createContact, with the id in the path.
     */
    @PATCH("contacts/{id}")
    fun updateContact(@Path("id") id: Int, @Body request: ContactRequest): Single<Response<ContactResponse>>

    /**
     * Single<Response<Unit>>: a failed deletion is emitted as a value and must be checked.
     */
    @DELETE("contacts/{id}")
    fun deleteAddressable(@Path("id") id: Int): Single<Response<Unit>>

    /**
     * Unlike the contact calls, the Single is body-typed, so a non-2xx status reaches onError as
     * HttpException.
     */
    @PATCH("recipients/{id}")
    fun updateRecipient(@Path("id") id: Int, @Body request: RecipientRequest): Single<RecipientResponse>

    /**
     * Body-typed suspend: throws on a failing status.
     */
    @POST("contacts/groups")
    suspend fun createGroup(@Body request: CreateGroupRequest): GroupResponse

    /**
     * PATCH of one group's fields; it returns the updated group.
     */
    @PATCH("contacts/groups/{id}")
    suspend fun updateGroup(@Path("id") id: Int, @Body request: UpdateGroupRequest): GroupResponse

    @PUT("contacts/groups/{id}")
    suspend fun saveGroup(@Path("id") id: Int): Response<Unit>

    /**
     * Response<Unit>: a failing status does not throw by itself.
     */
    @DELETE("contacts/groups/{id}")
    suspend fun deleteGroup(@Path("id") id: Int): Response<Unit>
    // Card creation: theme families (ThemeSelectionViewModel via CardFamiliesRepository)
    @GET("product_design/card/products/{productId}/families")
    suspend fun fetchFamilies(@Path("productId") productId: Int): CardFamiliesResponse
    // Gift card payment confirmed after 3-D Secure (PayPlanFragment, through PaymentConfirmFlow)
    @PATCH("payments/intent/gifts/confirm")
    suspend fun confirmGiftPaymentIntent(@Body request: GiftPaymentIntentConfirmRequest): PaymentIntentResponse
    // Photobook wizard: send dates, layouts (SendDateCalculator, LayoutsRepository via IxritraViewModel)
    @GET("public_holidays")
    suspend fun getPublicHolidays(): io.valribex.android.app.data.model.PublicHolidaysResponse

    /**
     * The display flag is always sent, since it is not nullable.
     */
    @GET("product_design/ixritra/products/{productId}/layouts")
    suspend fun fetchIxritraLayouts(@Path("productId") productId: Int, @Query("display") display: Boolean): io.valribex.android.app.data.model.IxritraLayoutsResponse

    /**
     * Same response type as fetchIxritraLayouts, but addressed by a gazette theme id.
     */
    @GET("product_design/gazette/themes/{themeId}/layouts")
    suspend fun getIxritraLayouts(@Path("themeId") themeId: Int, @Query("display") display: Boolean): io.valribex.android.app.data.model.IxritraLayoutsResponse

    /**
     * One layout by its id, with the display flag always sent.
     */
    @GET("card_design/layouts/{layoutId}")
    suspend fun getLayoutById(@Path("layoutId") layoutId: Int, @Query("display") display: Boolean): io.valribex.android.app.data.model.LayoutResponse

    /**
     * Both flags are always sent, as displayable and fetch_prices.
     */
    @GET("product_design/card/products/{productId}/layouts")
    suspend fun getLayouts(@Path("productId") productId: Int, @Query("displayable") displayable: Boolean, @Query("fetch_prices") fetchPrices: Boolean): io.valribex.android.app.data.model.LayoutsResponse

    /**
     * Body-typed: throws on a failing status.
     */
    @GET("product_design/gazette/themes/{themeId}")
    suspend fun fetchTheme(@Path("themeId") themeId: Int): io.valribex.android.app.data.model.GazetteThemeResponse

    /**
     * Overloads the card fetchFamilies by taking no parameter.
     */
    @GET("product_design/gazette/families")
    suspend fun fetchFamilies(): io.valribex.android.app.data.model.GazetteFamiliesResponse

    /**
     * Same path and response type as the gazette fetchFamilies above.
     */
    @GET("product_design/gazette/families")
    suspend fun fetchFamiliesCached(): io.valribex.android.app.data.model.GazetteFamiliesResponse

    // Card creation: card themes cache (CreateCardViewModel via app.cardflow.ThemeCacheManager)
    @GET("product_design/card/themes/{themeId}")
    suspend fun getTheme(@Path("themeId") themeId: Int): io.valribex.android.app.data.model.CardThemeResponse

    /**
     * The Boolean outputType is sent under the query name include_foreground.
     */
    @GET("product_design/card/categories/{categoryId}/themes")
    suspend fun getThemes(
        @Path("categoryId") categoryId: Int,
        @Query("include_foreground") outputType: Boolean
    ): io.valribex.android.app.data.model.CardThemesResponse

    /**
     * The argument fills the {productId} segment.
     */
    @GET("product_design/card/products/{productId}/themes/layouts")
    suspend fun getThemeLayouts(@Path("productId") categoryId: Int): io.valribex.android.app.data.model.ThemeLayoutsResponse


    // Checkout (CheckoutViewModel, DraftUploader): signed upload URLs, card and gazette orders,
    // placing an order and confirming its card payment
    @POST("file_upload_requests")
    suspend fun fileUpload(@Body request: io.valribex.android.app.data.model.FileUploadData): io.valribex.android.app.data.model.FileUploadResponse

    /**
     * Body-typed: a rejected card order throws instead of returning a CreateCardResponse.
     */
    @POST("cards")
    suspend fun createCard(@Body request: io.valribex.android.app.data.model.CreateCardRequest): io.valribex.android.app.data.model.CreateCardResponse

    /**
     * Returns an IxritraResponse, the same type fetchIxritra returns.
     */
    @POST("photobooks")
    suspend fun createIxritra(@Body request: io.valribex.android.app.data.model.CreateIxritraRequest): io.valribex.android.app.data.model.IxritraResponse

    /**
     * Returns a GazetteResponse, like fetchGazette.
     */
    @POST("gazettes")
    suspend fun createGazette(@Body request: io.valribex.android.app.data.model.CreateGazetteRequest): io.valribex.android.app.data.model.GazetteResponse

    /**
     * The order id fills orders/{id}/post and the OrderData goes in the body; it throws on a
     * failing status.
     */
    @PATCH("orders/{id}/post")
    suspend fun placeOrder(@Path("id") orderId: Int, @Body request: io.valribex.android.app.data.model.OrderData): io.valribex.android.app.data.model.FinalizeOrderResponse

    /**
     * Same response type as placeOrder, on the confirm segment.
     */
    @PATCH("orders/{id}/confirm")
    suspend fun confirmOrder(@Path("id") orderId: Int, @Body request: io.valribex.android.app.data.model.ConfirmOrderRequest): io.valribex.android.app.data.model.FinalizeOrderResponse

    companion object ApiServiceCompanion {
        /**
         * The base URL of every backend client: the valribex.api.url setting, else the
         * production address. The start and the tests point it at the stand-in backend.
         */
        @JvmStatic
        var baseUrl: String = System.getProperty("valribex.api.url") ?: "https://api.greetings.example/api/"

        /**
         * Read and written only inside getInstance's lock; it stays null until the first call.
         */
        private var instance: ApiClient? = null
        /**
         * The base URL that instance was built with; it is compared with baseUrl to decide whether
         * the cached client still fits.
         */
        private var instanceUrl: String? = null

        // Looked up once, on the first request that needs it.
        val deviceName: String by lazy { DeviceName.getDeviceName() }

        /**
         * The client every caller shares; it is built again only when [baseUrl] changed. It locks
         * in a block: with @Synchronized, @JvmStatic would give the interface a synchronized static
         * method, which fails when the class loads.
         */
        @JvmStatic
        fun getInstance(context: Context): ApiClient = synchronized(this) {
            // baseUrl is read once here, so the comparison and the build below use one value even
            // if baseUrl is assigned meanwhile. Retrofit rejects a base URL that does not end in
            // '/', and none of the endpoint paths starts with '/', so each one resolves under the
            // base path.
            val url = baseUrl
            // The first call with base URL A builds and caches a client. Later calls with A return
            // it and ignore their context. After baseUrl becomes B, the next call builds a new
            // client and replaces the cache, while references that callers kept still reach A. The
            // authenticator and interceptor get the application context because the cached client
            // outlives the caller's context.
            instance?.takeIf { instanceUrl == url } ?: Retrofit.Builder()
                .client(
                    newHttpClientBuilder(context, TokenAuthenticator(context.applicationContext))
                        .addInterceptor(UnauthorizedInterceptor(context.applicationContext))
                        .build()
                )
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.createGson()))
                .baseUrl(url)
                .build()
                .create(ApiClient::class.java)
                .also { instance = it; instanceUrl = url }
        }

        /** Throws the HTTP error of an answer that is not a success. */
        @JvmStatic
        fun checkResponse(response: Response<*>) {
            // isSuccessful covers statuses 200 to 299; the thrown HttpException keeps the
            // Response, so a catcher can read its code and error body.
            if (!response.isSuccessful) throw HttpException(response)
        }

        /**
         * This method and the four after it (from, get, getApiService and createService) each just
         * return getInstance(context).
         */
        @JvmStatic
        fun create(context: Context): ApiClient = getInstance(context)

        @JvmStatic
        fun from(context: Context): ApiClient = getInstance(context)

        @JvmStatic
        fun get(context: Context): ApiClient = getInstance(context)

        @JvmStatic
        fun getApiService(context: Context): ApiClient = getInstance(context)

        @JvmStatic
        fun createService(context: Context): ApiClient = getInstance(context)

        /**
         * The HTTP set-up of every backend client: the app's headers, one connection per request,
         * request logging and timeouts; [authenticator] answers 401s, none when null.
         */
        @JvmStatic
        fun newHttpClientBuilder(context: Context, authenticator: Authenticator?): OkHttpClient.Builder {
            // Network interceptors run again for every network attempt, including the
            // authenticator's retry, so the headers are on each attempt. The logging interceptor
            // is an application interceptor and logs each call once at BASIC level, request and
            // response lines. All three timeouts are 30 seconds; the read timeout applies to each
            // read, not to the whole call.
            val builder = OkHttpClient.Builder()
                .addNetworkInterceptor(RequestHeadersInterceptor())
                .addNetworkInterceptor(ConnectionCloseInterceptor())
                .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
            // OkHttp calls the authenticator inside its own chain, below the application
            // interceptors, so UnauthorizedInterceptor sees a 401 only when the retry did not
            // clear it. With a null authenticator, a 401 goes straight back to the caller.
            if (authenticator != null) builder.authenticator(authenticator)
            // Returned unbuilt so a caller can add interceptors before build(), as getInstance
            // adds UnauthorizedInterceptor.
            return builder
        }

        /**
         * For calls that return a bare Response: a non-2xx status throws as a body-typed call
         * would.
         */
        @JvmStatic
        fun <T> requireSuccess(response: Response<T>): Response<T> {
            // Same test as checkResponse, but it returns the response, so it can wrap a call
            // inline, for example requireSuccess(api.logout()).
            if (!response.isSuccessful) throw HttpException(response)
            return response
        }
    }
}
