/*
 * Holds a role as two strings fixed at construction, the role code and its display name, with no
 * setters to change either later.
 */
package com.selvitro.model;

/**
 * A role that a new user can be given: the code sent to the server and the name shown.
 */
public class RoleTypeBean {
    private final String role;
    private final String rolename;

    public RoleTypeBean(String role, String rolename) {
        this.role = role;
        this.rolename = rolename;
    }

    public String getRole() {
        return role;
    }

    public String getRolename() {
        return rolename;
    }
}
