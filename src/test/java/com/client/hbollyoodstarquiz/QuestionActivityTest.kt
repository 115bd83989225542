/*
 * Robolectric tests of QuestionActivity driven through its views: tiles reads each tile's
 * drawable, and answer types into the field and taps check. The tests cover letter and whole-name
 * guesses, payment on the last reveal, spaces and movies already played, hint costs and refusals,
 * the unpaid reveal by hint 3, and the exit question.
 */
package com.client.hbollyoodstarquiz

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionActivityTest {
    /** Each tile's picture, 0 for a tile that does not show. */
    private fun tiles(quiz: QuestionActivity): List<Int> {
        val recycler = quiz.findViewById<RecyclerView>(R.id.recycler_movie)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) as ImageView }
            .map { if (it.visibility == View.VISIBLE) resId(it) else 0 }
    }

    private fun answer(quiz: QuestionActivity, text: String) {
        quiz.findViewById<EditText>(R.id.edt_answer).setText(text)
        quiz.tap(R.id.btn_check)
    }

    /**
     * Read again on every call, so is_played reflects what the activity wrote.
     */
    private fun sholay() = db().getMovieName("1", "bollywood", "0")[0]

    @Test
    fun guessingEveryLetterPaysThePointsAndTheMoviesTickets() {
        startApp().tap(R.id.lin_bollywood)
        tapPicture(follow(MainActivity::class.java), 0, R.drawable.amitabh_bachchan)
        val quiz = follow(QuestionActivity::class.java)
        assertEquals("MOVIE 1 / 3", quiz.text(R.id.txt_movie_number))
        // Six blank tiles, one per letter of the first movie.
        assertEquals(List(6) { R.drawable.box_blank_2x }, tiles(quiz))
        // Mixed case reveals five of the six letters; the last stays hidden, so nothing is paid
        // and the movie is still unplayed.
        for (letter in "SHOLa") answer(quiz, letter.toString())
        assertEquals(listOf(R.drawable.box_s_2x, R.drawable.box_h_2x, R.drawable.box_o_2x, R.drawable.box_l_2x,
            R.drawable.box_a_2x, R.drawable.box_blank_2x), tiles(quiz))
        assertEquals("0", sholay().is_played)
        answer(quiz, "y")
        assertEquals(R.drawable.box_y_2x, tiles(quiz)[5])
        assertEquals("You won 5 Tickets", dialog().text(R.id.txt_text))
        assertEquals("BOX OFFICE POINTS : 10", quiz.text(R.id.txt_points))
        // The starting 10 tickets plus this movie's 5 make 15, and the win adds 10 points.
        assertEquals("TICKETS : 15", quiz.text(R.id.txt_tickets))
        assertEquals("1", sholay().is_played)
        assertEquals(10, db().getMovieScore(sholay().id!!))
        assertEquals(15, db().getTicketCount("bollywood"))

        quiz.tap(R.id.btn_next)
        assertEquals("MOVIE 2 / 3", quiz.text(R.id.txt_movie_number))
        // Next moves to movie 2, whose seven tiles all start blank.
        assertEquals(List(7) { R.drawable.box_blank_2x }, tiles(quiz))
    }

    @Test
    fun answersAreCheckedAsALetterOrTheWholeName() {
        val quiz = startQuiz("13", "hollywood")
        answer(quiz, "")
        assertEquals("Enter a letter or the movie name", toast())
        answer(quiz, "z")
        assertEquals("'z' is not in the name", toast())
        answer(quiz, "Titanik")
        assertEquals("Wrong answer", toast())
        assertTrue(tiles(quiz).all { it == R.drawable.box_blank_2x })
        answer(quiz, "tItAnIc")
        // One case-insensitive whole-name answer reveals all seven tiles, including both repeated
        // letters.
        assertEquals(listOf(R.drawable.box_t_2x, R.drawable.box_i_2x, R.drawable.box_t_2x, R.drawable.box_a_2x,
            R.drawable.box_n_2x, R.drawable.box_i_2x, R.drawable.box_c_2x), tiles(quiz))
        assertEquals("You won 5 Tickets", dialog().text(R.id.txt_text))
        assertEquals(10, db().getTotalScore("hollywood"))
        assertEquals(15, db().getTicketCount("hollywood"))
    }

    @Test
    fun spacesShowAndAPlayedMovieShowsWholeAndPaysOnce() {
        var quiz = startQuiz("6", "hollywood")
        // The 0 at index 3 is the space, whose tile is not visible.
        assertEquals(listOf(R.drawable.box_blank_2x, R.drawable.box_blank_2x, R.drawable.box_blank_2x, 0,
            R.drawable.box_blank_2x, R.drawable.box_blank_2x, R.drawable.box_blank_2x), tiles(quiz))
        answer(quiz, "top gun")
        assertEquals(listOf(R.drawable.box_t_2x, R.drawable.box_o_2x, R.drawable.box_p_2x, 0,
            R.drawable.box_g_2x, R.drawable.box_u_2x, R.drawable.box_n_2x), tiles(quiz))
        quiz.tap(R.id.btn_next)
        quiz.tap(R.id.btn_next)
        // Three taps wrap from movie 1 of 3 back to movie 1, which now shows whole because it is
        // played.
        quiz.tap(R.id.btn_next)
        assertEquals("MOVIE 1 / 3", quiz.text(R.id.txt_movie_number))
        assertFalse(tiles(quiz).contains(R.drawable.box_blank_2x))
        answer(quiz, "top gun")
        // Answering a played movie again pays nothing, so the count stays at 15.
        assertEquals(15, db().getTicketCount("hollywood"))
        // A new launch starts at the first unplayed movie, now movie 2.
        quiz = launch(QuestionActivity::class.java, quiz.intent)
        assertEquals("MOVIE 2 / 3", quiz.text(R.id.txt_movie_number))
    }

    @Test
    fun hintsOneAndTwoCostTwoAndFiveTicketsAndAreRefusedWhenShort() {
        val quiz = startQuiz()
        // Hint 2 takes 10 to 5 and hint 1 takes 5 to 3. Hint 2 is then refused at 3; after adding
        // 2 it is allowed and leaves 0, where hint 1 is refused.
        quiz.tap(R.id.btn_hint2)
        assertEquals("Director: Ramesh Sippy", dialog().text(R.id.txt_hint))
        dialog().tap(R.id.txt_close)
        assertFalse(dialog().isShowing)
        assertEquals("TICKETS : 5", quiz.text(R.id.txt_tickets))
        quiz.tap(R.id.btn_hint1)
        assertEquals("Co-star: Dharmendra", dialog().text(R.id.txt_hint))
        assertEquals(3, db().getTicketCount("bollywood"))
        quiz.tap(R.id.btn_hint2)
        assertEquals("You need 5 tickets for this hint", toast())
        assertEquals(3, db().getTicketCount("bollywood"))
        db().updateTicketCount("bollywood", 2)
        quiz.tap(R.id.btn_hint2)
        assertEquals("TICKETS : 0", quiz.text(R.id.txt_tickets))
        quiz.tap(R.id.btn_hint1)
        assertEquals("You need 2 tickets for this hint", toast())
        assertEquals(0, db().getTicketCount("bollywood"))
    }

    @Test
    fun hintThreeShowsTheNameAndTheMoviePaysNothing() {
        val quiz = startQuiz()
        // Hint 3 reveals every tile and marks the movie played with zero tickets, so the correct
        // answer that follows adds no points and leaves the tickets at 10.
        quiz.tap(R.id.btn_hint3)
        assertEquals("Sholay", dialog().text(R.id.txt_hint))
        assertFalse(tiles(quiz).contains(R.drawable.box_blank_2x))
        assertEquals("1", sholay().is_played)
        assertEquals(0, db().getTicketNumber(sholay().id!!))
        answer(quiz, "sholay")
        assertEquals(0, db().getTotalScore("bollywood"))
        assertEquals(10, db().getTicketCount("bollywood"))
    }

    @Test
    fun backAsksBeforeLeavingTheQuiz() {
        backAsksThenNoStaysAndYesCloses(startQuiz())
    }
}
