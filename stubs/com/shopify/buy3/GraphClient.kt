/*
 * Plain stand-in for GraphClient of Shopify's Mobile Buy SDK and for the Shopify store behind it:
 * it answers a Storefront query from a local catalog file (stubs/catalog.json) instead of the
 * network, resolving the root node(id:) and nodes(ids:) and projecting each node through the
 * query's selections, aliased metafields and inline fragments included.
 */
package com.shopify.buy3

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class GraphClient(catalog: File) {
    private val nodes = HashMap<String, JsonObject>()
    private var text = ""
    private var i = 0

    init {
        JsonParser.parseString(catalog.readText()).asJsonObject["products"].asJsonArray.forEach { p ->
            val product = p.asJsonObject
            nodes[product["id"].asString] = product
            product["variants"].asJsonObject["edges"].asJsonArray.forEach {
                val variant = it.asJsonObject["node"].asJsonObject
                variant.add("product", product)
                nodes[variant["id"].asString] = variant
            }
        }
    }

    @Synchronized
    fun queryGraph(query: Storefront.QueryRootQuery): Storefront.QueryRoot {
        text = query.toString()
        i = 0
        return Storefront.QueryRoot(select(null))
    }

    // Reads one selection set, from its "{" to its "}", answering it from src (nothing when null).
    private fun select(src: JsonObject?): JsonObject {
        val out = JsonObject()
        i++
        while (text[i] != '}') {
            if (text[i] == ',') i++
            if (text.startsWith("... on ", i)) {
                i += 7
                val type = word()
                val match = src?.takeIf { it["__typename"]?.asString == type }
                select(match).entrySet().forEach { if (match != null) out.add(it.key, it.value) }
                continue
            }
            val key = word()
            val name = if (text[i] == ':') { i++; word() } else key
            var args = JsonObject()
            if (text[i] == '(') {
                val start = i
                var quoted = false
                while (quoted || text[i] != ')') { if (text[i] == '"' && text[i - 1] != '\\') quoted = !quoted; i++ }
                args = JsonParser.parseString("{" + text.substring(start + 1, i++) + "}").asJsonObject
            }
            val value: JsonElement? = when {
                args.has("id") -> nodes[args["id"].asString]
                args.has("ids") -> JsonArray().apply { args["ids"].asJsonArray.forEach { add(nodes[it.asString]) } }
                name == "metafield" -> src?.get("metafields")?.asJsonArray?.firstOrNull {
                    it.asJsonObject["key"] == args["key"] && it.asJsonObject["namespace"] == args["namespace"]
                }
                else -> src?.get(name)
            }
            if (text[i] != '{') { out.add(key, value); continue }
            val start = i
            fun project(e: JsonElement?): JsonElement = if (e is JsonObject) select(e).also { i = start } else JsonNull.INSTANCE
            out.add(key, if (value is JsonArray) JsonArray().apply { value.forEach { add(project(it)) } } else project(value))
            select(null)
        }
        i++
        return out
    }

    private fun word(): String {
        val start = i
        while (text[i].isLetterOrDigit() || text[i] == '_') i++
        return text.substring(start, i)
    }
}
