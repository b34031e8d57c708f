// Stand-in for GTCEu's CleanroomLogic: a full tick draws one energy and adds one progress.
package com.gregtechceu.gtceu.common.machine.trait

import com.gregtechceu.gtceu.api.machine.MetaMachine
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic

class CleanroomLogic(machine: MetaMachine) : RecipeLogic(machine) {
    fun serverTick() = runFull()
}
