// Stand-in for GTCEu's registrate: it holds the mod id whose content it registers and the bus it listens on.
package com.gregtechceu.gtceu.api.registry.registrate

import thedarkcolour.kotlinforforge.EventBus

data class GTRegistrate(val modId: String) {
    var bus: EventBus? = null

    fun registerEventListeners(bus: EventBus) = apply { this.bus = bus }

    companion object {
        fun create(modId: String) = GTRegistrate(modId)
    }
}
