/*
 * Declares three Retrofit GET calls for live, finished and upcoming matches. Each takes its whole
 * relative URL from the caller through @Url; Retrofit resolves it against the client's base URL,
 * and Gson parses the answer into the call's model.
 */
package com.drarafen.ipllive;

import com.drarafen.ipllive.Model.FinishedMatches;
import com.drarafen.ipllive.Model.LiveMatches2;
import com.drarafen.ipllive.Model.UpcomingMatches;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Cricket API calls; each caller passes the whole query, e.g. "?method=get_livescore&APIkey=K".
 */
public interface APIInterface {

    @GET
    Call<LiveMatches2> getLiveMatchesDetail(@Url String query);

    @GET
    Call<FinishedMatches> getPastMatchesDetail(@Url String query);

    @GET
    Call<UpcomingMatches> getUpcomingMatches(@Url String query);
}
