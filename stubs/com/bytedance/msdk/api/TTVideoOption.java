// Stand-in for the GroMore mediation ad SDK (outside code that no registry here serves): the video options. The
// placeholders play no sound, so it keeps nothing.
package com.bytedance.msdk.api;

public class TTVideoOption {
    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}
