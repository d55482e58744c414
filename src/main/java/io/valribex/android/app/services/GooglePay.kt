/*
 * Builds the pieces of a Google Pay wallet request: tokenization parameters that send card data to
 * the Stripe gateway, the accepted payment methods and the allowed card networks.
 * getCardRequirements takes its networks from getAllowedCardNetworks, so editing that list changes
 * both.
 */
package io.valribex.android.app.services

import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.WalletConstants

object GooglePay {
    private const val MERCHANT_GATEWAY = "stripe"
    private const val STRIPE_VERSION = "2018-11-08"

    @JvmStatic
    fun createTokenizationParameters(): PaymentMethodTokenizationParameters {
        // Gateway tokenization hands the card to the named gateway, and the key and API version
        // reach it as gateway parameters.
        return PaymentMethodTokenizationParameters.newBuilder()
                .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                .addParameter("gateway", MERCHANT_GATEWAY)
                .addParameter("stripe:publishableKey", "YOUR_STRIPE_PUBLISHABLE_KEY")
                .addParameter("stripe:version", STRIPE_VERSION)
                .build()
    }


    @JvmStatic
    fun getAllowedPaymentMethods(): List<Int> {
        // Both plain cards and tokenized cards are accepted.
        return listOf(WalletConstants.PAYMENT_METHOD_CARD, WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
    }

    @JvmStatic
    fun getCardRequirements() : CardRequirements {
        return CardRequirements.newBuilder()
                .addAllowedCardNetworks(getAllowedCardNetworks())
                .build()
    }

    @JvmStatic
    fun getAllowedCardNetworks() : List<Int> {
        // CARD_NETWORK_OTHER is allowed alongside the four named networks.
        return listOf(WalletConstants.CARD_NETWORK_AMEX, WalletConstants.CARD_NETWORK_DISCOVER, WalletConstants.CARD_NETWORK_VISA, WalletConstants.CARD_NETWORK_MASTERCARD, WalletConstants.CARD_NETWORK_OTHER)
    }
}
