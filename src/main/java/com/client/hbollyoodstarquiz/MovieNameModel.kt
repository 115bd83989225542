/*
 * Mutable record for one movie question. Every field is a nullable String, including
 * numeric-looking ones such as scores, tickets and year, and the usage flags, so callers compare
 * and parse text.
 */
package com.client.hbollyoodstarquiz

public class MovieNameModel() {
    var id: String? = null
    var movie_name: String? = null
    var type: String? = null
    var actor_id: String? = null
    var scores: String? = null
    var tickets: String? = null
    var hint1: String? = null
    var hint2: String? = null
    var year: String? = null
    var hint1_used: String? = null
    var hint2_used: String? = null
    var is_played: String? = null

    /**
     * Delegates to this() first, so every field starts as null and is then overwritten. The
     * no-argument form leaves all twelve fields null.
     */
    constructor(
            id: String,
            movie_name: String,
            type: String,
            actor_id: String,
            scores: String,
            tickets: String,
            hint1: String,
            hint2: String,
            year: String,
            hint1_used: String,
            hint2_used: String,
            is_played: String
    ) : this() {
        this.id = id;
        this.movie_name = movie_name;
        this.type = type;
        this.actor_id = actor_id;
        this.scores = scores;
        this.tickets = tickets;
        this.hint1 = hint1;
        this.hint2 = hint2;
        this.year = year;
        this.hint1_used = hint1_used;
        this.hint2_used = hint2_used;
        this.is_played = is_played;
    }
}
