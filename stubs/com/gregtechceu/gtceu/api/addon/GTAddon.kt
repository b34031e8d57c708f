// Stand-in for GTCEu's addon annotation and interface.
package com.gregtechceu.gtceu.api.addon

import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate
import java.util.function.Consumer
import net.minecraft.data.recipes.FinishedRecipe

annotation class GTAddon

interface IGTAddon {
    fun getRegistrate(): GTRegistrate

    fun initializeAddon()

    fun addonModId(): String

    fun registerTagPrefixes()

    fun addRecipes(provider: Consumer<FinishedRecipe>)

    fun registerElements()
}
