// Stands in for CameraX's FocusMeteringAction (camera-core, not served).
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public final MeteringPoint point;
    public final int mode;
    public final long autoCancelMillis;

    FocusMeteringAction(Builder b) { point = b.point; mode = b.mode; autoCancelMillis = b.cancel; }

    public static class Builder {
        final MeteringPoint point;
        final int mode;
        long cancel = 5000;

        public Builder(MeteringPoint point, int mode) { this.point = point; this.mode = mode; }

        /**
         * CameraX rejects a duration below 1 with IllegalArgumentException; this stub stores any
         * value.
         */
        public Builder setAutoCancelDuration(long duration, TimeUnit unit) { cancel = unit.toMillis(duration); return this; }

        public FocusMeteringAction build() { return new FocusMeteringAction(this); }
    }
}
