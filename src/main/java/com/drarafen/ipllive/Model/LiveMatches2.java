/*
 * Gson target for the cricket API's answer: a result list of events, each with team names, logos,
 * scores, run rates, service notes, status text and optional lineups. Only fields mapped by
 * @SerializedName are filled. Other JSON keys are ignored, and any mapped key that is absent stays
 * null. FinishedMatches and UpcomingMatches extend this class, so all three calls share one shape
 * and one set of getters. The fields are private and have getters only, so the app cannot change
 * an answer after parsing.
 */
package com.drarafen.ipllive.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cricket API's answer: {"success":1,"result":[event, ...]}.
 */
public class LiveMatches2 {

    /**
     * Null when the answer has no result key; an empty JSON array gives an empty list.
     */
    @SerializedName("result")
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    /**
     * One event of result. Every value, numbers and scores included, stays as the API's string,
     * such as "180/4" for a score or "9.00" for a run rate, so nothing is parsed or checked here.
     */
    public static class Result {

        @SerializedName("event_key")
        private String eventKey;
        @SerializedName("event_date_start")
        private String eventDateStart;
        @SerializedName("event_time")
        private String eventTime;
        @SerializedName("event_home_team")
        private String eventHomeTeam;
        @SerializedName("event_away_team")
        private String eventAwayTeam;
        @SerializedName("event_home_team_logo")
        private String eventHomeTeamLogo;
        @SerializedName("event_away_team_logo")
        private String eventAwayTeamLogo;
        @SerializedName("event_home_final_result")
        private String eventHomeFinalResult;
        @SerializedName("event_away_final_result")
        private String eventAwayFinalResult;
        /**
         * Each side has a free-text service note; the detail tests put "Batting" in
         * event_service_away.
         */
        @SerializedName("event_service_home")
        private String eventServiceHome;
        @SerializedName("event_service_away")
        private String eventServiceAway;
        @SerializedName("event_home_rr")
        private String eventHomeRr;
        @SerializedName("event_away_rr")
        private String eventAwayRr;
        @SerializedName("league_name")
        private String leagueName;
        @SerializedName("event_status")
        private String eventStatus;
        @SerializedName("event_status_info")
        private String eventStatusInfo;
        /**
         * Null for an event sent without lineups, so callers must check it before reaching into
         * either team.
         */
        @SerializedName("lineups")
        private Lineups lineups;

        public String getEventKey() {
            return eventKey;
        }

        public String getEventDateStart() {
            return eventDateStart;
        }

        public String getEventTime() {
            return eventTime;
        }

        public String getEventHomeTeam() {
            return eventHomeTeam;
        }

        public String getEventAwayTeam() {
            return eventAwayTeam;
        }

        public String getEventHomeTeamLogo() {
            return eventHomeTeamLogo;
        }

        public String getEventAwayTeamLogo() {
            return eventAwayTeamLogo;
        }

        public String getEventHomeFinalResult() {
            return eventHomeFinalResult;
        }

        public String getEventAwayFinalResult() {
            return eventAwayFinalResult;
        }

        public String getEventServiceHome() {
            return eventServiceHome;
        }

        public String getEventServiceAway() {
            return eventServiceAway;
        }

        public String getEventHomeRr() {
            return eventHomeRr;
        }

        public String getEventAwayRr() {
            return eventAwayRr;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public String getEventStatus() {
            return eventStatus;
        }

        public String getEventStatusInfo() {
            return eventStatusInfo;
        }

        public Lineups getLineups() {
            return lineups;
        }

        /**
         * The home and away sides use separate nested classes with identical fields. Code that
         * walks both lists therefore handles two distinct element types.
         */
        public static class Lineups {

            @SerializedName("home_team")
            private HomeTeam homeTeam;
            @SerializedName("away_team")
            private AwayTeam awayTeam;

            public HomeTeam getHomeTeam() {
                return homeTeam;
            }

            public AwayTeam getAwayTeam() {
                return awayTeam;
            }

            public static class HomeTeam {

                /**
                 * Players keep the order they were sent in. An empty array gives an empty list,
                 * and a missing key leaves this null.
                 */
                @SerializedName("starting_lineups")
                private List<StartingLineup> startingLineups;

                public List<StartingLineup> getStartingLineups() {
                    return startingLineups;
                }

                public static class StartingLineup {

                    @SerializedName("player")
                    private String player;

                    public String getPlayer() {
                        return player;
                    }
                }
            }

            public static class AwayTeam {

                @SerializedName("starting_lineups")
                private List<StartingLineup__1> startingLineups;

                public List<StartingLineup__1> getStartingLineups() {
                    return startingLineups;
                }

                /**
                 * Has the same single player field as HomeTeam.StartingLineup but is a distinct
                 * type, so the two lists cannot be assigned to each other.
                 */
                public static class StartingLineup__1 {

                    @SerializedName("player")
                    private String player;

                    public String getPlayer() {
                        return player;
                    }
                }
            }
        }
    }
}
