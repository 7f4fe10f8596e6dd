/*
 * Describes a tab with a label, a numeric id and a type string. Only the selected flag can change
 * after construction, so a tab can be marked or unmarked in place.
 */
package com.pelbelia.main.bean;

public class BillSummaryTabBean {

    private String name;
    private int id;
    private boolean select;
    private String type;

    public BillSummaryTabBean(String name, int id, boolean select, String type) {
        this.name = name;
        this.id = id;
        this.select = select;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }

}
