package io.flutter.plugin.common;

/** Stand-in for Flutter's v1 plugin registry. */
public interface PluginRegistry {
    interface PluginRegistrantCallback {
        void registerWith(PluginRegistry registry);
    }
}
