// Stand-ins for GTCEu's machine definition and machine: a machine in a level (or none) with an energy store.
package com.gregtechceu.gtceu.api.machine

import net.minecraft.world.level.Level

class MachineDefinition

class MetaMachine(val level: Level?, var energy: Long)
