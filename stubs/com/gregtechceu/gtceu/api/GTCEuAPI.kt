// Stand-in for GTCEu's GTCEuAPI: its material manager and RegisterEvent.
package com.gregtechceu.gtceu.api

object GTCEuAPI {
    val materialManager = MaterialManager()

    class RegisterEvent<K, V>
}

class MaterialManager {
    /** Material registries by mod id, each holding its materials by name. */
    val registries = mutableMapOf<String, MutableMap<String, Any>>()

    fun createRegistry(modId: String) = registries.getOrPut(modId) { mutableMapOf() }
}
