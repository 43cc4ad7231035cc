/*
 * Checks the history of forum plates: each game appears once, the newest comes first, and only
 * three are kept.
 */
package com.zenteno.youxihezi.database;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenteno.youxihezi.model.Plate;

/** The forum's history plates: one entry a game, newest first, three at most. */
@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {

	private static Plate plate(int gameId, String name) {
		Plate plate = new Plate();
		plate.setGameID(gameId);
		plate.setName(name);
		return plate;
	}

	@Test
	public void keepsTheThreeNewestPlatesOnceEach() {
		// The constructor sets up the state that the static addHistory and getRecentHistory calls
		// use, so it must run first.
		new HistoryDao(RuntimeEnvironment.getApplication());
		HistoryDao.addHistory(plate(1, "一"));
		HistoryDao.addHistory(plate(2, "二"));
		HistoryDao.addHistory(plate(3, "三"));
		HistoryDao.addHistory(plate(4, "四"));
		// Re-adding game 2 moves it to the front instead of adding a second entry. After four adds
		// the list is 4, 3, 2, because 1 fell off. Adding 2 again gives 2, 4, 3.
		HistoryDao.addHistory(plate(2, "二"));

		List<Plate> recent = HistoryDao.getRecentHistory();
		assertEquals(3, recent.size());
		assertEquals(2, recent.get(0).getGameID());
		assertEquals(4, recent.get(1).getGameID());
		assertEquals(3, recent.get(2).getGameID());
	}
}
