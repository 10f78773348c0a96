package com.open.live.base.cmd;

import com.open.live.base.model.AGEventHandler;

/**
 * The live room's signalling command processor: one instance, holding the handler that signalling
 * events go to (LivingEventHandler sets it together with its own).
 */
public class CmdProcessor {
    private static final CmdProcessor INSTANCE = new CmdProcessor();
    private AGEventHandler handler;

    public static CmdProcessor get() {
        return INSTANCE;
    }

    public void setEventHandler(AGEventHandler handler) {
        this.handler = handler;
    }
}
