package dev.tellalio.tiabgtmcompat

import com.gregtechceu.gtceu.api.addon.GTAddon
import com.gregtechceu.gtceu.api.addon.IGTAddon
import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate
import java.util.function.Consumer
import net.minecraft.data.recipes.FinishedRecipe

/**
 * GTCEu discovers this class through the annotation; registrate and mod id both come from
 * TiabGtmCompatMod, keeping addon content under one id.
 */
@GTAddon
class TiabGTAddon : IGTAddon {
    override fun getRegistrate(): GTRegistrate = TiabGtmCompatMod.REGISTRATE

    override fun initializeAddon() {
    }

    override fun addonModId() = TiabGtmCompatMod.MOD_ID

    override fun registerTagPrefixes() {
        // register any custom tag prefixes here
    }

    override fun addRecipes(provider: Consumer<FinishedRecipe>) {
        // custom recipes can be added here
    }

    override fun registerElements() {
        // register custom elements here
    }
}
