// Stand-in for Minecraft's ResourceLocation: an id that prints as namespace:path.
package net.minecraft.resources

class ResourceLocation(private val namespace: String, private val path: String) {
    override fun toString() = "$namespace:$path"
}
