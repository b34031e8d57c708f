/*
 * Checks that initialising the mod object creates its material registry on the mod event bus and
 * hands that bus to its registrate. It also checks that the addon class carries the annotation and
 * reports the mod's registrate and id, and how recipe and cleanroom logic count repeated calls
 * within one game tick. The accelerate helper gives each run a fresh machine, advances the level's
 * tick before each batch of 4 calls, and returns progress and energy left.
 */
package dev.tellalio.tiabgtmcompat

import com.gregtechceu.gtceu.api.GTCEuAPI
import com.gregtechceu.gtceu.api.addon.GTAddon
import com.gregtechceu.gtceu.api.data.chemical.material.event.MaterialRegistryEvent
import com.gregtechceu.gtceu.api.machine.MetaMachine
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic
import com.gregtechceu.gtceu.common.machine.trait.CleanroomLogic
import net.minecraft.world.level.Level
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import thedarkcolour.kotlinforforge.KotlinModLoadingContext

// Surefire runs these with the host's agent, which applies the mod's mixins as the classes load.
class TiabGtmCompatTest {
    @Test
    fun modLoading() {
        // Initialises the mod object, as loading it would, so its setup has run before the event
        // below is posted.
        Class.forName(TiabGtmCompatMod::class.java.name)
        val bus = KotlinModLoadingContext.get().kEventBus
        bus.post(MaterialRegistryEvent())
        assertTrue(TiabGtmCompatMod.MOD_ID in GTCEuAPI.materialManager.registries)
        // The registrate must hold this very bus instance, which registerEventListeners stores.
        assertSame(bus, TiabGtmCompatMod.REGISTRATE.bus)
    }

    @Test
    fun addon() {
        val addon = TiabGTAddon()
        assertTrue(TiabGTAddon::class.java.isAnnotationPresent(GTAddon::class.java))
        assertSame(TiabGtmCompatMod.REGISTRATE, addon.getRegistrate())
        assertEquals("tiab_gtm_compat", addon.addonModId())
        // The id prints as namespace:path, so the namespace here is the mod id.
        assertEquals("tiab_gtm_compat:foo", TiabGtmCompatMod.id("foo").toString())
    }

    /** Calls the logic 4 times in each of 3 game ticks, as an accelerator does; gives progress and energy left. */
    private fun accelerate(level: Level?, energy: Long, cleanroom: Boolean = false, duration: Int = 20): Pair<Int, Long> {
        // Each run builds its own machine, so no energy carries over between runs.
        val logic = if (cleanroom) CleanroomLogic(MetaMachine(level, energy)) else RecipeLogic(MetaMachine(level, energy))
        logic.duration = duration
        repeat(3) {
            // With no level there is no tick to advance; the calls still run.
            level?.let { it.tick++ }
            repeat(4) { if (logic is CleanroomLogic) logic.serverTick() else logic.handleRecipeWorking() }
        }
        return logic.progress to logic.machine.energy
    }

    @Test
    fun recipeGuard() {
        // 12 calls over 3 game ticks draw only 3 energy: with the level's flag false, the repeat
        // calls in a tick add progress without drawing.
        assertEquals(12 to 97L, accelerate(Level(false), 100))
        // The third game tick's full call finds no energy: its repeats add nothing.
        assertEquals(8 to 0L, accelerate(Level(false), 2))
        // With the flag true, or with no level, each of the 12 calls draws one energy: 100 - 12 =
        // 88.
        assertEquals(12 to 88L, accelerate(Level(true), 100))
        assertEquals(12 to 88L, accelerate(null, 100))
    }

    @Test
    fun cleanroomGuard() {
        assertEquals(12 to 97L, accelerate(Level(false), 100, true))
        // With duration 0 the repeats add nothing, so progress counts only the first call of each
        // of the 3 ticks.
        assertEquals(3 to 97L, accelerate(Level(false), 100, true, 0))
    }
}
