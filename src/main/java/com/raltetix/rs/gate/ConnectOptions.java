package com.raltetix.rs.gate;

/**
 * Has no members. ConnectionInfo keeps a field of this type that its constructor sets to null.
 */
public final class ConnectOptions {
}
