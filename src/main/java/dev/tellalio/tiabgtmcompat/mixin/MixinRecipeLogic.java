package dev.tellalio.tiabgtmcompat.mixin;

import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Guards {@link RecipeLogic#handleRecipeWorking} against being run more than once per game tick.
 *
 * The first call in a game tick runs normally. Any further call within the same game tick only
 * adds one progress (if the last full call ended WORKING) and cancels the rest of the method.
 */
@Mixin(value = RecipeLogic.class, remap = false)
public class MixinRecipeLogic {

    /**
     * Stays -1 until the first full call finishes, so that call runs in full unless m_46467_
     * returns -1.
     */
    @Unique
    private long tiab_lastEnergyTick = -1L;

    /**
     * True if the most recent full handleRecipeWorking call ended with the status WORKING.
     */
    @Unique
    private boolean tiab_lastTickSucceeded = false;

    @Inject(method = "handleRecipeWorking", at = @At("HEAD"), cancellable = true)
    private void tiab_onHandleRecipeWorking(CallbackInfo ci) {
        RecipeLogic self = (RecipeLogic) (Object) this;
        Level level = self.getMachine().getLevel();
        // Calls with no level, or where m_5776_ is true, always run in full and record nothing.
        if (level == null || level.m_5776_()) return;

        long currentTick = level.m_46467_();
        // A cancelled call never reaches the RETURN hook, so the stored tick and status come only
        // from the last full call.
        if (currentTick == tiab_lastEnergyTick) {
            // Repeated call in the same game tick: add progress only if the last full call
            // was working, and skip the rest of the method.
            if (tiab_lastTickSucceeded) {
                // There is no duration check here. Three calls in one tick after a WORKING run
                // give one full run plus 2 progress.
                self.setProgress(self.getProgress() + 1);
            }
            ci.cancel();
        }
    }

    @Inject(method = "handleRecipeWorking", at = @At("RETURN"))
    private void tiab_afterHandleRecipeWorking(CallbackInfo ci) {
        RecipeLogic self = (RecipeLogic) (Object) this;
        Level level = self.getMachine().getLevel();
        if (level == null || level.m_5776_()) return;

        // Set after the method body so the status is the one this call produced.
        tiab_lastEnergyTick = level.m_46467_();
        tiab_lastTickSucceeded = self.getStatus() == RecipeLogic.Status.WORKING;
    }
}
