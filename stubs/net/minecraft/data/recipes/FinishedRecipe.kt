// Stand-in for Minecraft's FinishedRecipe.
package net.minecraft.data.recipes

interface FinishedRecipe
