/*
 * Groups distinct integer code constants in a nested holder class so callers can compare against
 * them.
 */
package com.evlatix.lchj.util.eventbus;

public final class EventBusCode {
    public static final class EventCode{
        public final static int B = 0x222222;
        public final static int C = 0x333333;
        public final static int D = 0x444444;
        public final static int DOWNLOAD_APP = 0x111111;
    }
}
