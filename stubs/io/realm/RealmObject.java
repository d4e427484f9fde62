package io.realm;

/**
 * Stand-in for Realm's model base class (the Realm object store's native library does not load on
 * this host; see Realm). Models extend it; it holds nothing.
 */
public abstract class RealmObject {
}
