/*
 * Checks that reading applicable through the Discount base type gives null for an automatic
 * discount and the stored flag for a code discount.
 */
package co.belvirex.app.models.checkout

import java.math.BigDecimal
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DiscountTest {
    @Test
    fun `only code discounts carry applicable to the base type`() {
        val discounts: List<Discount> = listOf(
            Discount.AutomaticDiscount("SUMMER", BigDecimal.TEN, "USD", "LINE_ITEM"),
            Discount.CodeDiscount("WELCOME", BigDecimal.ONE, "USD", "LINE_ITEM", applicable = false)
        )
        assertEquals(listOf(null, false), discounts.map { it.applicable })
    }
}
