/*
 * Pairs a checkout with a warning message that is empty by default and a nullable sync flag.
 */
package co.belvirex.app.models.checkout

data class CheckoutResult(
    val checkout: Checkout,
    val warningMessage: String = "",
    val synced: Boolean? = false
)
