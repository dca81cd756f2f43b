package app.component.service;

/**
 * The default g_2 service, used when no component provides one.
 */
public class DefaultServiceFactory implements com.volcengine.onekit.c.g_2 {
}
