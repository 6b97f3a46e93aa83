/*
 * Pins what BuildConfigUtil derives from the example BuildConfig values: the separated strings
 * lose their spaces, the domains become a set and the Heap origins keep their order as a list.
 */
package co.belvirex.app.utils.helpers

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class BuildConfigUtilTest {
    @Test
    fun `derives deep-link domains, mobile server, Radar metadata and Heap origins`() {
        val util = BuildConfigUtil()
        assertEquals(setOf("shop.belvirex.example", "belvirex.example"), util.deepLinkDomains)
        assertEquals("https://mobile.belvirex.example/", util.mobileServer)
        assertEquals("""{"store":"belvirex"}""", util.radarUserMetadataJson)
        assertEquals(listOf("https://shop.belvirex.example", "https://belvirex.example"), util.heapOrigins)
        assertEquals(true, util.isDebugBuild)
    }
}
