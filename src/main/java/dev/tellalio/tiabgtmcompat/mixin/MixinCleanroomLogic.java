package dev.tellalio.tiabgtmcompat.mixin;

import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.common.machine.trait.CleanroomLogic;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Guards the Cleaning Maintenance Unit's {@link CleanroomLogic#serverTick} against being run
 * more than once per game tick.
 *
 * <p>The first call in a game tick runs normally. Any further call within the same game tick
 * only advances progress by one (if the last full tick ended WORKING and a duration is set)
 * and cancels the rest of serverTick.
 */
@Mixin(value = CleanroomLogic.class, remap = false)
public class MixinCleanroomLogic {

    /**
     * Stays -1 until the first full serverTick finishes, so that call is never treated as a repeat
     * unless m_46467_ returns -1.
     */
    @Unique private long tiab_lastCleanEnergyTick = -1L;
    /**
     * True if the most recent full serverTick call ended with this logic in the WORKING state.
     */
    @Unique private boolean tiab_cleanroomLastSucceeded = false;

    @Inject(method = "serverTick", at = @At("HEAD"), cancellable = true)
    private void tiab_onCleanroomTick(CallbackInfo ci) {
        CleanroomLogic self = (CleanroomLogic) (Object) this;
        Level level = self.getMachine().getLevel();
        // Calls with no level, or where m_5776_ is true, always run in full and leave the stored
        // tick unchanged.
        if (level == null || level.m_5776_()) return;

        long currentTick = level.m_46467_();
        // Only the RETURN hook updates the stored tick, and a cancelled call skips it, so repeats
        // reuse the status from the last full run.
        if (currentTick == tiab_lastCleanEnergyTick) {
            // Repeated call in the same game tick: only advance progress if the last full
            // tick was working, then skip the rest of serverTick.
            if (tiab_cleanroomLastSucceeded && self.getDuration() > 0) {
                // With a duration of 0 the repeat is still cancelled, but progress does not move.
                self.setProgress(self.getProgress() + 1);
            }
            ci.cancel();
        }
    }

    @Inject(method = "serverTick", at = @At("RETURN"))
    private void tiab_afterCleanroomTick(CallbackInfo ci) {
        CleanroomLogic self = (CleanroomLogic) (Object) this;
        Level level = self.getMachine().getLevel();
        if (level == null || level.m_5776_()) return;

        // Recorded after serverTick so the status reflects this tick's outcome. A full call at
        // tick 100 stores 100, and further calls at 100 become repeats.
        tiab_lastCleanEnergyTick = level.m_46467_();
        tiab_cleanroomLastSucceeded = self.getStatus() == RecipeLogic.Status.WORKING;
    }
}
