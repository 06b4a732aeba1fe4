/*
 * Two payload types for version lookup: OnGetVersion carries a Version object, while
 * OnGetVersionFailed carries nothing.
 */
package com.cylerix.lame.event;

import com.cylerix.lame.model.Version;

public class AppEvent {

    public static class OnGetVersion {

        private Version version;

        public OnGetVersion(Version version) {
            this.version = version;
        }

        public Version getVersion() {
            return version;
        }

    }

    public static class OnGetVersionFailed {

        public OnGetVersionFailed() {
        }

    }

}
