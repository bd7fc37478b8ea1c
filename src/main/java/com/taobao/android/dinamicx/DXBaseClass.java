/*
 * Base that takes its config, bizType and possibly engine context from a config or from an engine
 * context. On null input it uses a new config with bizType "default_bizType".
 */
package com.taobao.android.dinamicx;

import androidx.annotation.NonNull;

/**
 * 动态组件基类
 */

public class DXBaseClass {

    public DXEngineConfig config;
    public String bizType;
    public DXEngineContext engineContext;

    /**
     * Given a config, engineContext stays null here.
     */
    public DXBaseClass(@NonNull DXEngineConfig config) {
        if (config != null)
        {
            this.config = config;
            bizType = this.config.bizType;
            return;
        }
        this.config = new DXEngineConfig("default_bizType");
        bizType = this.config.bizType;
    }

    /**
     * Unlike the config constructor, this one always sets engineContext. Config comes from the
     * given context, or from a new context built around the default config when the argument is
     * null.
     */
    public DXBaseClass(@NonNull DXEngineContext engineContext) {
        if (engineContext != null)
        {
            this.engineContext = engineContext;
            config = this.engineContext.config;
            bizType = config.bizType;
            return;
        }
        this.config = new DXEngineConfig("default_bizType");
        bizType = this.config.bizType;
        this.engineContext = new DXEngineContext(this.config);
    }
}
