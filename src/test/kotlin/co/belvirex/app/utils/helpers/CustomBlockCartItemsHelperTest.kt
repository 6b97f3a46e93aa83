/*
 * Converts four custom block items against the stub catalog and checks which survive and how they
 * are filled, then checks that a batch with no known variant throws.
 */
package co.belvirex.app.utils.helpers

import co.belvirex.app.utils.dataSources.shopify.variants.VariantsDataSource
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.sealeds.exceptions.AsyncException
import co.belvirex.app.utils.usecases.cart.SetSellingPlanOnCartItemUseCase
import co.belvirex.commondomain.pokos.cart.CustomBlockCartItem
import co.belvirex.commondomain.pokos.cart.CustomBlockCartItemAttribute
import com.shopify.buy3.GraphClient
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class CustomBlockCartItemsHelperTest {
    @Test
    fun `turns custom block items into cart items`() = runBlocking {
        ShopifyStoreRepository.graphClient = GraphClient(File("stubs/catalog.json"))
        val helper = CustomBlockCartItemsHelper(VariantsDataSource(), SetSellingPlanOnCartItemUseCase())
        val items = helper.convertToCartItems(
            listOf(
                CustomBlockCartItem("a", "2003", 1),
                CustomBlockCartItem("b", "9999", 1),
                CustomBlockCartItem("c", "2001", 2, "501", listOf(CustomBlockCartItemAttribute("gift", "yes"))),
                CustomBlockCartItem("d", "2002", 1, "777")
            )
        )

        // The unknown id 9999 drops item b alone, and the rest keep their order.
        assertEquals(listOf("a", "c", "d"), items.map { it.id })
        // Item c gets quantity 2, its attributes as a map and plan 501, named Deliver every month.
        assertEquals(
            listOf("Linen Shirt", "S", 2, mapOf("gift" to "yes"), "Deliver every month"),
            items[1].run { listOf(product.title, variant.title, quantity, customAttributes, sellingPlan?.name) }
        )
        // Item a names no plan and item d names 777, which its product does not offer, so both
        // stay without one.
        assertEquals(listOf(null, null), listOf(items[0].sellingPlan, items[2].sellingPlan))
        assertThrows<AsyncException.FetchFailedException> { helper.convertToCartItems(listOf(CustomBlockCartItem("x", "9999", 1))) }
        // runBlocking returns its last value, so this Unit makes the test method return nothing,
        // as JUnit requires.
        Unit
    }
}
