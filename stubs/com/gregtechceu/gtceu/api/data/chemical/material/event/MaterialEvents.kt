// Stand-ins for GTCEu's material events, posted on the mod bus in this order.
package com.gregtechceu.gtceu.api.data.chemical.material.event

class MaterialRegistryEvent

class MaterialEvent

class PostMaterialEvent
