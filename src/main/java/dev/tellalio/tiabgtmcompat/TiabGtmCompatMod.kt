/*
 * Hooks the mod into the Forge mod event bus when the object is first initialized. Listeners pass
 * GregTech material events, and the registry events for recipe types, machines and sounds, to
 * private handlers. The handlers share one registrate and the mod id namespace, and id builds
 * resource locations in that namespace.
 */
package dev.tellalio.tiabgtmcompat

import com.gregtechceu.gtceu.api.GTCEuAPI
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialEvent
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialRegistryEvent
import com.gregtechceu.gtceu.api.data.chemical.material.event.PostMaterialEvent
import com.gregtechceu.gtceu.api.machine.MachineDefinition
import com.gregtechceu.gtceu.api.recipe.GTRecipeType
import com.gregtechceu.gtceu.api.registry.registrate.GTRegistrate
import com.gregtechceu.gtceu.api.sound.SoundEntry
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.fml.common.Mod
import thedarkcolour.kotlinforforge.KotlinModLoadingContext

@Mod(TiabGtmCompatMod.MOD_ID)
object TiabGtmCompatMod {
    const val MOD_ID = "tiab_gtm_compat"
    /**
     * Created once and also returned by TiabGTAddon.getRegistrate, so the addon and this object
     * share one registrate.
     */
    val REGISTRATE: GTRegistrate = GTRegistrate.create(MOD_ID)

    init {
        KotlinModLoadingContext.get().kEventBus.addListener { event: MaterialRegistryEvent ->
            addMaterialRegistries(event)
        }

        KotlinModLoadingContext.get().kEventBus.addListener { event: MaterialEvent ->
            addMaterials(event)
        }

        KotlinModLoadingContext.get().kEventBus.addListener { event: PostMaterialEvent ->
            modifyMaterials(event)
        }

        // addGenericListener matches on the event's generic type, so this handler only receives
        // RegisterEvent fired for GTRecipeType; the next two listeners work the same way for
        // machines and sounds.
        KotlinModLoadingContext.get().kEventBus.addGenericListener(GTRecipeType::class.java) { event: GTCEuAPI.RegisterEvent<ResourceLocation, GTRecipeType> ->
            registerRecipeTypes(event)
        }

        KotlinModLoadingContext.get().kEventBus.addGenericListener(MachineDefinition::class.java) { event: GTCEuAPI.RegisterEvent<ResourceLocation, MachineDefinition> ->
            registerMachines(event)
        }

        KotlinModLoadingContext.get().kEventBus.addGenericListener(SoundEntry::class.java) { event: GTCEuAPI.RegisterEvent<ResourceLocation, SoundEntry> ->
            registerSounds(event)
        }

        // Attaches the registrate to the same mod bus so it gets the events it needs to register
        // its entries.
        REGISTRATE.registerEventListeners(KotlinModLoadingContext.get().kEventBus)
    }

    private fun addMaterialRegistries(event: MaterialRegistryEvent) {
        // Gives this mod its own material registry keyed by MOD_ID.
        GTCEuAPI.materialManager.createRegistry(MOD_ID)
    }

    private fun addMaterials(event: MaterialEvent) {
        // register custom materials here
    }

    private fun modifyMaterials(event: PostMaterialEvent) {
        // modify existing material properties here
    }

    private fun registerRecipeTypes(event: GTCEuAPI.RegisterEvent<ResourceLocation, GTRecipeType>) {
        // register custom recipe types here
    }

    private fun registerMachines(event: GTCEuAPI.RegisterEvent<ResourceLocation, MachineDefinition>) {
        // register custom machines here
    }

    private fun registerSounds(event: GTCEuAPI.RegisterEvent<ResourceLocation, SoundEntry>) {
        // register custom sounds here
    }

    /**
     * For example, id("foo") gives tiab_gtm_compat:foo.
     */
    fun id(path: String) = ResourceLocation(MOD_ID, path)
}
