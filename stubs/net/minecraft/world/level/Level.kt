// Stand-in for Minecraft's Level: the host sets the flag of m_5776_ and advances the tick of m_46467_.
package net.minecraft.world.level

class Level(private val flag: Boolean) {
    var tick = 0L

    fun m_5776_() = flag

    fun m_46467_() = tick
}
