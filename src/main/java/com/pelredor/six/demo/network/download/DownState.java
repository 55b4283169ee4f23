/*
 * Download states with explicit int codes 0–5, so the stored number does not depend on declaration
 * order. valueOf(int) maps a code back to its state.
 */
package com.pelredor.six.demo.network.download;

/**
 * 下载状态，数据库里存的是 getState()
 */
public enum DownState {
    START(0),
    DOWN(1),
    PAUSE(2),
    STOP(3),
    ERROR(4),
    FINISH(5);

    private final int state;

    DownState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public static DownState valueOf(int state) {
        for (DownState downState : values()) {
            if (downState.state == state) {
                return downState;
            }
        }
        // Unknown codes, such as 9, fall back to START.
        return START;
    }
}
