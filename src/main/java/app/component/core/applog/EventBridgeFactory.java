package app.component.core.applog;

import app.component.bridge.EventBridge;

/**
 * Builds the event service that passes events on to AppLog.
 */
public final class EventBridgeFactory implements com.volcengine.onekit.component.c_2 {
    @Override
    public Object create(com.volcengine.onekit.component.b_2 manager) {
        return new EventBridge();
    }
}
