/*
 * One summary row: a label and its total, both kept as text and shown as they are by
 * BillSummaryAdapter.
 */
package com.pelbelia.main.bean;

public class BillSummaryBean {

    private String name;
    private String total;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
