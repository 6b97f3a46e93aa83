/*
 * zeroIsNull turns null and any zero, including 0.00, into null.
 */
package co.belvirex.utilities.extensions.kotlin.numbers

import java.math.BigDecimal

fun BigDecimal?.zeroIsNull() = this?.takeIf { it.signum() != 0 }
