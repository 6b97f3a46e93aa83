/*
 * Models a discount as one of two sealed variants sharing code, value, currency and target type.
 */
package co.belvirex.app.models.checkout

import java.math.BigDecimal

/**
 * Every shared field is nullable, so callers must handle a missing code or value.
 */
sealed class Discount(
    open val code: String?,
    open val value: BigDecimal?,
    open val currencyCode: String?,
    open val targetType: String?,
    open val applicable: Boolean? = null
) {
    /**
     * Passes no applicable value to the base, so applicable always reads null here.
     */
    data class AutomaticDiscount(
        override val code: String?,
        override val value: BigDecimal?,
        override val currencyCode: String?,
        override val targetType: String?,
        val custom: Boolean = false
    ) : Discount(code, value, currencyCode, targetType)

    data class CodeDiscount(
        override val code: String?,
        override val value: BigDecimal?,
        override val currencyCode: String?,
        override val targetType: String?,
        override val applicable: Boolean?
    ) : Discount(code, value, currencyCode, targetType, applicable)
}
