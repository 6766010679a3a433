/*
 * Serializable holder for a label and its string items, both null until assigned.
 */
package com.raltetix.rs.data;

import java.io.Serializable;

public final class ParamData implements Serializable {
    public String label = null;
    public String[] items = null;
}
