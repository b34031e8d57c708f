// The host's part: plays Forge, KotlinForForge and GTCEu loading the mod and its addon, then an
// accelerator ticking a machine and a cleanroom; run with the agent of Agent.kt.
package host

import com.gregtechceu.gtceu.api.GTCEuAPI
import com.gregtechceu.gtceu.api.addon.GTAddon
import com.gregtechceu.gtceu.api.addon.IGTAddon
import com.gregtechceu.gtceu.api.data.chemical.material.event.*
import com.gregtechceu.gtceu.api.machine.MachineDefinition
import com.gregtechceu.gtceu.api.machine.MetaMachine
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic
import com.gregtechceu.gtceu.api.recipe.GTRecipeType
import com.gregtechceu.gtceu.api.sound.SoundEntry
import com.gregtechceu.gtceu.common.machine.trait.CleanroomLogic
import java.io.File
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.Level
import net.minecraftforge.fml.common.Mod
import thedarkcolour.kotlinforforge.KotlinModLoadingContext

fun main() {
    // Finds the mod's classes by their annotations, as the loaders scan a mod, and initialises the @Mod object.
    val pkg = "dev.tellalio.tiabgtmcompat"
    val classes = File(ClassLoader.getSystemResource(pkg.replace('.', '/')).toURI()).listFiles()!!.filter { it.isFile }
        .map { Class.forName("$pkg.${it.nameWithoutExtension}", false, ClassLoader.getSystemClassLoader()) }
    classes.filter { it.isAnnotationPresent(Mod::class.java) }.forEach { Class.forName(it.name) }

    val bus = KotlinModLoadingContext.get().kEventBus
    listOf(MaterialRegistryEvent(), MaterialEvent(), PostMaterialEvent()).forEach { bus.post(it) }
    listOf(GTRecipeType::class.java, MachineDefinition::class.java, SoundEntry::class.java)
        .forEach { bus.post(GTCEuAPI.RegisterEvent<ResourceLocation, Any>(), it) }

    val addon = classes.single { it.isAnnotationPresent(GTAddon::class.java) }.getDeclaredConstructor().newInstance() as IGTAddon
    addon.initializeAddon()
    addon.registerTagPrefixes()
    addon.registerElements()
    addon.addRecipes {}
    println("material registries: ${GTCEuAPI.materialManager.registries.keys}")
    println("registrate listens on the mod bus: ${addon.getRegistrate().bus === bus}")
    println("addon mod id: ${addon.addonModId()}, its registrate's: ${addon.getRegistrate().modId}")

    // An accelerator calls a machine and a cleanroom 4 times in each of 5 game ticks.
    val level = Level(false)
    val logics = listOf(RecipeLogic(MetaMachine(level, 100)), CleanroomLogic(MetaMachine(level, 100)))
    logics.forEach { it.duration = 20 }
    repeat(5) {
        level.tick++
        repeat(4) { logics.forEach { if (it is CleanroomLogic) it.serverTick() else it.handleRecipeWorking() } }
    }
    logics.forEach { println("${it.javaClass.simpleName}, 20 calls: progress ${it.progress}, energy ${it.machine.energy} of 100") }
}
