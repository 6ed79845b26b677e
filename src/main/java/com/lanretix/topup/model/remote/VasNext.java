/*
 * Groups two independent lists from one response: full Vas entries and lighter VasOther entries.
 * Nothing links the two lists, and either may be null.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;
import java.util.ArrayList;

public class VasNext implements Serializable {
    public ArrayList<Vas> vas;

    public ArrayList<VasOther> vasOther;
    public ArrayList<Vas> getVas() {
        return vas;
    }

    public ArrayList<VasOther> getVasOther() {
        return vasOther;
    }

    public void setVas(ArrayList<Vas> vas) {
        this.vas = vas;
    }

    public void setVasOther(ArrayList<VasOther> vasOther) {
        this.vasOther = vasOther;
    }
}
