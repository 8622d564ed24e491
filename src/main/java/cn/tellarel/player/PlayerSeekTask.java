/*
 * Repeating timer task driving a held seek. Each run adds a growing step to
 * activity.playbackPosition, keeps it within limit and zero, and posts 1000 with the position and
 * forward as arg2 so the handler updates the panel.
 */
package cn.tellarel.player;

import java.util.TimerTask;

final class PlayerSeekTask extends TimerTask {
    final PlayerActivity activity;
    private int advancedStep = 0;
    private int advancedTime = 0;
    final float limit;
    final boolean forward;

    PlayerSeekTask(PlayerActivity activity, float limit, boolean forward) {
        this.activity = activity;
        this.limit = limit;
        this.forward = forward;
    }

    @Override
    public final void run() {
        // Resets when the step is zero or its sign disagrees with seekStep: the new step is
        // seekStep/10*18 in integer arithmetic, e.g. seekStep -10000 gives -18000, and the
        // travelled total restarts.
        if ((0 <= this.advancedStep && activity.seekStep < 0) || (0 >= this.advancedStep && activity.seekStep > 0)) {
            this.advancedTime = 0;
            this.advancedStep = (activity.seekStep / 10) * 18;
        }
        activity.playbackPosition += this.advancedStep;
        this.advancedTime += this.advancedStep;
        if (activity.playbackPosition > this.limit) {
            activity.playbackPosition = ((int) this.limit) - 1000;
        } else if (activity.playbackPosition < 0) {
            activity.playbackPosition = 0;
        }
        // the further the seek has gone, the bigger each step
        if (Math.abs(this.advancedTime / 1000) > 900 && Math.abs(this.advancedTime / 1000) < 2400) {
            // Once advancedTime reaches 901000 in size the step grows to 36000, and from 2400000
            // to 60000, with the same sign as before.
            this.advancedStep = 0 < this.advancedStep ? 36 : -36;
            this.advancedStep *= 1000;
        } else if (Math.abs(this.advancedTime / 1000) >= 2400) {
            this.advancedStep = 0 < this.advancedStep ? 60 : -60;
            this.advancedStep *= 1000;
        }
        activity.uiHandler.obtainMessage(1000, activity.playbackPosition, this.forward ? 1 : 0).sendToTarget();
    }

}
