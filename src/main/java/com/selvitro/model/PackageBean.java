/*
 * An immutable pair built by PackageListRequest from each entry of the packages array and kept in
 * SharedData.packageList.
 */
package com.selvitro.model;

/**
 * A package that a new user can be given: its id and its name.
 */
public class PackageBean {
    private final String id;
    private final String name;

    public PackageBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
