/*
 * Middle layer holding one Table; null until setTABLE is called.
 */
package com.melvevia.golden_star.PSA.dto;

public class Pan {
    private Table TABLE;

    public Table getTABLE() {
        return TABLE;
    }

    public void setTABLE(Table table) {
        this.TABLE = table;
    }
}
