package com.taobao.accs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the push SDK's ACCS client: it keeps each config under its tag. */
public class ACCSClient {
    private static final Map<String, AccsClientConfig> CONFIGS = new HashMap<>();

    public static synchronized void init(Context context, AccsClientConfig config) {
        CONFIGS.put(config.tag, config);
    }

    public static synchronized AccsClientConfig getConfig(String tag) {
        return CONFIGS.get(tag);
    }
}
