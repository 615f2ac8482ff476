/*
 * Defines the fixed stages a word's degree can take, each a shared static instance, and fromId
 * maps a stored degree back to its instance. In the shown code, StudyProgress.startLearning moves
 * a word to its level's nextId and applyGrade moves it to its threshold. For example, NEW has
 * nextId 5 and threshold 100, so starting a new word stores degree 5 while grading it stores 100.
 */
package com.dalvelix.enterprise.tuniu.bean.word;

public class Level {

	/**
	 * Each review stage pairs with a _DONE level one id higher. FIRST_REVIEW (10) has nextId 11
	 * and delta 10, while FIRST_REVIEW_DONE (11) points to itself with delta 0; INTRO likewise
	 * points to itself.
	 */
	public static Level NEW = new Level(0, 1, 100, true,
			10, 5, false,
			0);
	public static Level INTRO = new Level(5, 2, 10, true,
			10, 5, false,
			0);

	public static Level FIRST_REVIEW = new Level(10, 4, 20, true,
			10, 11, false,
			0);
	public static Level FIRST_REVIEW_DONE = new Level(11, 4, 10, true,
			0, 11, false,
			0);

	public static Level SECOND_REVIEW = new Level(20, 4, 30, true,
			10, 21, false,
			0);
	public static Level SECOND_REVIEW_DONE = new Level(21, 4, 20, true,
			0, 21, false,
			0);

	public static Level THIRD_REVIEW = new Level(30, 5, 60, true,
			10, 31, false,
			0);
	public static Level THIRD_REVIEW_DONE = new Level(31, 5, 30, true,
			0, 31, false,
			0);

	public static Level MASTERED = new Level(60, 5, 99, true,
			10, 61, false,
			0);
	public static Level MASTERED_DONE = new Level(61, 5, 60, true,
			0, 61, false,
			0);

	private int id, rank, threshold, nextId, delta, weight;

	private boolean repeatable, enabled;

	/**
	 * Returns null for any id other than the ten listed, for example 100 or 99, so callers must
	 * handle null.
	 */
	public static Level fromId(int id) {
		switch (id) {
		case 0:
			return NEW;
		case 5:
			return INTRO;

		case 10:
			return FIRST_REVIEW;

		case 11:
			return FIRST_REVIEW_DONE;

		case 20:
			return SECOND_REVIEW;

		case 21:
			return SECOND_REVIEW_DONE;

		case 30:
			return THIRD_REVIEW;
		case 31:
			return THIRD_REVIEW_DONE;

		case 60:
			return MASTERED;

		case 61:
			return MASTERED_DONE;

		default:
			break;
		}
		return null;
	}

	/**
	 * The argument order differs from the field order, with enabled fourth and delta fifth. NEW's
	 * 0, 1, 100, true, 10, 5 therefore means id 0, rank 1, threshold 100, enabled, delta 10 and
	 * nextId 5.
	 */
	public Level(int id, int rank, int threshold, boolean enabled, int delta,
			int nextId, boolean repeatable, int weight) {
		this.id = id;
		this.rank = rank;
		this.threshold = threshold;
		this.enabled = enabled;
		this.delta = delta;
		this.nextId = nextId;
		this.repeatable = repeatable;
		this.weight = weight;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the rank
	 */
	public int getRank() {
		return rank;
	}

	/**
	 * @return the threshold
	 */
	public int getThreshold() {
		return threshold;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @return the nextId
	 */
	public int getNextId() {
		return nextId;
	}

	/**
	 * @return the repeatable
	 */
	public boolean isRepeatable() {
		return repeatable;
	}

	public int getDelta() {
		return delta;
	}

	public int getWeight() {
		return weight;
	}

}
