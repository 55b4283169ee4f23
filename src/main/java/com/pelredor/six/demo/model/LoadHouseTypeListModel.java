/*
 * House type option with code and name strings; the boolean type flag starts false and is the only
 * field with a setter.
 */
package com.pelredor.six.demo.model;

/**
 * 户型，type 是客户端的选中状态
 */
public class LoadHouseTypeListModel {
    private String houseType;
    private String typeName;
    private boolean type;

    public String getHouseType() {
        return houseType;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
