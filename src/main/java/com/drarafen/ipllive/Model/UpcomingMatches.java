package com.drarafen.ipllive.Model;

/**
 * get_events answers in the same shape as get_livescore.
 */
public class UpcomingMatches extends LiveMatches2 {
}
