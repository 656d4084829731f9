package com.drarafen.ipllive.Model;

/**
 * One team of the database's IPL_Teams.
 */
public class IPLTeamFirebase {

    private String logo, name;

    /**
     * Firebase builds each item through this no-argument constructor.
     */
    public IPLTeamFirebase() {
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
