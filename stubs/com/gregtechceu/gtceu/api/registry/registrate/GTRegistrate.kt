// Stand-in for GTCEu's registrate: it holds the mod id whose content it registers.
package com.gregtechceu.gtceu.api.registry.registrate

data class GTRegistrate(val modId: String) {
    companion object {
        fun create(modId: String) = GTRegistrate(modId)
    }
}
