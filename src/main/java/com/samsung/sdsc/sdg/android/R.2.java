/*
 * Empty class R; the resource IDs live in the separate R$ classes.
 */
package com.samsung.sdsc.sdg.android;

public final class R {
}
