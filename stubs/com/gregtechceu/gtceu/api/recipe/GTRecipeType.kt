// Stand-in for GTCEu's recipe type.
package com.gregtechceu.gtceu.api.recipe

class GTRecipeType
