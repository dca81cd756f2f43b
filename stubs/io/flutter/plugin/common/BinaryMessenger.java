// Stand-in for the Flutter embedding (the host program, which no registry here serves): the link
// between the native side and the Dart side. Plain: it carries method calls, not encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** The handler for the calls that the Dart side makes on that channel; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the native side to the Dart side on that channel. */
    void send(String channel, MethodCall call);
}
