/*
 * One points-table row as read from the database. Every column, counts included, is a String, so
 * the screen shows the stored text as it is, for example "4" played.
 */
package com.drarafen.ipllive.Model;

/**
 * One team's row of the database's Points_Table.
 */
public class PointsTableFirebase {

    private String team, played, won, lost, points;

    public PointsTableFirebase() {
    }

    public String getTeam() {
        return team;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getPoints() {
        return points;
    }
}
