package app.component.core;

/**
 * Built by the default factory, which supplies its Context right after construction.
 */
public class ContextComponent extends com.volcengine.onekit.c.a_2 {
    // The creating factory is passed in but not kept.
    public ContextComponent(com.volcengine.onekit.component.c_2 factory) {
    }
}
