/*
 * One shared monitor: every block that synchronizes on INIT_LOCK waits for every other one.
 */
package unnamed;

/** Shared lock of lazily built nano defaults (protobuf-nano InternalNano.LAZY_INIT_LOCK). */
public final class ProtoInternal {
    public static final Object INIT_LOCK = new Object();
}
