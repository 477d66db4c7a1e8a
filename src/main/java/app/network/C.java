package app.network;

public final class C {

    private C() {}

    /** Where a loaded image came from. */
    public enum LoadedFrom { DISK, NETWORK }
}
