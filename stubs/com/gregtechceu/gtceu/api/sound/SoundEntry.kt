// Stand-in for GTCEu's sound entry.
package com.gregtechceu.gtceu.api.sound

class SoundEntry
