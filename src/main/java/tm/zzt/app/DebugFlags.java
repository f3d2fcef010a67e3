/*
 * Holds a compile-time constant that turns debug mode on or off.
 */
package tm.zzt.app;

public final class DebugFlags {

    /**
     * 是否开启调试状态
     */
    public static final boolean DEBUG = false;

}
