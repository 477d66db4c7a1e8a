package app.network;

/** Where a loaded image came from. */
public enum LoadedFrom { DISK, NETWORK }
