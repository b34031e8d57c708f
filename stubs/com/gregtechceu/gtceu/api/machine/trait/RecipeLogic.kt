// Stand-in for GTCEu's RecipeLogic: a full run draws one energy and adds one progress.
package com.gregtechceu.gtceu.api.machine.trait

import com.gregtechceu.gtceu.api.machine.MetaMachine

open class RecipeLogic(val machine: MetaMachine) {
    enum class Status { WORKING, WAITING }

    var progress = 0
    var duration = 0
    var status = Status.WAITING

    fun handleRecipeWorking() = runFull()

    /** Shared by CleanroomLogic.serverTick; each has its own mixin, so neither calls the other. */
    protected fun runFull() {
        status = if (machine.energy > 0) Status.WORKING.also { machine.energy--; progress++ } else Status.WAITING
    }
}
