/*
 * Serializable pair of a SelProcessMain list and a SelProcessMainModel, with a no-argument
 * constructor and plain accessors.
 */
package com.pelredor.six.demo.model;

import java.io.Serializable;
import java.util.List;

public class SelProcessDetals implements Serializable {
    /**
     * These fields are package-private, and serialization succeeds only if the assigned list and
     * every item in it are serializable.
     */
    List<SelProcessMain> list;
    SelProcessMainModel projectTeam ;
    public SelProcessDetals(){}

    public List<SelProcessMain> getList() {
        return list;
    }

    public void setList(List<SelProcessMain> list) {
        this.list = list;
    }

    public SelProcessMainModel getProjectTeam() {
        return projectTeam;
    }

    public void setProjectTeam(SelProcessMainModel projectTeam) {
        this.projectTeam = projectTeam;
    }
}
