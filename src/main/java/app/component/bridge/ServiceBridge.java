package app.component.bridge;

/**
 * The default e_2 service, used when no component provides one.
 */
public class ServiceBridge implements com.volcengine.onekit.c.e_2 {
}
